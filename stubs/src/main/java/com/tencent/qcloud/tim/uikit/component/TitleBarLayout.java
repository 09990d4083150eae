// Stand-in for Tencent TUIKit (not served here): a chat title bar built in code (back icon, title,
// right icon).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = dp(44);
        int pad = dp(10);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setPadding(pad, pad, pad, pad);
        addView(mLeftIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The right icon opens the partner's profile: a dark dot with its word drawn over it.
        mRightIcon = new ImageView(context) {
            private final Paint mWord = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                mWord.setColor(Color.WHITE);
                mWord.setTextAlign(Paint.Align.CENTER);
                mWord.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText("资料", getWidth() / 2f, (getHeight() - mWord.ascent() - mWord.descent()) / 2, mWord);
            }
        };
        mRightIcon.setContentDescription("资料");
        mRightIcon.setPadding(pad / 3, pad / 3, pad / 3, pad / 3);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.DKGRAY);
        mRightIcon.setImageDrawable(dot);
        addView(mRightIcon, new LayoutParams(size, size));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * This stub takes only the title and always shows it centred; TUIKit's setTitle also takes a
     * position argument (left, middle or right) that picks which title text to set.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
