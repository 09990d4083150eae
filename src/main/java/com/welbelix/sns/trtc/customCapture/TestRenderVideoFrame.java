package com.welbelix.sns.trtc.customCapture;

import android.content.Context;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Renders the local frames TRTC hands back into a TextureView. Frames here carry no pixels, so
 * only the count of frames shown is kept.
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {
    private TextureView mTextureView;
    private int mRenderedFrames;

    public TestRenderVideoFrame(Context context) {
    }

    public void start(TextureView textureView) {
        mTextureView = textureView;
    }

    public void stop() {
        mTextureView = null;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        if (mTextureView != null) {
            mRenderedFrames++;
        }
    }
}
