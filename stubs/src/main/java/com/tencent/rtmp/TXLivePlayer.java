// Stand-in for Tencent LiteAV (not served here): the live/VOD player. A renderer stand-in: no
// media is fetched or decoded. A live URL plays when its stream is published in LiveStandIn (by a
// pusher of this run or a test hook), else the player reports the network loss it would end in;
// a VOD URL starts at once.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;
    private ITXLivePlayListener mListener;
    private TXCloudVideoView mView;
    String mStreamId;
    private boolean mMute;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    /** 0 when started; -1 empty url, -2 url does not fit the type, -3 unknown type. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        if (type < PLAY_TYPE_LIVE_RTMP || type > PLAY_TYPE_LOCAL_VIDEO) {
            return -3;
        }
        boolean rtmp = type == PLAY_TYPE_LIVE_RTMP || type == PLAY_TYPE_LIVE_RTMP_ACC;
        boolean http = type >= PLAY_TYPE_LIVE_FLV && type <= PLAY_TYPE_VOD_MP4;
        if (rtmp && !url.startsWith("rtmp://") || http && !url.startsWith("http://") && !url.startsWith("https://")) {
            return -2;
        }
        stopPlay(true);
        mStreamId = LiveStandIn.streamId(url);
        boolean live = type == PLAY_TYPE_LIVE_RTMP || type == PLAY_TYPE_LIVE_FLV || type == PLAY_TYPE_LIVE_RTMP_ACC;
        if (live && !LiveStandIn.isPublished(url)) {
            mStreamId = null;
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "stream not found after retries: " + url);
            return 0;
        }
        LiveStandIn.addPlayer(this);
        if (mView != null) {
            mView.setRenderSource("stream " + mStreamId);
        }
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        event(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begins");
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begins");
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        LiveStandIn.removePlayer(this);
        mStreamId = null;
        if (mView != null && isNeedClearLastImg) {
            mView.setRenderSource(null);
        }
        return 0;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    void streamLost() {
        LiveStandIn.removePlayer(this);
        mStreamId = null;
        event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "stream lost");
    }

    private void event(int code, String message) {
        LiveStandIn.event(code, message, (c, bundle) -> {
            if (mListener != null) {
                mListener.onPlayEvent(c, bundle);
            }
        });
    }
}
