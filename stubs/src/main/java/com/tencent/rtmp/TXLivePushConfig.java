// Stand-in for Tencent LiteAV (not served here): pusher settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public Bitmap mPauseImg;
    public boolean mFrontCamera = true;
    public boolean mEnablePureAudioPush;

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void enablePureAudioPush(boolean enable) {
        mEnablePureAudioPush = enable;
    }

    public void setFrontCamera(boolean front) {
        mFrontCamera = front;
    }
}
