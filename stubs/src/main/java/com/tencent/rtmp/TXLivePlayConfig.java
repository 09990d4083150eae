// Stand-in for Tencent LiteAV (not served here): player settings, kept as given.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean mAutoAdjustCacheTime = true;
    public float mCacheTime = 5;
    public float mMinAutoAdjustCacheTime = 1;
    public float mMaxAutoAdjustCacheTime = 5;
    public int mConnectRetryCount = 3;
    public int mConnectRetryInterval = 3;
    public boolean mEnableMessage;

    public void setAutoAdjustCacheTime(boolean enable) {
        mAutoAdjustCacheTime = enable;
    }

    public void setCacheTime(float seconds) {
        mCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        mMinAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        mMaxAutoAdjustCacheTime = seconds;
    }

    public void setConnectRetryCount(int count) {
        mConnectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        mConnectRetryInterval = seconds;
    }

    public void setEnableMessage(boolean enable) {
        mEnableMessage = enable;
    }
}
