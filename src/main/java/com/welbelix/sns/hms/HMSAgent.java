package com.welbelix.sns.hms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.welbelix.sns.hms.common.CallbackCodeRunnable;
import com.welbelix.sns.hms.common.handler.ConnectHandler;
import com.welbelix.sns.hms.common.handler.ICallbackCode;
import com.welbelix.sns.hms.push.handler.GetTokenHandler;

/**
 * Entry to the Huawei push service. This build carries no Huawei push SDK, so connect and
 * getToken answer NOT_AVAILABLE on the main thread.
 */
public final class HMSAgent {

    /** Result code: the Huawei push service is not available on this build / device. */
    public static final int NOT_AVAILABLE = -1001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        MAIN.post(new CallbackCodeRunnable(handler == null ? null : new ICallbackCode() {
            @Override
            public void onResult(int rtnCode) {
                handler.onConnect(rtnCode);
            }
        }, NOT_AVAILABLE));
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            MAIN.post(new CallbackCodeRunnable(handler, NOT_AVAILABLE));
        }
    }
}
