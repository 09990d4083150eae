/*
 * Binds each MyVideoEntity to an item_tab1_details_video row: the cover goes into iv_img,
 * center-cropped with 3 dp rounded corners and a default video image as placeholder and on error,
 * and the gift and like counts are shown as text.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<MyVideoEntity, BaseViewHolder> {

    public VideoAdapter(List<MyVideoEntity> myVideoEntityList) {
        super(R.layout.item_tab1_details_video, myVideoEntityList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoEntity item) {
        ImageView mIvImg = helper.getView(R.id.iv_img);
        // Registering iv_img here sends a tap on the cover, with its row position, to the
        // OnItemChildClickListener the owner sets on this adapter.
        helper.addOnClickListener(R.id.iv_img);
        GlideApp.with(mContext).load(item.getCover()).error(R.mipmap.icon_default_video).placeholder(R.mipmap.icon_default_video).transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3))).into(mIvImg);

        helper.setText(R.id.mTvGift_num, item.getGift_num()).setText(R.id.mTvLike_num, item.getLike_num())
        ;
    }

}
