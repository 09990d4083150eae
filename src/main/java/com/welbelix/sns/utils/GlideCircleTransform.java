/*
 * A Glide bitmap transformation that crops the source to a centered square, draws it as a filled
 * circle through a bitmap shader and strokes a ring over its edge with the paint set up in the
 * constructor. transform hands every bitmap to circleCrop, so the result size depends only on the
 * source, not on outWidth or outHeight.
 */
package com.welbelix.sns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形描边bitmap转换
 */
public class GlideCircleTransform extends BitmapTransformation {

    private Paint mBorderPaint;
    private float mBorderWidth;

    /**
     * width is the border width in pixels. It shrinks the crop, insets the border circle and
     * sets the stroke width.
     */
    public GlideCircleTransform(int width,int color) {
        mBorderWidth = width;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(color);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }
    private Bitmap circleCrop(BitmapPool pool, Bitmap source){
        if (source == null) return null;
        // For a 200x300 source with a border of 4, size is 200 - 2 = 198, x is (200 - 198) / 2 = 1
        // and y is (300 - 198) / 2 = 51.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled bitmap of the same size and config when Glide has one; otherwise a new
        // one is allocated below.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (result == null) {
             result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // CLAMP repeats edge pixels, but the circle stays inside the square, so only source pixels
        // are drawn.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderPaint != null) {
            // The ring is inset by half the stroke width so the whole stroke lies inside the
            // bitmap: with size 198 and border 4, r is 99, the ring radius is 97 and the stroke
            // spans 95 to 99.
            canvas.drawCircle(r, r, r-mBorderWidth/2, mBorderPaint);
        }
        return result;

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool,toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
