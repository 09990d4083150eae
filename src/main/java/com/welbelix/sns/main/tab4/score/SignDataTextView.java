/*
 * Draws a square, circular badge around its text to mark a signed or unsigned state. When signed,
 * it fills the circle with a horizontal two-colour gradient and writes white text. When unsigned,
 * it draws a gradient ring on a white disc and paints the text with the gradient. The gradient and
 * paints are rebuilt on every onDraw, and the text paint is the TextView's own, so its shader and
 * colour are changed each time.
 */
package com.welbelix.sns.main.tab4.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SignDataTextView extends AppCompatTextView {

    private int mViewWidth = 0;
    private Paint mPaint;
    private Paint strokePaint;
    private LinearGradient mLinearGradient;
    private Rect mTextBound = new Rect();
    private boolean isSigned = false;
    /**
     * Used directly as pixels at its starting value of 8; only values passed to setStrokeWidth are
     * treated as dp and converted.
     */
    private int strokeWidth = 8;

    public SignDataTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
        invalidate();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        // Converts dp to pixels with the display density and truncates, so 3 dp at density 2.5
        // becomes 7. getStrokeWidth then returns pixels, so passing its result back here scales it
        // twice.
        this.strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getContext().getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // The height spec is ignored and the given width is used for both sides, so a 120-pixel
        // width spec measures 120 by 120.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // super.onDraw is never called, so the circle and text drawn here replace the TextView's
        // own text rendering.
        mViewWidth = getMeasuredWidth();
        if (isSigned) {
            mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                    new int[]{0xFF678EFF, 0xFFB56FFF}, null, Shader.TileMode.REPEAT);
            strokePaint = new Paint();
            strokePaint.setShader(mLinearGradient);
            strokePaint.setAntiAlias(true);
            // The centre and radius are half the width, so the filled circle touches all four
            // edges. Integer division gives a centre and radius of 50 for a width of 101.
            canvas.drawCircle(mViewWidth / 2, mViewWidth / 2, mViewWidth / 2, strokePaint);

            mPaint = getPaint();
            String mTipText = getText().toString();
            mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
            mPaint.setColor(Color.WHITE);
            // The shared text paint may still carry the gradient from an unsigned draw, so the
            // shader is cleared before drawing white text.
            mPaint.setShader(null);
            // Centres the text by its bounds: a width of 100 and bounds of 40 by 20 give x 30 and
            // baseline y 60.
            canvas.drawText(mTipText,
                    getMeasuredWidth() / 2 - mTextBound.width() / 2,
                    getMeasuredHeight() / 2 + mTextBound.height() / 2,
                    mPaint);
        } else {
            mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                    new int[]{0xFF678EFF, 0xFFB56FFF}, null, Shader.TileMode.REPEAT);
            strokePaint = new Paint();
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setShader(mLinearGradient);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            // The radius is pulled in by half the stroke so the stroke stays inside the view. The
            // white disc drawn next has the same radius and covers the inner half of the stroke,
            // so width 100 with stroke 8 leaves a gradient band from radius 46 to 50.
            canvas.drawCircle(mViewWidth / 2, mViewWidth / 2, mViewWidth / 2 - strokeWidth / 2, strokePaint);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(mViewWidth / 2, mViewWidth / 2, mViewWidth / 2 - strokeWidth / 2, paint);

            mPaint = getPaint();
            String mTipText = getText().toString();
            mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
            // The text uses the ring's gradient, which spans the whole view width, so the text's
            // colours depend on where it sits horizontally.
            mPaint.setShader(mLinearGradient);
            canvas.drawText(mTipText,
                    getMeasuredWidth() / 2 - mTextBound.width() / 2,
                    getMeasuredHeight() / 2 + mTextBound.height() / 2,
                    mPaint);
        }
    }
}
