/*
 * Watches global layouts of the activity's content view and reports each switch between keyboard
 * shown and hidden. The keyboard counts as shown when at least 100dp of the root view lies outside
 * the visible window frame.
 */
package com.welbelix.sns.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing from the visible height of the window.
 */
public class KeyBoardShowListener {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private final Context mContext;

    public KeyBoardShowListener(Context context) {
        mContext = context;
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int minHeight = DPIUtil.dip2px(mContext, 100);
            private final Rect rect = new Rect();
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(rect);
                // Root view height minus the visible frame height is the part covered, for example
                // by the keyboard.
                int hidden = root.getRootView().getHeight() - rect.height();
                boolean isOpen = hidden >= minHeight;
                // Only a change is reported. wasOpened starts false, so a first layout with the
                // keyboard hidden reports nothing.
                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                listener.onVisibilityChanged(isOpen);
            }
        });
    }
}
