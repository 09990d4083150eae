/*
 * Receives JPush callbacks and turns custom messages into on-screen gift banners, gift animations
 * and call prompts. Each custom message's extra JSON is copied field by field into a jPushEntity.
 * The entity is posted on the default EventBus when user_id, rtype, head_pic and nickname are all
 * present. It is then routed by rtype to whichever screens currently expose a non-null static
 * instance. Tapping a notification starts MainActivity if its static instance is null and parses
 * the notification extras in the same way. Most other callbacks only log or defer to the
 * superclass.
 */
package com.welbelix.sns.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.TCCameraAnchorActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCCameraAnchorActivity;
import com.welbelix.sns.main.tab3.videoChat.VideoChatActivity;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    /**
     * Log tag shared by every Log call in this receiver.
     */
    private static final String TAG = "JPUSH";

    /**
     * Custom (pass-through) messages carry no system notification; all work happens in
     * processCustomMessage.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * Runs when the user taps a notification; the body is wrapped in a catch of Throwable, so any
     * failure ends the handler without a log or rethrow.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        //主界面未启动时先打开主界面
        try {
            // A null static instance means the main screen is not alive; FLAG_ACTIVITY_NEW_TASK is
            // needed because startActivity is called from a non-Activity context.
            if (MainActivity.instence == null){
                Intent mintent = new Intent(context,MainActivity.class);
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mintent);
            }

            // Null or empty extras skip parsing entirely, so nothing is posted.
            String msginfo = message.notificationExtras;
            if (!TextUtils.isEmpty(msginfo)) {
                jPushEntity jBean = new jPushEntity();
                try {
                    JSONObject jsonObject = new JSONObject(msginfo);
                    // isNull is true both for a missing key and for a JSON null, so each setter
                    // runs only for keys with a real value and other fields keep the entity's
                    // defaults.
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
                    if (!jsonObject.isNull("head_pic")) {
                        jBean.setHead_pic(jsonObject.getString("head_pic"));
                    }
                    if (!jsonObject.isNull("nickname")) {
                        jBean.setNickname(jsonObject.getString("nickname"));
                    }
                    // The payload key is video_id, but it is stored as the room id.
                    if (!jsonObject.isNull("video_id")) {
                        jBean.setRoom_id(jsonObject.getString("video_id"));
                    }
                    if (!jsonObject.isNull("get_nickname")) {
                        jBean.setGet_nickname(jsonObject.getString("get_nickname"));
                    }
                    if (!jsonObject.isNull("gift_name")) {
                        jBean.setGift_name(jsonObject.getString("gift_name"));
                    }
                    if (!jsonObject.isNull("num")) {
                        jBean.setNum(jsonObject.getString("num"));
                    }

                    if (!jsonObject.isNull("pic_url")) {
                        jBean.setPic_url(jsonObject.getString("pic_url"));
                    }
                    if (!jsonObject.isNull("flash_url")) {
                        jBean.setFlash_url(jsonObject.getString("flash_url"));
                    }
                    if (!jsonObject.isNull("id")) {
                        jBean.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("user_id")) {
                        jBean.setUser_id(jsonObject.getString("user_id"));
                    }

                    // Posting needs all four keys; for example,
                    // {"rtype":"2","user_id":"5","nickname":"a"} fills three fields but is not
                    // posted because head_pic is absent.
                    if (!jsonObject.isNull("user_id") && !jsonObject.isNull("rtype") && !jsonObject.isNull("head_pic") && !jsonObject.isNull("nickname")){
                        EventBus.getDefault().post(jBean);
                    }
                }catch (JSONException e) {
                    ToastUtil.showShortToast(e.getMessage());
                }

                if (jBean.getRtype().equals("1")){
                }else if (jBean.getRtype().equals("2")){
                }

            }
        } catch (Throwable e) {

        }
    }


    /**
     * Handles taps on notification action buttons, identified by the action extra string.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // A missing action extra ends the handler after a debug log.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only three extra values are recognised, and each one is only logged; any other value
        // falls through to the undefined-button log.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Arrival, dismissal, registration, connection and command callbacks below only log their
     * arguments.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Tag, alias and mobile-number results are passed unchanged to the JPush base class.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, CustomMessage customMessage) {

        // Messages that arrive while the main screen's static instance is null are dropped,
        // because no parsing, posting or dispatch happens.
        if (MainActivity.instence != null) {
            String extra = customMessage.extra;

            LogUtils.e("-----收到的推送飘屏----->",extra);

            // Field copying and the EventBus condition mirror onNotifyMessageOpened, so a change
            // to the payload keys must be made in both places.
            jPushEntity jBean = new jPushEntity();
            try {
                JSONObject jsonObject = new JSONObject(extra);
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
                /**
                 * rtype 1、打赏
                 * rtype 2、聊天中打赏
                 * rtype 3、视频聊天中打赏
                 * rtype 4、呼叫用户
                 */
                if (!jsonObject.isNull("head_pic")) {
                    jBean.setHead_pic(jsonObject.getString("head_pic"));
                }
                if (!jsonObject.isNull("nickname")) {
                    jBean.setNickname(jsonObject.getString("nickname"));
                }
                if (!jsonObject.isNull("video_id")) {
                    jBean.setRoom_id(jsonObject.getString("video_id"));
                }
                if (!jsonObject.isNull("get_nickname")) {
                    jBean.setGet_nickname(jsonObject.getString("get_nickname"));
                }
                if (!jsonObject.isNull("gift_name")) {
                    jBean.setGift_name(jsonObject.getString("gift_name"));
                }
                if (!jsonObject.isNull("num")) {
                    jBean.setNum(jsonObject.getString("num"));
                }

                if (!jsonObject.isNull("pic_url")) {
                    jBean.setPic_url(jsonObject.getString("pic_url"));
                }
                if (!jsonObject.isNull("flash_url")) {
                    jBean.setFlash_url(jsonObject.getString("flash_url"));
                }
                if (!jsonObject.isNull("id")) {
                    jBean.setId(jsonObject.getString("id"));
                }
                if (!jsonObject.isNull("user_id")) {
                    jBean.setUser_id(jsonObject.getString("user_id"));
                }

                // The EventBus post happens before dispatch, so subscribers see the entity whether
                // or not any screen below handles it.
                if (!jsonObject.isNull("user_id") && !jsonObject.isNull("rtype") && !jsonObject.isNull("head_pic") && !jsonObject.isNull("nickname")){
                    EventBus.getDefault().post(jBean);
                }
            }catch (JSONException e) {
                ToastUtil.showShortToast(e.getMessage());
            }
            // rtype routing: "1" shows only the main-screen banner; "2" shows the banner and also
            // drives every open live-room screen; "3" shows the banner and the video-chat
            // animation; "4" raises an incoming-call prompt. Any other value does nothing more.
            if (jBean.getRtype().equals("1")){
                if (MainActivity.instence != null){
                    MainActivity.instence.show_window_gift(jBean.getHead_pic(),jBean.getNickname(),jBean.getTitle());
                }
            }else if (jBean.getRtype().equals("2")){
                if (MainActivity.instence != null)
                    MainActivity.instence.show_window_gift(jBean.getHead_pic(), jBean.getNickname(), jBean.getTitle());

                // Each live-room screen is checked independently, so if several are open, each one
                // plays the gift animation and handles the message.
                if (TCAudienceActivity.mTCAudienceActivity != null){
                    TCAudienceActivity.mTCAudienceActivity.showGift_animation(jBean.getRoom_id(),jBean.getHead_pic(),jBean.getNickname(),jBean.getGift_name(),jBean.getPic_url(),jBean.getNum(),jBean.getFlash_url());
                    TCAudienceActivity.mTCAudienceActivity.handleGiftMsg(jBean);
                }

                if (TCCameraAnchorActivity.mTCCameraAnchorActivity != null){
                    TCCameraAnchorActivity.mTCCameraAnchorActivity.showGift_animation(jBean.getRoom_id(),jBean.getHead_pic(),jBean.getNickname(),jBean.getGift_name(),jBean.getPic_url(),jBean.getNum(),jBean.getFlash_url());
                    TCCameraAnchorActivity.mTCCameraAnchorActivity.handleGiftMsg(jBean);
                }

                if (MuitTCAudienceActivity.mMuitTCAudienceActivity != null) {
                    // The multi-room audience variant takes the sender's user_id as an extra first
                    // argument, unlike the other showGift_animation calls.
                    MuitTCAudienceActivity.mMuitTCAudienceActivity.showGift_animation(jBean.getUser_id(), jBean.getRoom_id(), jBean.getHead_pic(), jBean.getNickname(), jBean.getGift_name(), jBean.getPic_url(), jBean.getNum(), jBean.getFlash_url());
                    // Both multi-room screens also call getAnnouncement before handleGiftMsg
                    // whenever a gift arrives.
                    MuitTCAudienceActivity.mMuitTCAudienceActivity.getAnnouncement();
                    MuitTCAudienceActivity.mMuitTCAudienceActivity.handleGiftMsg(jBean);
                }
                if (MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity != null){
                    MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity.showGift_animation(jBean.getRoom_id(),jBean.getHead_pic(),jBean.getNickname(),jBean.getGift_name(),jBean.getPic_url(),jBean.getNum(),jBean.getFlash_url());
                    MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity.getAnnouncement();
                    MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity.handleGiftMsg(jBean);
                }

            }else if (jBean.getRtype().equals("3")){
                if (MainActivity.instence != null)
                    MainActivity.instence.show_window_gift(jBean.getHead_pic(), jBean.getNickname(), jBean.getTitle());

                // For video-chat gifts, only VideoChatActivity gets the animation; the live-room
                // screens are not touched.
                if (VideoChatActivity.mVideoChatActivity != null)
                    VideoChatActivity.mVideoChatActivity.showGift_animation(jBean.getRoom_id(), jBean.getHead_pic(), jBean.getNickname(), jBean.getGift_name(), jBean.getPic_url(), jBean.getNum(), jBean.getFlash_url());
            }else if (jBean.getRtype().equals("4")){
                //弹出接听框
                if (MainActivity.instence != null)
                    MainActivity.instence.onRequestCall(jBean.getId(),jBean.getUser_id(),jBean.getNickname(),jBean.getHead_pic());
            }
        }
    }
}
