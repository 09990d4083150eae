/*
 * Shows the avatars of gift givers from VideoEntity.GiftListBean items in item_tab4_video_head,
 * each with its rank text.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class VideoHeadAdapter extends BaseQuickAdapter<VideoEntity.GiftListBean, BaseViewHolder> {
    public VideoHeadAdapter(List<VideoEntity.GiftListBean> data) {
        super(R.layout.item_tab4_video_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity.GiftListBean item) {
        // No placeholder or error drawable is set for the avatar here, unlike the ranking lists.
        GlideApp.with(mContext).load(item.getHead_img()).into((CircleImageView) helper.getView(R.id.mIvHead));
        TextView mTvNum = helper.getView(R.id.mTvNum);
        mTvNum.setText(item.getRank());
        // Taps anywhere on mRlylayout are reported to the adapter's child-click listener.
        helper.addOnClickListener(R.id.mRlylayout);
    }
}
