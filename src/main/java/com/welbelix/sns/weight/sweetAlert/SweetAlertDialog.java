/*
 * Builds a small dialog in code: a white panel with rounded corners holds a spinner above a
 * centred title, on a transparent window so that only the rounded panel shows. changeAlertType
 * switches the spinner on or off. setTitleText returns the dialog so that calls can be chained.
 */
package com.welbelix.sns.weight.sweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small rounded alert with a title; the progress type adds a spinner (the loading dialog that
 * ProgressDialogHandler shows).
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int PROGRESS_TYPE = 5;

    private final ProgressBar mProgressBar;
    private final TextView mTitleText;

    public SweetAlertDialog(Context context) {
        super(context);
        // This must run before setContentView further down, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and converted to pixels. At density 2.0, pad is 40 px, the title's
        // top padding is 20 px, the minimum width is 280 px and the corner radius is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setMinimumWidth((int) (140 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.DKGRAY);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setPadding(0, pad / 2, 0, 0);
        content.addView(mTitleText);
        setContentView(content);
        if (getWindow() != null) {
            // A transparent window background keeps the default window rectangle from showing
            // around the rounded corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        changeAlertType(NORMAL_TYPE);
    }

    /**
     * Only PROGRESS_TYPE shows the spinner. Every other value, NORMAL_TYPE included, sets it to
     * GONE, so it takes no space above the title.
     */
    public void changeAlertType(int alertType) {
        mProgressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }
}
