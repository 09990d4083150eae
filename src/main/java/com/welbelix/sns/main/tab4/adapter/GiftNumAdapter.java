package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.CategoryEntity;

import java.util.List;

/**
 * The gift-count presets: the id is the count ("520"), the category name its wording. The caller
 * marks the tapped row selected; that row is highlighted.
 */
public class GiftNumAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public GiftNumAdapter(List<CategoryEntity> data) {
        super(R.layout.item_gift_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvNum, item.getId())
                .setText(R.id.mTvTitle, item.getCategory_name());
        helper.getView(R.id.mLayout).setBackgroundColor(item.isSelect() ? Color.parseColor("#FFE4EF") : Color.WHITE);
        helper.setTextColor(R.id.mTvNum, item.isSelect() ? Color.parseColor("#FF629D") : Color.parseColor("#333333"));
        helper.addOnClickListener(R.id.mLayout);
    }
}
