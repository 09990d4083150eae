/*
 * Shows short or long toasts from text or a string resource. Every call is posted to a main-looper
 * Handler, so callers on any thread get the toast on the UI thread.
 */
package com.welbelix.sns.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welbelix.sns.App;

/**
 * Toasts on the application context, posted to the main thread.
 */
public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static void show(final CharSequence text, final int duration) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), text, duration).show();
            }
        });
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        // The resource text is looked up on the caller's thread, before posting.
        show(App.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(App.getContext().getText(resId), Toast.LENGTH_LONG);
    }
}
