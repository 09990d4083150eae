/*
 * Shows each sub-item of a comment entry as a text chip. A non-empty color gets a rounded fill,
 * and otherwise the layout's own background is put back.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;

import java.util.List;

public class DetailsSubAdapter extends BaseQuickAdapter<UserDetailsEntity.CommentListBean.ListBean, BaseViewHolder> {

    public DetailsSubAdapter(List<UserDetailsEntity.CommentListBean.ListBean> entity) {
        super(R.layout.item_tab3_impression_sub_list, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.CommentListBean.ListBean item) {
        helper.setText(R.id.mTvText, item.getTitle());

        TextView textView = helper.getView(R.id.mTvText);
        // The view's original background is cached once, in a tag keyed by the view id, before any
        // colored drawable replaces it. This lets a recycled view get that background back later.
        Object[] layoutBackground = (Object[]) textView.getTag(R.id.mTvText);
        if (layoutBackground == null) {
            // Wrapping the background in an array means the tag is non-null even when the original
            // background is null, so the cache still counts as filled.
            layoutBackground = new Object[]{textView.getBackground()};
            textView.setTag(R.id.mTvText, layoutBackground);
        }
        if (!item.getColor().isEmpty()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(30);
            drawable.setColor(Color.parseColor(item.getColor()));

            textView.setBackground(drawable);
        } else {
            // Without this restore, a recycled chip would keep the previous item's color.
            textView.setBackground((Drawable) layoutBackground[0]);
        }

    }
}
