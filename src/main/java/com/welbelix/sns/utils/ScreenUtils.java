/*
 * Screen width and dp-to-pixel values come from the system Resources' display metrics, so no
 * Context is needed.
 */
package com.welbelix.sns.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
