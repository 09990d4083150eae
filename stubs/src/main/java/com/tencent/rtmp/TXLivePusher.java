// Stand-in for Tencent LiteAV (not served here): the RTMP pusher. A device stand-in: no camera
// frames are captured or sent (the preview names the camera and its beauty filter); starting to
// push publishes the stream id in LiveStandIn, where the players of this run can find it, and the
// usual events reach the push listener.
package com.tencent.rtmp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Context mContext;
    private final TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    private TXCloudVideoView mPreviewView;
    private String mUrl;
    private boolean mPaused;
    private boolean mMute;
    private boolean mTorch;
    private int mBeautyStyle;
    private int mBeautyLevel;
    private int mWhiteningLevel;
    private int mRuddyLevel;

    public TXLivePusher(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public TXLivePushConfig getConfig() {
        return mConfig;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            event(TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL, "open camera failed: no CAMERA permission");
            return;
        }
        mPreviewView = view;
        if (view != null) {
            view.setRenderSource(source());
        }
        event(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "camera opened");
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if (mPreviewView != null && isNeedClearLastImg) {
            mPreviewView.setRenderSource(null);
        }
        mPreviewView = null;
    }

    /** 0 when pushing starts; -1 when url is not an rtmp:// URL. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://") || LiveStandIn.streamId(url).isEmpty()) {
            return -1;
        }
        if (mUrl != null) {
            LiveStandIn.unpublish(mUrl);
        }
        mUrl = url;
        mPaused = false;
        LiveStandIn.publish(url);
        event(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected to the push server");
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begins");
        return 0;
    }

    public void stopPusher() {
        if (mUrl != null) {
            LiveStandIn.unpublish(mUrl);
            mUrl = null;
        }
    }

    public boolean isPushing() {
        return mUrl != null;
    }

    public void switchCamera() {
        mConfig.setFrontCamera(!mConfig.mFrontCamera);
        if (mPreviewView != null) {
            mPreviewView.setRenderSource(source());
        }
    }

    /** A device stand-in: the torch state is only kept. */
    public boolean turnOnFlashLight(boolean enable) {
        mTorch = enable;
        return true;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
        mRuddyLevel = ruddyLevel;
        if (mPreviewView != null) {
            mPreviewView.setRenderSource(source());
        }
        return true;
    }

    private String source() {
        return "camera " + (mConfig.mFrontCamera ? "front" : "back") + ", beauty " + mBeautyLevel + "/" + mWhiteningLevel + "/" + mRuddyLevel;
    }

    private void event(int code, String message) {
        LiveStandIn.event(code, message, (c, bundle) -> {
            if (mListener != null) {
                mListener.onPushEvent(c, bundle);
            }
        });
    }
}
