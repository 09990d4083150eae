/*
 * Crop view in which a fixed frame, sized from a focus aspect ratio and centered in the view,
 * stays still while the bitmap moves under it through one matrix. reset() rebuilds the frame and
 * fits the image to cover it whenever the focus, the bitmap or the view size changes. Drag and
 * pinch gestures post onto the same matrix and are then corrected by keepFrameCovered.
 * getCropBitmap inverts that matrix to find which bitmap pixels lie under the frame and draws them
 * into a new bitmap of the requested size.
 */
package com.welbelix.sns.weight.imagePicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap under a fixed crop frame; the image is dragged and pinched into place and
 * getCropBitmap cuts out what lies inside the frame.
 */
public class CropImageView extends View {

    public enum Style {
        RECTANGLE
    }

    /**
     * Maps bitmap pixels to view coordinates; every gesture, the drawing and the crop read from
     * it.
     */
    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Focus values are an aspect ratio, not pixels; they are clamped to at least 1 so reset()
     * never divides by zero.
     */
    private int mFocusWidth = 1;
    private int mFocusHeight = 1;
    /**
     * Last pointer position, used to turn MOVE events into drag offsets.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.argb(160, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' focus point, then pulls the image back if a pinch-out
                // left part of the frame uncovered.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setFocus(int focusWidth, int focusHeight) {
        mFocusWidth = Math.max(focusWidth, 1);
        mFocusHeight = Math.max(focusHeight, 1);
        reset();
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        // Before layout the size is 0; onSizeChanged calls reset again once the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Largest frame of the focus ratio that fits within 90% of the width and 80% of the
        // height: in a 1000x1600 view with a 1:1 focus, min(900, 1280) gives a 900x900 frame from
        // 50,350 to 950,1250.
        float frameScale = Math.min(getWidth() * 0.9f / mFocusWidth, getHeight() * 0.8f / mFocusHeight);
        float fw = mFocusWidth * frameScale;
        float fh = mFocusHeight * frameScale;
        mFrame.set((getWidth() - fw) / 2f, (getHeight() - fh) / 2f, (getWidth() + fw) / 2f, (getHeight() + fh) / 2f);
        mMatrix.reset();
        if (mBitmap != null) {
            // Center-crop fit: the larger ratio makes the image cover the frame, e.g. a 3000x2000
            // bitmap in a 900x900 frame gets max(0.3, 0.45) = 0.45 and shows as 1350x900, centered
            // on the frame.
            float scale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2f,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2f);
        }
        invalidate();
    }

    /** Keeps the frame inside the image: no empty area can be cropped. */
    private void keepFrameCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // If zooming out made the image smaller than the frame, it is scaled up about the frame
        // center by the larger ratio so both sides cover the frame again, then remapped.
        if (image.width() < mFrame.width() || image.height() < mFrame.height()) {
            float s = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
            mMatrix.postScale(s, s, mFrame.centerX(), mFrame.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // With the image at least as large as the frame, at most one side per axis can show a gap;
        // the shift closes it by moving that edge onto the frame edge.
        if (image.left > mFrame.left) dx = mFrame.left - image.left;
        if (image.right < mFrame.right) dx = mFrame.right - image.right;
        if (image.top > mFrame.top) dy = mFrame.top - image.top;
        if (image.bottom < mFrame.bottom) dy = mFrame.bottom - image.bottom;
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; drags are skipped while it reports a pinch in
        // progress.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the drag continues from the remaining finger's position,
                // so the next move does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        Path mask = new Path();
        // Even-odd filling of the view rectangle plus the frame rectangle darkens everything
        // except the frame.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(mFrame, Path.Direction.CW);
        canvas.drawPath(mask, mMaskPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }

    /** The part of the image inside the frame, scaled to outX x outY pixels. */
    public Bitmap getCropBitmap(int outX, int outY) {
        if (mBitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates back into bitmap pixels, giving the
        // source rectangle to cut.
        mMatrix.invert(inverse);
        RectF source = new RectF(mFrame);
        inverse.mapRect(source);
        // Output size is clamped to at least 1x1 because createBitmap rejects zero. FILL stretches
        // the source to the requested size, so the proportions only match when outX:outY equals
        // the focus ratio.
        Bitmap out = Bitmap.createBitmap(Math.max(outX, 1), Math.max(outY, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix toOut = new Matrix();
        toOut.setRectToRect(source, new RectF(0, 0, out.getWidth(), out.getHeight()), Matrix.ScaleToFit.FILL);
        canvas.drawBitmap(mBitmap, toOut, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
