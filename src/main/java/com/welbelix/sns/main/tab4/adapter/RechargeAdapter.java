/*
 * Binds recharge options from RechargeEntity.ListBean items into item_tab4_recharge, marks the
 * selected option and reports taps on its layout.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.RechargeEntity;

import java.util.List;

//充值适配器
public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity.ListBean, BaseViewHolder> {
    public RechargeAdapter(List<RechargeEntity.ListBean> data) {
        super(R.layout.item_tab4_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity.ListBean item) {
        // is_select drives both the frame background and the check icon, so a selection change
        // shows once the row is rebound.
        helper.setBackgroundRes(R.id.mLayout, item.isIs_select() ? R.drawable.withdraw_select_bg : R.drawable.withdraw_noselect_bg)
                .setGone(R.id.mIvSelect, item.isIs_select())
                .addOnClickListener(R.id.mLayout);

        // The amount gets a yen sign and a space, so amount "30" displays as "¥ 30".
        helper.setText(R.id.mTvNum, item.getNums())
                .setText(R.id.mTvAmount, "¥ " + item.getAmount());
    }
}
