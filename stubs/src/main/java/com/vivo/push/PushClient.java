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
    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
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
            prefs.edit().putBoolean("on", true).apply();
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
        SharedPreferences prefs = mContext.getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
        return prefs.getBoolean("on", false) ? prefs.getString("regId", null) : null;
    }
}
