// Stand-in for Tencent LiteAV (not served here): the video view. No video is decoded here: the
// view shows a plain dark surface labelled with what it renders (camera, stream or TRTC user).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {
    private final TextView mLabel;
    private TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.LTGRAY);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void addVideoView(TextureView view) {
        removeVideoView();
        mVideoView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView);
            mVideoView = null;
        }
    }

    /** Set by the pusher, player and TRTC stand-ins: what this view shows, null when nothing. */
    public void setRenderSource(String source) {
        mLabel.setText(source == null ? "" : source);
        mLabel.setBackgroundColor(source == null ? Color.TRANSPARENT : Color.rgb(0x20, 0x20, 0x20));
    }

    public void onDestroy() {
        setRenderSource(null);
        removeVideoView();
    }
}
