package com.welbelix.sns.trtc.customCapture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * The app's own capture for TRTC: while started, it hands a frame to TRTCCloud 15 times a second
 * (sendCustomVideoData). Frames carry size, time and camera; no pixels are read here.
 */
public class TestSendCustomVideoData {
    private static final int FRAME_INTERVAL_MS = 1000 / 15;

    private final TRTCCloud mTRTCCloud;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private int mCamera;

    private final Runnable mSendFrame = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
            frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
            frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
            frame.width = 540;
            frame.height = 960;
            frame.data = new byte[0];
            frame.timestamp = System.currentTimeMillis();
            frame.rotation = mCamera == 1 ? 270 : 90;
            mTRTCCloud.sendCustomVideoData(frame);
            mHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public TestSendCustomVideoData(Activity activity) {
        mTRTCCloud = TRTCCloud.sharedInstance(activity);
    }

    /** path: a video file to send instead of the camera ("" for the camera; no media is read here, frames
     *  are blank either way); camera: 1 front, 0 back. */
    public void start(String path, int camera) {
        mCamera = camera;
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mSendFrame);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mSendFrame);
    }

    public void switchCamera(int camera) {
        mCamera = camera;
    }
}
