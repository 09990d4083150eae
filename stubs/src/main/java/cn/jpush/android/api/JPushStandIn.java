// Stand-in for the JPush push service (not reachable here): hooks through which a test run plays
// the push server: deliver a custom message, a notification, and the user's tap on it, to this
// device's receivers, as the JPush client does (a broadcast to each receiver of the app that extends
// JPushMessageReceiver, plus the older NOTIFICATION_RECEIVED / NOTIFICATION_OPENED broadcasts). Nothing reaches a device that
// has not run JPushInterface.init, or whose alias differs when an alias is given.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class JPushStandIn {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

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
        sShown.put(id, new String[]{title, content, extras});
        JPushInterface.sendToReceivers(context, notificationIntent(JPushInterface.receiverIntent(context, "arrived"), id, title, content, extras));
        Intent legacy = new Intent(ACTION_NOTIFICATION_RECEIVED);
        legacy.setPackage(context.getPackageName());
        context.sendBroadcast(legacyExtras(legacy, id, title, content, extras));
        return id;
    }

    /** The user taps a notification that arrived; false when no such notification is shown. */
    public static synchronized boolean clickNotification(Context context, int notificationId) {
        String[] shown = sShown.remove(notificationId);
        if (shown == null) {
            return false;
        }
        JPushInterface.sendToReceivers(context, notificationIntent(JPushInterface.receiverIntent(context, "opened"), notificationId, shown[0], shown[1], shown[2]));
        Intent legacy = new Intent(ACTION_NOTIFICATION_OPENED);
        legacy.setPackage(context.getPackageName());
        context.sendBroadcast(legacyExtras(legacy, notificationId, shown[0], shown[1], shown[2]));
        return true;
    }

    private static Intent notificationIntent(Intent intent, int id, String title, String content, String extras) {
        intent.putExtra("msgId", String.valueOf(id));
        intent.putExtra("notificationId", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("extras", extras);
        return intent;
    }

    private static Intent legacyExtras(Intent intent, int id, String title, String content, String extras) {
        intent.putExtra("cn.jpush.android.MSG_ID", String.valueOf(id));
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", content);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        return intent;
    }

    /** Forgets init and shown notifications (between tests). */
    public static synchronized void reset() {
        sShown.clear();
        JPushInterface.reset();
    }
}
