// Stand-in for the JPush Android client (not served here): start-up, registration id and alias.
// The registration id is made once per install and kept in SharedPreferences; the alias is kept so
// the push service stand-in (JPushStandIn) can address this device by it.
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static boolean sInited;
    /** The app that ran init in this process (null before, or in a process without an app). */
    static Context sContext;
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String rid = prefs.getString("rid", null);
        if (rid == null) {
            rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("rid", rid).apply();
        }
        sInited = true;
        sContext = context.getApplicationContext();
        Intent register = receiverIntent(context, "register");
        register.putExtra("registrationId", rid);
        sendToReceivers(context, register);
        Intent connected = receiverIntent(context, "connected");
        connected.putExtra("connected", true);
        sendToReceivers(context, connected);
    }

    static void reset() {
        sInited = false;
        sContext = null;
    }

    static boolean isInited() {
        return sInited;
    }

    /**
     * Sets ("" clears, null keeps) the alias. Codes: 0 done, 6001 not initialised, 6003 invalid
     * characters, 6004 longer than 40 bytes.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        int code = 0;
        if (!sInited) {
            code = 6001;
        } else if (alias != null && alias.getBytes(Charset.forName("UTF-8")).length > 40) {
            code = 6004;
        } else if (alias != null && !alias.matches("[\\w@!#$&*+=.|\\u4e00-\\u9fa5]*")) {
            code = 6003;
        } else if (alias != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(result, alias, null);
                }
            }
        });
    }

    static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("alias", "");
    }

    /**
     * Sends the intent to each receiver of the app that extends JPushMessageReceiver, found among the
     * receivers its manifest declares, as the push client does.
     */
    static void sendToReceivers(Context context, Intent intent) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> cls;
                try {
                    cls = Class.forName(receiver.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (JPushMessageReceiver.class.isAssignableFrom(cls)) {
                    Intent explicit = new Intent(intent);
                    explicit.setComponent(new ComponentName(context.getPackageName(), receiver.name));
                    context.sendBroadcast(explicit);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no such package: nothing to reach
        }
    }

    static Intent receiverIntent(Context context, String kind) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.KIND, kind);
        return intent;
    }
}
