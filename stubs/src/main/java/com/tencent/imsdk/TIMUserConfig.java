// Stand-in for the Tencent IM SDK (not served here): per-login settings (the status listener).
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener mUserStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        mUserStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return mUserStatusListener;
    }
}
