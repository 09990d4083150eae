/*
 * Shows a launch screen chosen by the display's aspect ratio, turns on vendor push on matching
 * device brands, and after a fixed delay hands off to MainActivity and closes itself. onCreate
 * schedules the delayed message on mHandler and then runs the push setup, and that message drives
 * initData. onDestroy drops any pending message so the hand-off cannot run after the screen is
 * gone. suggestLaunch and imLogin are other hand-offs, which send the user to LoginActivity when
 * no user id is stored or when the chat login fails.
 */
package com.welbelix.sns;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welbelix.sns.base.ActivityCollector;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.hms.HMSAgent;
import com.welbelix.sns.hms.common.handler.ConnectHandler;
import com.welbelix.sns.hms.push.handler.GetTokenHandler;
import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.thirdpush.ThirdPushTokenMgr;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.math.BigDecimal;

public class SplashActivity extends RxAppCompatActivity {

    /**
     * Message code that mHandler answers by calling initData.
     */
    private static final int MSG_LOADING_TIMEOUT = 0;
    private static final int LOADING_DELAYED = 2000;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOADING_TIMEOUT) {
                initData();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // Queued first, so the two-second countdown runs while the push setup below proceeds.
        mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, LOADING_DELAYED);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BigDecimal widthD = new BigDecimal(dm.widthPixels);//宽度
        BigDecimal heightD = new BigDecimal(dm.heightPixels);//高度
        // Height over width, rounded half-up to three places: a 1080x1920 screen gives 1.778 and a
        // 1080x2340 screen gives 2.167.
        BigDecimal ratio = heightD.divide(widthD, 3, BigDecimal.ROUND_HALF_UP);
        // Ratios up to 1.8, such as 1.778, get icon_start, and taller ones, such as 2.167, get
        // icon_start2, applied as the window background.
        if (ratio.compareTo(new BigDecimal(1.8)) <= 0) {
            getWindow().setBackgroundDrawableResource(R.mipmap.icon_start);
        } else {
            getWindow().setBackgroundDrawableResource(R.mipmap.icon_start2);
        }
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {

                }
            });
            getHuaWeiPushToken();
        }

        if(IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                  // Only state 0 counts as success here, and only then is the registration id
                  // stored and handed to the chat SDK through ThirdPushTokenMgr.
                  if(i == 0) {
                      String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                      ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                      ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                  }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so initData cannot start MainActivity after the user has
        // left the splash.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws at startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        finish();
    }

    /**
     * 引导处理
     */
    private void suggestLaunch() {
        // An empty or missing stored user id leads to LoginActivity, and any other value goes
        // straight to MainActivity.
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getAppUserId())) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else   {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }

        finish();
    }

    private void imLogin(final UserEntity mUserEntity) {
        TUIKit.login(mUserEntity.getId().toString(), mUserEntity.getTrtc_token().toString(), new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, String errMsg) {
                // The UI steps are posted with runOnUiThread so they run on the main thread
                // whatever thread reports the error.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wipes stored preferences, then sets the first-run flag to false so that
                        // value survives the wipe. ActivityCollector then closes open screens
                        // before LoginActivity starts.
                        PreferencesManager.getInstance().clear();
                        PreferencesManager.getInstance().setIsFirst(false);
                        ActivityCollector.removeAllActivity();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                finish();
            }
        });
    }
}
