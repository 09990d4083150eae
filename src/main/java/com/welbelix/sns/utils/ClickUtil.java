package com.welbelix.sns.utils;

/**
 * Drops repeated taps: true only when a second has passed since the last accepted one.
 */
public class ClickUtil {

    private static final long INTERVAL = 1000;
    private static long sLastTime;

    public static boolean isOne() {
        long now = System.currentTimeMillis();
        if (now - sLastTime < INTERVAL) {
            return false;
        }
        sLastTime = now;
        return true;
    }
}
