/*
 * Binds each CategoryEntity to one item_tab2_input_box row. It puts the entity's title in mTvText
 * and makes that text view report taps through the adapter's child-click listener.
 */
package com.welbelix.sns.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.CategoryEntity;

import java.util.List;

public class InputBoxAdapter extends BaseQuickAdapter<CategoryEntity,BaseViewHolder> {

    public InputBoxAdapter(List<CategoryEntity> data) {
        super(R.layout.item_tab2_input_box, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvText,item.getTitle())
                .addOnClickListener(R.id.mTvText);
    }


}
