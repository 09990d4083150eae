/*
 * Binds selectable labels from CategoryEntity items into item_tab4_select_label, showing each
 * title and reporting taps on it. The background depends on the item's colour and selection state.
 * With a colour, a selected label becomes a rounded fill of that colour and an unselected one uses
 * the button_d6_bg drawable.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.CategoryEntity;

import java.util.List;

public class SelectLabelAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public SelectLabelAdapter(List<CategoryEntity> data){
        super(R.layout.item_tab4_select_label,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvText,item.getTitle());
        helper.addOnClickListener(R.id.mTvText);
        // An empty colour restores the layout's own background. A non-empty value must be a form
        // Color.parseColor accepts, such as "#FF8800", or it throws.
        TextView mTvText = helper.getView(R.id.mTvText);
        // The first bind of a view stores its layout background in a tag keyed by mTvText's id.
        // Later binds of the recycled view can then restore that background.
        if (mTvText.getTag(R.id.mTvText) == null) {
            mTvText.setTag(R.id.mTvText, new Drawable[]{mTvText.getBackground()});
        }
        if (item.getColor().isEmpty()) {
            mTvText.setBackground(((Drawable[]) mTvText.getTag(R.id.mTvText))[0]);
        }
        if (!item.getColor().isEmpty()){
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // The corner radius is given in pixels, not dp, so its visual size changes with screen
            // density.
            gradientDrawable.setCornerRadius(30);
            gradientDrawable.setColor(Color.parseColor(item.getColor()));

            // Unselected labels that have a colour use the shared drawable instead of their own
            // colour.
            if (item.isSelect()) {
                mTvText.setBackground(gradientDrawable);
            }else {
                mTvText.setBackground(mContext.getResources().getDrawable(R.drawable.button_d6_bg));
            }
        }

    }
}
