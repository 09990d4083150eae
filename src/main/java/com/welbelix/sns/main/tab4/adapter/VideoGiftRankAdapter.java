/*
 * Binds gift ranking rows from MiBeanDayListEntity items into item_tab4_video_gift_rank. convert
 * chooses a medal or a text rank from the item's number, loads the avatar with Glide, and fills
 * the name, level and total. No level icon is loaded and no child click is registered here.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class VideoGiftRankAdapter extends BaseQuickAdapter<MiBeanDayListEntity, BaseViewHolder> {
    public VideoGiftRankAdapter(List<MiBeanDayListEntity> data) {
        super(R.layout.item_tab4_video_gift_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiBeanDayListEntity item) {
        ImageView mIvNum = (ImageView) helper.getView(R.id.mIvNum);
        TextView mTvNum = (TextView) helper.getView(R.id.mTvNum);
        View mView = helper.getView(R.id.mView);
        // Ranks 1 to 3 show a medal and a framed avatar background and hide the text rank. Any
        // other number shows text instead, so number 12 reads "No.12". Every branch sets all three
        // visibilities so that a recycled row drops the previous rank's state.
        int number = item.getNumber();
        switch (number) {
            case 1:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list1);
                mView.setBackgroundResource(R.drawable.head_bg1);
                break;
            case 2:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list2);
                mView.setBackgroundResource(R.drawable.head_bg2);
                break;
            case 3:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list3);
                mView.setBackgroundResource(R.drawable.head_bg3);
                break;
            default:
                mIvNum.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mTvNum.setVisibility(View.VISIBLE);
                mTvNum.setText("No." + number);
        }

        // The default head icon is shown while loading and whenever the avatar URL fails or is
        // empty.
        GlideApp.with(mContext).load(item.getHead_img())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));

        // total_price is shown as given, without the AmountUtils formatting applied in
        // MyMiBeanListAdapter.
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvLever, item.getPerson_level())
                .setText(R.id.mTvMiBean, item.getTotal_price());
    }
}
