/*
 * Shows each MibeanDetailsEntity as a title, a time and an amount in item_mibean_details. It
 * registers no clicks, so rows are read-only.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MibeanDetailsEntity;

import java.util.List;

/**
 * One bean or ticket ledger entry: title, time and the signed amount.
 */
public class MibeanDetailsAdapter extends BaseQuickAdapter<MibeanDetailsEntity, BaseViewHolder> {
    public MibeanDetailsAdapter(List<MibeanDetailsEntity> data) {
        super(R.layout.item_mibean_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MibeanDetailsEntity item) {
        // The amount is shown exactly as given, so any sign or unit must already be in the data.
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvAmount, item.getAmount());
    }
}
