/*
 * Binds daily reward ranking entries to rows the way EarningAdapter does, but handles taps itself.
 * Tapping mLayout opens UserDetailsActivity with the entry's user id instead of reporting to a
 * child click listener.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class GiveRewardAdapter extends BaseQuickAdapter<MiBeanDayListEntity, BaseViewHolder> {

    public GiveRewardAdapter(List<MiBeanDayListEntity> entity) {
        super(R.layout.item_tab1_give_reward, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MiBeanDayListEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.mIvHead));

        // The rank badge stays visible only when its URL string is non-empty, because the second
        // argument of setGone is a visible flag.
        helper.setGone(R.id.mIvRank, item.getRank().isEmpty() ? false : true);

        // The image load still runs when the URL is empty; the view is simply hidden.
        GlideApp.with(mContext).load(item.getRank()).into((ImageView) helper.getView(R.id.mIvRank));

        helper.setText(R.id.mTvNumber, "No." + item.getNumber())
                .setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvNum, AmountUtils.textK(item.getTotal_price()));
        GlideApp.with(mContext).load(item.getLevel_icon()).into((ImageView) helper.getView(R.id.mIvLever));

        // A new listener on each bind replaces the one left on a recycled row. Because item is
        // final, the closure opens the details of the entry bound most recently.
        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserDetailsActivity.class)
                .putExtra("id",item.getUser_id()));
            }
        });


    }
}
