// Stand-in for Umeng social (not served here): third-party sign-in. No WeChat app or network is
// here, so getPlatformInfo answers onError (2008, app not installed) unless a run has handed
// UmengStandIn the account that authorised; then it answers onComplete with that account's info.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.UmengStandIn;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_INFO = 2;

    private static UMShareAPI sInstance;
    private UMShareConfig mConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = UmengStandIn.authorisedAccount(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, account);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable("错误码：2008 错误信息：没有安装应用"));
                }
            }
        });
    }
}
