/*
 * Lists report categories from CategoryEntity items, one category_name per row in
 * item_tab4_report.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.CategoryEntity;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public ReportAdapter(List<CategoryEntity> data) {
        super(R.layout.item_tab4_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvContents, item.getCategory_name());
        // Only the text view is clickable, and its taps reach the adapter's child-click listener
        // with the row position.
        helper.addOnClickListener(R.id.mTvContents);
    }
}
