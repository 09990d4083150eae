// Stand-in for the JPush Android client (not served here): the receiver the app subclasses. The
// push service (JPushStandIn) reaches it by a broadcast with action
// cn.jpush.android.intent.RECEIVE_MESSAGE; onReceive turns it into the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String KIND = "kind";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(KIND);
        if ("message".equals(kind)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra("msgId");
            message.title = intent.getStringExtra("title");
            message.message = intent.getStringExtra("message");
            message.contentType = intent.getStringExtra("contentType");
            message.extra = intent.getStringExtra("extra");
            onMessage(context, message);
        } else if ("arrived".equals(kind) || "opened".equals(kind) || "dismissed".equals(kind)) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra("msgId");
            message.notificationId = intent.getIntExtra("notificationId", 0);
            message.notificationTitle = intent.getStringExtra("title");
            message.notificationContent = intent.getStringExtra("content");
            message.notificationExtras = intent.getStringExtra("extras");
            if ("arrived".equals(kind)) {
                onNotifyMessageArrived(context, message);
            } else if ("opened".equals(kind)) {
                onNotifyMessageOpened(context, message);
            } else {
                onNotifyMessageDismiss(context, message);
            }
        } else if ("action".equals(kind)) {
            onMultiActionClicked(context, intent);
        } else if ("register".equals(kind)) {
            onRegister(context, intent.getStringExtra("registrationId"));
        } else if ("connected".equals(kind)) {
            onConnected(context, intent.getBooleanExtra("connected", false));
        } else if ("command".equals(kind)) {
            CmdMessage message = new CmdMessage();
            message.cmd = intent.getIntExtra("cmd", 0);
            message.errorCode = intent.getIntExtra("errorCode", 0);
            message.msg = intent.getStringExtra("msg");
            message.extra = intent.getExtras();
            onCommandResult(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
