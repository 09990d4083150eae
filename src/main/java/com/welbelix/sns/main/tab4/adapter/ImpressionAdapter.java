/*
 * Binds each ImpressionEntity into item_impression: the giver's avatar and nickname, then the
 * label title as a rounded chip. The chip background is a GradientDrawable built per bind and
 * filled with the label's colour.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.ImpressionEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * A label someone gave me: who gave it, and the label in its colour.
 */
public class ImpressionAdapter extends BaseQuickAdapter<ImpressionEntity, BaseViewHolder> {
    public ImpressionAdapter(List<ImpressionEntity> data) {
        super(R.layout.item_impression, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImpressionEntity item) {
        // icon_head serves as both placeholder and error image, so a missing or broken head_img
        // still shows a default avatar.
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvText, item.getTitle());
        // A fresh drawable per row keeps each chip's colour its own, since one shared drawable
        // would show every chip in the last colour set.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(30);
        // A null or empty colour becomes #FF629D. Any other text must parse with Color.parseColor,
        // for example "#RRGGBB" or "#AARRGGBB", or binding the row throws
        // IllegalArgumentException.
        drawable.setColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#FF629D" : item.getColor()));
        ((TextView) helper.getView(R.id.mTvText)).setBackground(drawable);
    }
}
