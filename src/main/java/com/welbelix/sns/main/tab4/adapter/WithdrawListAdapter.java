/*
 * Lists withdrawal records from WithdrawEntity items, showing each title, creation time, the
 * amount as a deduction and a coloured status.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.WithdrawEntity;

import java.util.List;

public class WithdrawListAdapter extends BaseQuickAdapter<WithdrawEntity, BaseViewHolder> {
    public WithdrawListAdapter(List<WithdrawEntity> data) {
        super(R.layout.item_tab4_withdraw_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawEntity item) {
        // The amount is prefixed with a minus sign, so amount "100" shows as "-100".
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvAmount, "-" + item.getAmount());

        helper.setText(R.id.mTvStatusStr, item.getStatus_str());

        // The status colour comes from the item. Color.parseColor throws for any value it cannot
        // parse, so each item needs a colour in a form such as "#FF8800".
        helper.setTextColor(R.id.mTvStatusStr, Color.parseColor(item.getColor()));

    }
}
