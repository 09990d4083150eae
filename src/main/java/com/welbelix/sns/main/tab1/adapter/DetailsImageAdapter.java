/*
 * Renders each anchor label as a text chip whose text is the label title and whose rounded
 * background is filled with the label's color string.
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

public class DetailsImageAdapter extends BaseQuickAdapter<UserDetailsEntity.AnchorLabelBean, BaseViewHolder> {

    public DetailsImageAdapter(List<UserDetailsEntity.AnchorLabelBean> entity) {
        super(R.layout.item_tab3_impression_statistics_list, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.AnchorLabelBean item) {
        // A new drawable is built on every bind, so each chip has its own color. If one instance
        // were shared, setting its color would change every chip that uses it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // The radius of 30 is in pixels, not dp.
        drawable.setCornerRadius(30);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for other strings, which would abort the bind.
        drawable.setColor(Color.parseColor(item.getColor()));

        TextView textView = helper.getView(R.id.mTvText);
        textView.setBackground(drawable);

        helper.setText(R.id.mTvText, item.getTitle());
    }
}
