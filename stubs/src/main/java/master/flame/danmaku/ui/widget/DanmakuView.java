// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served here): a plain stand-in for the
// danmaku view the layouts name. Each added line enters at the right edge on the free-est row and
// moves left at a fixed speed until it has left the view; nothing moves while paused or released.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {

    private static final class Item {
        final String text;
        final int row;
        float x;

        Item(String text, int row, float x) {
            this.text = text;
            this.row = row;
            this.x = x;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> mItems = new ArrayList<>();
    private final float mSpeed;
    private boolean mRunning = false;
    private long mLastFrame;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(16 * density);
        mPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
        mSpeed = 120 * density;
    }

    @Override
    public void start() {
        mRunning = true;
        mLastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        mRunning = false;
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void release() {
        mRunning = false;
        mItems.clear();
        invalidate();
    }

    /**
     * This stub takes plain text. The library's addDanmaku takes a BaseDanmaku item built through
     * its danmaku factory.
     */
    @Override
    public void addDanmaku(CharSequence text) {
        // A zero line height (no font metrics, as under Robolectric) gives a single row.
        int rows = lineHeight() > 0 ? Math.max(1, (int) (getHeight() / lineHeight())) : 1;
        float[] rightEdge = new float[rows];
        for (Item item : mItems) {
            if (item.row < rows) {
                rightEdge[item.row] = Math.max(rightEdge[item.row], item.x + mPaint.measureText(item.text));
            }
        }
        int best = 0;
        for (int r = 1; r < rows; r++) {
            if (rightEdge[r] < rightEdge[best]) {
                best = r;
            }
        }
        float startX = Math.max(getWidth(), rightEdge[best] + lineHeight());
        mItems.add(new Item(text.toString(), best, startX));
        invalidate();
    }

    private float lineHeight() {
        return mPaint.getFontSpacing() * 1.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float step = mRunning ? mSpeed * (now - mLastFrame) / 1000f : 0;
        mLastFrame = now;
        float line = lineHeight();
        Iterator<Item> it = mItems.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= step;
            if (item.x + mPaint.measureText(item.text) < 0) {
                it.remove();
                continue;
            }
            canvas.drawText(item.text, item.x, item.row * line + line - mPaint.descent(), mPaint);
        }
        if (mRunning && !mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
