// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): a plain stand-in for the
// animation renderer. It draws the entity's picture (if it had one) fitted into its bounds while
// the animation runs, and nothing once cleared.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.picture == null) {
            return;
        }
        Rect bounds = getBounds();
        float scale = Math.min(bounds.width() / (float) videoItem.picture.getWidth(),
                bounds.height() / (float) videoItem.picture.getHeight());
        int w = (int) (videoItem.picture.getWidth() * scale);
        int h = (int) (videoItem.picture.getHeight() * scale);
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        canvas.drawBitmap(videoItem.picture, null, new Rect(left, top, left + w, top + h), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
