/*
 * Binds photo grid tiles from MyPhotoEntity items into item_tab4_myphoto. An item whose id is
 * "add_photo" becomes the add tile with a fixed local icon. Any other item loads its file_url, and
 * a status label is shown over tiles whose status is "0" or "2".
 */
package com.welbelix.sns.main.tab4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyPhotoEntity;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class MyPhotoAdapter extends BaseQuickAdapter<MyPhotoEntity, BaseViewHolder> {
    public MyPhotoAdapter(List<MyPhotoEntity> data) {
        super(R.layout.item_tab4_myphoto, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoEntity item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView mTvHead = helper.getView(R.id.mTvHead);
        helper.addOnClickListener(R.id.mRly);
        // Only the add tile gets a content description. Clearing it on other tiles keeps a
        // recycled view from keeping the add tile's label.
        iv_img.setContentDescription(item.getId().equals("add_photo") ? "添加照片" : null);
        if (item.getId().equals("add_photo")) {
            GlideApp.with(mContext).load(R.mipmap.icon_photo).into(iv_img);
        } else {
            GlideApp.with(mContext).load(item.getFile_url())
                    .error(R.mipmap.icon_default_photo)
                    .placeholder(R.mipmap.icon_default_photo)
                    .into(iv_img);
        }
        // Status "0" or "2" shows status_str over the tile. Status "1" and any other value hide
        // it.
        if (item.getStatus().equals("0")
                || item.getStatus().equals("2")) {
            mTvHead.setVisibility(View.VISIBLE);
            mTvHead.setText(item.getStatus_str());
        } else {
            mTvHead.setVisibility(View.GONE);
        }
    }
}
