/*
 * Thin pass-throughs to android.util.Log at debug and error level, and at info level for write.
 */
package com.welbelix.sns.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A record worth keeping (call billing state).
     */
    public static void write(String tag, String msg) {
        Log.i(tag, msg);
    }
}
