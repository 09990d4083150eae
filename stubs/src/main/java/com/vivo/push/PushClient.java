// Stand-in for the vivo push SDK (not served here). Plain: on a device that is not a vivo phone
// (android.os.Build says which) turnOnPush answers 101, "system not supported", as the SDK does;
// on a vivo phone it answers 0 and a registration id kept per install.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private static PushClient sInstance;
    private final Context mContext;
    private boolean mOn;

    private PushClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
    }

    private boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state;
        if (isSupport()) {
            SharedPreferences prefs = mContext.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
            if (prefs.getString("regId", null) == null) {
                prefs.edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            mOn = true;
            state = 0;
        } else {
            state = 101;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
    }

    /** The registration id once push is turned on, else null. */
    public String getRegId() {
        return mOn ? mContext.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE).getString("regId", null) : null;
    }
}
