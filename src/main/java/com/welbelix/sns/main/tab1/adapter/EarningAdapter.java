/*
 * Binds earnings ranking entries to rows with avatar, optional rank badge, position number,
 * nickname, a total formatted by AmountUtils.textK, and a level icon. Taps on mLayout go to the
 * adapter's child click listener.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.RankingListEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class EarningAdapter extends BaseQuickAdapter<RankingListEntity, BaseViewHolder> {
    public EarningAdapter(List<RankingListEntity> entity) {
        super(R.layout.item_tab1_earning, entity);
    }


    @Override
    protected void convert(BaseViewHolder helper, RankingListEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.mIvHead));

        // setGone takes a visible flag, so the badge shows only when the rank URL is non-empty and
        // is gone otherwise.
        helper.setGone(R.id.mIvRank, item.getRank().isEmpty() ? false : true);
        GlideApp.with(mContext).load(item.getRank()).into((ImageView) helper.getView(R.id.mIvRank));
        // The number gets a No. prefix, so for example 3 is shown as No.3.
        helper.setText(R.id.mTvNumber, "No." + item.getNumber())
                .setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvNum, AmountUtils.textK(item.getTotal_price()))
                .addOnClickListener(R.id.mLayout);

        GlideApp.with(mContext).load(item.getLevel_icon()).into((ImageView) helper.getView(R.id.mIvLever));
    }
}
