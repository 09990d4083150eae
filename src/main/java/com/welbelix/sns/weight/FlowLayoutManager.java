/*
 * Places every adapter item in rows that wrap at the padded width. A single vertical offset,
 * mScrollY, is applied by both layout and scrolling. The total content height is recorded so that
 * scrolling stops at the last row.
 */
package com.welbelix.sns.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and wraps them into rows (label clouds). All items are laid out
 * at once; the rows scroll vertically when they are taller than the RecyclerView.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Returned from isAutoMeasureEnabled, which lets RecyclerView measure itself from this layout,
     * for example under wrap_content.
     */
    private final boolean mAutoMeasure;
    /**
     * Pixels scrolled down from the top, kept between 0 and content height minus view height.
     */
    private int mScrollY;
    private int mContentHeight;

    public FlowLayoutManager(Context context, boolean autoMeasure) {
        mAutoMeasure = autoMeasure;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mAutoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mScrollY = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            int fullH = h + lp.topMargin + lp.bottomMargin;
            // Wraps when the item would pass the right edge, but never at the start of a row, so
            // an item wider than the row sits alone. Example: with a row 300 wide and items 120
            // each, the third starts at 240, and 360>300 sends it to a new row.
            if (x + fullW > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Laid out at content position minus mScrollY, so the current scroll is kept across
            // layouts.
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - mScrollY,
                    x + lp.leftMargin + w, y + lp.topMargin + h - mScrollY);
            x += fullW;
            rowHeight = Math.max(rowHeight, fullH);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        // If the content shrank, the views shift down by the excess and the offset is clamped.
        if (mScrollY > maxScroll) {
            offsetChildrenVertical(mScrollY - maxScroll);
            mScrollY = maxScroll;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        // Clamps to 0..maxScroll and reports what was used. With content 500 and view 300, a
        // position of 150 and dy 100 give 50.
        int target = Math.max(0, Math.min(maxScroll, mScrollY + dy));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
