package com.welbelix.sns.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Image control of a placeholder (an ImageView, and an ImageButton where a screen looks it up as
 * one) that also shows its word, its contentDescription, over the image: white with a dark outline
 * so it reads on any background. It hides with the view. No button style is applied.
 */
public class WordImageView extends AppCompatImageButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) return;
        // 13sp at most, smaller where the view is too narrow for the whole word.
        float size = Math.min(13 * getResources().getDisplayMetrics().scaledDensity, getWidth() * 0.9f / word.length());
        mPaint.setTextSize(size);
        float y = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size / 5);
        mPaint.setColor(0xCC000000);
        canvas.drawText(word.toString(), getWidth() / 2f, y, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(word.toString(), getWidth() / 2f, y, mPaint);
    }
}
