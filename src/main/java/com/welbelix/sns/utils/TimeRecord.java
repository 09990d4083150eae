/*
 * Schedules one delayed call of a listener on the main looper. start resets the timer and cancel
 * drops it.
 */
package com.welbelix.sns.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once, on the main thread, after the given time unless cancelled first.
 */
public class TimeRecord {

    public interface DoTaskListener {
        void doTask();
    }

    private final long mDelay;
    private final DoTaskListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // This runs on the main thread, whatever thread called start.
            mListener.doTask();
        }
    };

    public TimeRecord(long delayMillis, DoTaskListener listener) {
        mDelay = delayMillis;
        mListener = listener;
    }

    public void start() {
        // Removing first means only one run is ever pending; calling start again restarts the full
        // delay.
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mDelay);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTask);
    }
}
