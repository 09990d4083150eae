/*
 * Binds each InviteEntity into item_invite_details: its title, the nickname it came from, its
 * creation time and the profit amount. No click targets are registered.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.InviteEntity;

import java.util.List;

/**
 * One earning: what it was for, from whom, when, and "+profit_balance".
 */
public class InviteDetailsAdapter extends BaseQuickAdapter<InviteEntity, BaseViewHolder> {
    public InviteDetailsAdapter(List<InviteEntity> data) {
        super(R.layout.item_invite_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteEntity item) {
        // The plus sign is added in the text, so a profit_balance of "5.00" shows "+5.00".
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvAmount, "+" + item.getProfit_balance());
    }
}
