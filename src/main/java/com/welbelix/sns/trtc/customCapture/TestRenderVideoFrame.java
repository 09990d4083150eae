package com.welbelix.sns.trtc.customCapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Renders the local frames TRTC hands back into a TextureView. The frames of TestSendCustomVideoData
 * carry no pixels, so each one is shown as a plain dark surface.
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {
    private TextureView mTextureView;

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
        TextureView view = mTextureView;
        Canvas canvas = view != null && view.isAvailable() ? view.lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(Color.rgb(0x20, 0x20, 0x20));
            view.unlockCanvasAndPost(canvas);
        }
    }
}
