/*
 * Renders each chosen LabelListBean as a rounded chip, with its title on a GradientDrawable built
 * anew on every bind.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.EditDataEntity;

import java.util.List;

/**
 * The chosen labels of the application form, each filled with its own colour.
 */
public class EditDataLableAdapter extends BaseQuickAdapter<EditDataEntity.LabelListBean, BaseViewHolder> {
    public EditDataLableAdapter(List<EditDataEntity.LabelListBean> data) {
        super(R.layout.item_edit_data_lable, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditDataEntity.LabelListBean item) {
        helper.setText(R.id.mTvText, item.getTitle());
        // Each bind creates its own drawable because every chip has a different colour; a single
        // shared instance would repaint all chips in one colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadius takes pixels, so 30 looks less rounded on denser screens.
        drawable.setCornerRadius(30);
        // A null or empty colour falls back to #FF629D. Any other value must be a format
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException while
        // the row binds.
        drawable.setColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#FF629D" : item.getColor()));
        ((TextView) helper.getView(R.id.mTvText)).setBackground(drawable);
    }
}
