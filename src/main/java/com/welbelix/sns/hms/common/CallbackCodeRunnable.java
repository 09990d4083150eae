/*
 * Captures an ICallbackCode handler and an int result code, so the code can be delivered to
 * onResult later, whenever and wherever the Runnable is run.
 */
package com.welbelix.sns.hms.common;

import com.welbelix.sns.hms.common.handler.ICallbackCode;

/**
 * 携带result code 的Runnable封装
 */
public class CallbackCodeRunnable implements Runnable {

    private ICallbackCode handlerInner;
    private int rtnCodeInner;

    public CallbackCodeRunnable(ICallbackCode handler, int rtnCode) {
        handlerInner = handler;
        rtnCodeInner = rtnCode;
    }

    @Override
    public void run() {
        // A null handler makes run a silent no-op.
        if (handlerInner != null) {
            handlerInner.onResult(rtnCodeInner);
        }
    }
}
