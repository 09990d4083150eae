/*
 * Binds wall tiles from WallEntity items into item_tab4_wall, and the item's types string decides
 * what each tile shows. Types "1" and "2" load pic_url centre-cropped with 3 dp rounded corners,
 * and "2" also shows a play marker. Type "3" is the add tile. A cover marker appears when is_index
 * is "1", and taps on the image go to the adapter's child-click listener.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.WallEntity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class WallAdapter extends BaseQuickAdapter<WallEntity, BaseViewHolder> {
    public WallAdapter(List<WallEntity> data) {
        super(R.layout.item_tab4_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallEntity item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_img);
        // Only the add tile, type "3", gets a content description. Other tiles clear it so a
        // recycled view drops the old label.
        iv_img.setContentDescription("3".equals(item.getTypes()) ? "添加" : null);

        // A types value other than "1", "2" or "3" starts no load and leaves the image view as it
        // was.
        switch (item.getTypes()) {
            case "1":
                GlideApp.with(mContext).load(item.getPic_url())
                        .error(R.mipmap.icon_default_photo)
                        .placeholder(R.mipmap.icon_default_photo)
                        .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3))).into(iv_img);
                break;
            case "2":
                GlideApp.with(mContext).load(item.getPic_url())
                        .error(R.mipmap.icon_default_photo)
                        .placeholder(R.mipmap.icon_default_photo)
                        .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3))).into(iv_img);
                break;
            case "3":
                GlideApp.with(mContext).load(R.mipmap.icon_add_pic)
                        .into(iv_img);
                break;
        }
        // setGone shows mIvPlay only for type "2" and mTvCover only when is_index equals "1".
        helper.setGone(R.id.mIvPlay, item.getTypes().equals("2"));
        helper.setGone(R.id.mTvCover, item.getIs_index().equals("1"));
    }
}
