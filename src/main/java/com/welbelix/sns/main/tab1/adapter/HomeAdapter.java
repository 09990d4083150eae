/*
 * Binds home list entries to cards showing a cropped cover image, status, nickname, signature and
 * video price, and registers mRly for child clicks.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.HomeEntity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeEntity, BaseViewHolder> {

    public HomeAdapter(List<HomeEntity> entity) {
        super(R.layout.item_home, entity);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeEntity item) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap.
        // The 5 dp radius is converted to pixels for the device.
        GlideApp.with(mContext).load(item.getHead_img())
                .placeholder(R.mipmap.icon_default_home_list).error(R.mipmap.icon_default_home_list)
                .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                .into((ImageView) helper.getView(R.id.mIvCover));

        // The status color is applied to mTvColor, not to mTvStatus. A string that
        // Color.parseColor cannot read throws during the bind.
        helper.setText(R.id.mTvStatus, item.getStatus_str())
                .setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvPesonal_sign, item.getPesonal_sign())
                .setText(R.id.mTvVideo_price, item.getVideo_price())
                .setTextColor(R.id.mTvColor, Color.parseColor(item.getStatus_color()))
                .addOnClickListener(R.id.mRly);


    }
}
