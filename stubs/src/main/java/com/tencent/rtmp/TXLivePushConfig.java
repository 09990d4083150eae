// Stand-in for Tencent LiteAV (not served here): pusher settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public Bitmap mPauseImg;
    public int mPauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;
    public int mVideoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960;
    public int mVideoFPS = 15;
    public int mVideoBitrate = 1200;
    public boolean mAutoAdjustBitrate;
    public boolean mEnableAEC;
    public boolean mFrontCamera = true;
    public boolean mEnablePureAudioPush;

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        mAutoAdjustBitrate = enable;
    }

    public void enableAEC(boolean enable) {
        mEnableAEC = enable;
    }

    public void enablePureAudioPush(boolean enable) {
        mEnablePureAudioPush = enable;
    }

    public void setFrontCamera(boolean front) {
        mFrontCamera = front;
    }
}
