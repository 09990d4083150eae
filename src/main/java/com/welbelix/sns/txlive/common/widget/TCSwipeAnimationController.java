package com.welbelix.sns.txlive.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swiping right slides the animation view (the room's control layer) off the screen; swiping left
 * brings it back.
 */
public class TCSwipeAnimationController {

    private static final long DURATION = 300;

    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX;
    private float mDownY;
    private boolean mHidden;

    public TCSwipeAnimationController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    /** True when the event ended a horizontal swipe that moved the view. */
    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                if (dx > 0 && !mHidden) {
                    mHidden = true;
                    mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(DURATION).start();
                } else if (dx < 0 && mHidden) {
                    mHidden = false;
                    mAnimationView.animate().translationX(0).setDuration(DURATION).start();
                }
                return true;
            default:
                return true;
        }
    }
}
