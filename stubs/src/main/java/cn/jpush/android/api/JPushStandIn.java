// Stand-in for the JPush push service (not reachable here): hooks through which a test run, or the
// backend stand-in (push), plays the push server: deliver a custom message, a notification, and the
// user's tap on it, to this device's receivers, as the JPush client does (a broadcast to each receiver of the app that extends
// JPushMessageReceiver, plus the older NOTIFICATION_RECEIVED / NOTIFICATION_OPENED broadcasts). Nothing reaches a device that
// has not run JPushInterface.init, or whose alias differs when an alias is given.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class JPushStandIn {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String[] KEYS = {"msgId", "notificationId", "title", "content", "extras"};
    private static final String[] LEGACY_KEYS = {"cn.jpush.android.MSG_ID", "cn.jpush.android.NOTIFICATION_ID",
            "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "cn.jpush.android.ALERT", "cn.jpush.android.EXTRA"};

    private static int sNextId = 1;
    private static final Map<Integer, String[]> sShown = new HashMap<>();

    private JPushStandIn() {
    }

    /** The alias the app last set ("" when none). */
    public static String getAlias(Context context) {
        return JPushInterface.getAlias(context);
    }

    private static boolean reaches(Context context, String alias) {
        return JPushInterface.isInited() && (alias == null || alias.equals(JPushInterface.getAlias(context)));
    }

    /** A custom message to this device (alias null) or to the device with that alias. */
    public static synchronized boolean deliverCustomMessage(Context context, String alias, String message, String extra) {
        if (!reaches(context, alias)) {
            return false;
        }
        Intent intent = JPushInterface.receiverIntent(context, "message");
        intent.putExtra("msgId", String.valueOf(sNextId++));
        intent.putExtra("message", message);
        intent.putExtra("extra", extra);
        intent.putExtra("contentType", "");
        intent.putExtra("title", "");
        JPushInterface.sendToReceivers(context, intent);
        return true;
    }

    /** A notification arrives; returns its notification id, or 0 when it does not reach the device. */
    public static synchronized int deliverNotification(Context context, String alias, String title, String content, String extras) {
        if (!reaches(context, alias)) {
            return 0;
        }
        int id = sNextId++;
        String[] shown = {title, content, extras};
        sShown.put(id, shown);
        send(context, "arrived", ACTION_NOTIFICATION_RECEIVED, id, shown);
        return id;
    }

    /** The user taps a notification that arrived; false when no such notification is shown. */
    public static synchronized boolean clickNotification(Context context, int notificationId) {
        String[] shown = sShown.remove(notificationId);
        if (shown == null) {
            return false;
        }
        send(context, "opened", ACTION_NOTIFICATION_OPENED, notificationId, shown);
        return true;
    }

    /** To the app's JPushMessageReceivers, then as the older broadcast; shown is title, content, extras. */
    private static void send(Context context, String kind, String legacyAction, int id, String[] shown) {
        JPushInterface.sendToReceivers(context, extras(JPushInterface.receiverIntent(context, kind), KEYS, id, shown));
        context.sendBroadcast(extras(new Intent(legacyAction).setPackage(context.getPackageName()), LEGACY_KEYS, id, shown));
    }

    private static Intent extras(Intent intent, String[] keys, int id, String[] shown) {
        intent.putExtra(keys[0], String.valueOf(id));
        intent.putExtra(keys[1], id);
        for (int i = 0; i < shown.length; i++) {
            intent.putExtra(keys[i + 2], shown[i]);
        }
        return intent;
    }

    /**
     * The push server sends a custom message (extra: its JSON) to the device with that alias, or to
     * every device when alias is null: it reaches the app of this process on its main thread, as
     * deliverCustomMessage does. A server run alone has no app here and only logs it.
     */
    public static void push(final String alias, final String extra) {
        System.out.println("[jpush stand-in] to " + (alias == null ? "all" : "alias " + alias) + ": " + extra);
        if (JPushInterface.sContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverCustomMessage(JPushInterface.sContext, alias, "", extra);
                }
            });
        }
    }

    /** Forgets init and shown notifications (between tests). */
    public static synchronized void reset() {
        sShown.clear();
        JPushInterface.reset();
    }
}
