/*
 * Fills item_videolist rows from the list beans of a VideoListEntity: the cover goes into
 * mIvCover, with a default image as placeholder and on error, and the gift and like counts are
 * shown as text.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListEntity.DataBean.DatalistBean, BaseViewHolder> {


    public VideoListAdapter(List<VideoListEntity.DataBean.DatalistBean> datalistBeans) {
        super(R.layout.item_videolist, datalistBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity.DataBean.DatalistBean item) {

        GlideApp.with(mContext).load(item.getCover()).placeholder(R.mipmap.icon_default_home_list).error(R.mipmap.icon_default_home_list).into((ImageView) helper.getView(R.id.mIvCover));
        // Concatenating with "" makes each count a String, so the CharSequence form of setText is
        // used and the value appears as written.
        helper.setText(R.id.tv_lw, "" + item.getGift_num()).setText(R.id.tv_like, "" + item.getLike_num());
        // Taps on the mRly container reach the owner's item-child click listener with the row
        // position.
        helper.addOnClickListener(R.id.mRly);
    }


}
