/*
 * Renders each user label as a rounded chip in the same layout DetailsImageAdapter uses, filled
 * with the label's color and captioned with its evaluate text instead of a title.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;

import java.util.List;

public class DetailsImpressAdapter extends BaseQuickAdapter<UserDetailsEntity.UserLabelBean, BaseViewHolder> {

    public DetailsImpressAdapter(List<UserDetailsEntity.UserLabelBean> entity) {
        super(R.layout.item_tab3_impression_statistics_list, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.UserLabelBean item) {
        // A fresh drawable per bind keeps one chip's color from leaking onto others through a
        // shared instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(30);
        // An unparseable color string makes Color.parseColor throw IllegalArgumentException here.
        drawable.setColor(Color.parseColor(item.getColor()));

        TextView textView = helper.getView(R.id.mTvText);
        textView.setBackground(drawable);

        helper.setText(R.id.mTvText, item.getEvaluate());
    }
}
