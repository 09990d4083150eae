/*
 * Turns each ImpressionStatisticsEntity into a rounded chip showing the label and how often it was
 * given. The background is a new GradientDrawable per bind, coloured from the entity and
 * corner-rounded by 30 pixels.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.ImpressionStatisticsEntity;

import java.util.List;

/**
 * One label of a user's impression statistics as a chip: "title num" in the label's colour.
 */
public class ImpressionStatisticsAdapter extends BaseQuickAdapter<ImpressionStatisticsEntity, BaseViewHolder> {
    public ImpressionStatisticsAdapter(List<ImpressionStatisticsEntity> data) {
        super(R.layout.item_impression_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImpressionStatisticsEntity item) {
        // String concatenation joins the two, so title "kind" with num 3 shows "kind 3", and a
        // null title would show as "null".
        helper.setText(R.id.mTvText, item.getTitle() + " " + item.getNum());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(30);
        // An empty colour falls back to #FF629D. Non-empty values go straight to Color.parseColor,
        // which accepts forms like "#RRGGBB" and throws on text it cannot parse.
        drawable.setColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#FF629D" : item.getColor()));
        ((TextView) helper.getView(R.id.mTvText)).setBackground(drawable);
    }
}
