package com.welbelix.sns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitConfigs;
import com.welbelix.sns.base.ActivityCollector;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class App extends Application {

    /** IM application id (placeholder, like Api.Token). */
    private static final int SDK_APP_ID = 0;

    private static Context sContext;

    /** "1" while a video call is being set up or running, else "0". */
    public static String is_call = "0";
    /** True while a video page shows its buy dialog. */
    public static boolean isIs_show;
    /** The video list the full-screen pages work on, handed back to the grid. */
    public static List<VideoListEntity.DataBean.DatalistBean> urlList = new ArrayList<>();
    /** The screen a recharge was started from. */
    public static Activity fromActivity;
    /** True from a lost session's login screen until the next user is stored: the screen opens once. */
    private boolean mLoginShown;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        PreferencesManager.initializeInstance(this);
        TUIKit.init(this, SDK_APP_ID, TUIKitConfigs.getConfigs());
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The server answered code 2 (not logged in).
     */
    public static void goLogin() {
        if (!((App) sContext).mLoginShown) ToastUtil.showShortToast("登录已失效，请重新登录");
        goLoginNoToast();
    }

    public static void goLoginNoToast() {
        if (((App) sContext).mLoginShown) return;
        ((App) sContext).mLoginShown = true;
        PreferencesManager.getInstance().clear();
        PreferencesManager.getInstance().setIsFirst(false);
        ActivityCollector.removeAllActivity();
        // Named, not imported, so the base layer does not depend on the screens.
        Intent intent = new Intent().setClassName(sContext, "com.welbelix.sns.main.user.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * Stores the logged-in user for everything that reads it back from PreferencesManager.
     */
    public static void saveAsPerson(UserEntity entity) {
        ((App) sContext).mLoginShown = false;
        PreferencesManager pm = PreferencesManager.getInstance();
        pm.setUserId(entity.getId());
        pm.setAppUserId(entity.getId());
        pm.setPhone(entity.getMobile());
        pm.setNickname(entity.getNickname());
        pm.setHead_img(entity.getHead_img());
        pm.setIs_anchor(entity.getIs_anchor());
        pm.setDisturb(entity.getDisturb());
        pm.setAllow_video(entity.getAllow_video());
        pm.setAnchor_level(entity.getAnchor_level());
        pm.setVideo_token(entity.getVideo_token());
    }
}
