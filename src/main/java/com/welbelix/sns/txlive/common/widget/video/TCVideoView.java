package com.welbelix.sns.txlive.common.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One seat's video: the view a pusher or player renders into, who is on it (userID), a loading
 * spinner and a "muted" mark. A long press asks the listener to kick the user on it.
 */
public class TCVideoView {

    public interface OnRoomViewListener {
        void onKickUser(String userId);
    }

    /** The user on this view; empty when it is free. */
    public String userID = "";
    public TXCloudVideoView videoView;

    /** The seat ("1"-"4", "101"-"104", "200") this view belongs to. */
    final String reason;
    boolean isUsed;

    private final ProgressBar mLoading;
    private final TextView mMuteMark;

    TCVideoView(Context context, String reason, final OnRoomViewListener listener) {
        this.reason = reason;
        videoView = new TXCloudVideoView(context);

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        videoView.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMuteMark = new TextView(context);
        mMuteMark.setText("已静音");
        mMuteMark.setTextColor(Color.WHITE);
        mMuteMark.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        mMuteMark.setVisibility(View.GONE);
        videoView.addView(mMuteMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        if (listener != null) {
            videoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isUsed || TextUtils.isEmpty(userID)) {
                        return false;
                    }
                    listener.onKickUser(userID);
                    return true;
                }
            });
        }
    }

    /** Taking the view marks it in use; freeing it forgets the user, the spinner and the mark. */
    public void setUsed(boolean used) {
        isUsed = used;
        if (!used) {
            userID = "";
            stopLoading(false);
            setMuteMic(false);
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
        }
    }

    public void setMuteMic(boolean mute) {
        mMuteMark.setVisibility(mute ? View.VISIBLE : View.GONE);
    }

    public void startLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading(boolean success) {
        mLoading.setVisibility(View.GONE);
    }
}
