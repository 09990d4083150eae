/*
 * Draws the tab in code as a FrameLayout holding a centred column, with the icon above an 11sp
 * title, and a red rounded badge pinned over the icon's top-right. Checked state, the two
 * drawables and the two text colours are stored in fields. Every setter calls refresh, which
 * applies whichever drawable and colour match the current state. The badge is hidden by default.
 * It shows either a count, capped at "99+", or an empty dot.
 */
package com.welbelix.sns.weight.pageNavigationView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab item: an icon above its title, switching drawable and text colour when checked, with a red count badge.
 */
public class SpecialTab extends BaseTabItem {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMessages;

    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = Color.GRAY;
    private int mCheckedTextColor = Color.BLACK;
    /**
     * Starts false, so the default drawable and grey text apply until the tab bar checks this tab.
     */
    private boolean mChecked;

    /**
     * Plain tabs use a 24dp icon.
     */
    public SpecialTab(Context context) {
        this(context, 24);
    }

    /** iconSizeDp: the icon's side (SpecialTabRound takes a larger one). */
    SpecialTab(Context context, int iconSizeDp) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        // Icon side in pixels. For example, 24dp at density 3.0 is 72 px.
        int iconSize = (int) (iconSizeDp * density);
        column.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTitle.setGravity(Gravity.CENTER);
        column.addView(mTitle);
        addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mMessages = new TextView(context);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mMessages.setGravity(Gravity.CENTER);
        int pad = (int) (4 * density);
        mMessages.setPadding(pad, 0, pad, 0);
        mMessages.setMinWidth((int) (16 * density));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * density);
        mMessages.setBackground(badge);
        // The badge is hidden until setMessageNumber or setHasMessage shows it.
        mMessages.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Shifts the top-centred badge right by half the icon plus 4dp, so it sits over the icon's
        // right edge. For example, 72 / 2 + 12 = 48 px at density 3.0.
        badgeParams.leftMargin = iconSize / 2 + (int) (4 * density);
        addView(mMessages, badgeParams);
    }

    /**
     * Calls refresh so the drawable that matches the current checked state appears at once.
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        // Zero or negative numbers hide the badge. Any number above 99 shows "99+", so 150 becomes
        // "99+".
        mMessages.setVisibility(number > 0 ? VISIBLE : GONE);
        mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setVisibility(hasMessage ? VISIBLE : GONE);
        // Clears the text, so a visible badge is an empty red dot at least 16dp wide.
        mMessages.setText("");
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    private void refresh() {
        int res = mChecked ? mCheckedDrawable : mDefaultDrawable;
        // A resource id of 0 is skipped, so before initialize the icon stays empty.
        if (res != 0) {
            mIcon.setImageResource(res);
        }
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
