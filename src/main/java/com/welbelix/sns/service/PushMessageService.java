/*
 * Handles JPush broadcast intents by action. On NOTIFICATION_RECEIVED it copies the alert text and
 * four keys from the extra JSON into a jPushEntity, then sends an empty "com.xsy.baodeng"
 * broadcast. On NOTIFICATION_OPENED it reads rtype from the extra JSON and starts MainActivity
 * when its static instance is null.
 */
package com.welbelix.sns.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends BroadcastReceiver {
	public static final String TAG = "PushMessageService";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.e("JPUSH", "收到推送");

			String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			String msgtext = bundle.getString("cn.jpush.android.ALERT");
			String msg_extra = bundle.getString("cn.jpush.android.EXTRA");

			jPushEntity jBean = new jPushEntity();
			// The content is set before JSON parsing, so it is kept even when the extra is
			// malformed.
			jBean.setContent(msgtext);
			try {
				JSONObject jsonObject = new JSONObject(msg_extra);
				// Missing or JSON-null keys leave the matching fields unset.
				if (!jsonObject.isNull("rtype")) {
					jBean.setRtype(jsonObject.getString("rtype"));
				}
				if (!jsonObject.isNull("title")) {
					jBean.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("msg_id")) {
					jBean.setMsg_id(jsonObject.getString("msg_id"));
				}
				if (!jsonObject.isNull("url")) {
					jBean.setUrl(jsonObject.getString("url"));
				}
			} catch (JSONException e) {
				ToastUtil.showShortToast(e.getMessage());
			}
			if (jBean.getRtype().equals("1")){
			}else if (jBean.getRtype().equals("2")){
			}
			// The outgoing broadcast carries no extras; FLAG_INCLUDE_STOPPED_PACKAGES lets it
			// reach receivers in apps that are in the stopped state.
			Intent window_intent = new Intent("com.xsy.baodeng");
			window_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.sendBroadcast(window_intent);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.e("JPUSH", "点击消息");

			Intent mintent = new Intent(context,MainActivity.class);
			mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String msginfo = bundle.getString("cn.jpush.android.EXTRA");
			// rtype defaults to the empty string, so a payload without rtype matches no switch
			// case.
			String rtype = "";
			try {
				JSONObject jsonObject = new JSONObject(msginfo);

				if(!jsonObject.isNull("rtype")) {
					rtype = jsonObject.getString("rtype");
				}
				if (!jsonObject.isNull("to_user_id")) {
					jsonObject.getString("to_user_id");
				}
				if (!jsonObject.isNull("to_nick_name")) {
					jsonObject.getString("to_nick_name");
				}
				if (!jsonObject.isNull("to_user_head")) {
					jsonObject.getString("to_user_head");
				}
				if (!jsonObject.isNull("lamp_num")) {
					jsonObject.getString("lamp_num");
				}

				// This launch is inside the try, so a JSON parse failure skips starting
				// MainActivity.
				if (MainActivity.instence==null){
					Intent mintent1 = new Intent(context,MainActivity.class);
					mintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mintent1);
				}

				switch (rtype){
					case "1":
						break;
					case "2":
						break;
					case "3":
						break;
					case "4":
						break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
