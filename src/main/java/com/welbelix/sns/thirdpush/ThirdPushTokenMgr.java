/*
 * Stores the vendor push token in one shared instance and forwards it to TIMManager on request.
 * setThirdPushToken must run before setPushTokenToTIM, because the latter sends only what is
 * already stored.
 */
package com.welbelix.sns.thirdpush;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.welbelix.sns.utils.LogUtils;

/**
 * Keeps the vendor push token and hands it to the IM SDK for offline pushes.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        // A null or empty token is skipped silently, so a call made before the token arrives sends
        // nothing, and a later call is needed.
        if (TextUtils.isEmpty(mThirdPushToken)) {
            return;
        }
        TIMManager.getInstance().setOfflinePushToken(mThirdPushToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Failures are only logged, and nothing retries the call.
                LogUtils.e(TAG, "setOfflinePushToken failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "setOfflinePushToken ok");
            }
        });
    }
}
