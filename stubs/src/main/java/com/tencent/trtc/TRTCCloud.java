// Stand-in for Tencent TRTC (not served here): the real-time room engine. A device and renderer
// stand-in: no audio or video is captured, sent or decoded. Entering a room joins the in-process
// room of TRTCStandIn; remote users played by a test reach the listener; settings are kept as given.
package com.tencent.trtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class TRTCCloud {
    static TRTCCloud sInstance;

    private final Context mContext;
    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mParams;
    private int mAppScene;
    private boolean mInRoom;
    private TXCloudVideoView mLocalView;
    private boolean mFrontCamera = true;
    private boolean mLocalAudio;
    private boolean mLocalVideoMuted;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private boolean mCustomCapture;
    TRTCCloudDef.TRTCVideoFrame mLastFrame;
    private TRTCCloudListener.TRTCVideoRenderListener mLocalRenderListener;
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private TRTCCloudDef.TRTCVideoEncParam mSmallEncParam;
    private boolean mSmallStream;
    private TRTCCloudDef.TRTCNetworkQosParam mQosParam;
    private TRTCCloudDef.TRTCTranscodingConfig mMixConfig;
    private int mPriorStreamType;
    private int mBeautyStyle;
    private int mBeautyLevel;
    private int mWhitenessLevel;
    private int mRuddinessLevel;
    private int mLocalFillMode;
    private final Map<String, Integer> mRemoteFillModes = new HashMap<>();
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

    private TRTCCloud(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance.exitRoom();
            sInstance = null;
        }
    }

    /**
     * This stub always returns a fixed text instead of the version of a linked SDK, so callers
     * that parse or compare the version get the same value on every run.
     */
    public static String getSDKVersion() {
        return "6.9-standin";
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the real engine, no server is contacted: the room joined is the in-process one held
     * by TRTCStandIn, and the time handed to onEnterRoom only covers this method's own checks and
     * the room lookup.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = System.currentTimeMillis();
        int err = 0;
        if (params == null) {
            err = -3316;
        } else if (params.roomId <= 0) {
            err = -3318;
        } else if (params.userId == null || params.userId.isEmpty()) {
            err = -3319;
        } else if (params.userSig == null || params.userSig.isEmpty()) {
            err = -3320;
        }
        if (err != 0) {
            final int code = err;
            notifyListener(l -> l.onEnterRoom(code));
            notifyListener(l -> l.onError(code, "enter room failed: invalid parameters", new Bundle()));
            return;
        }
        if (mInRoom) {
            exitRoom();
        }
        mParams = params;
        mAppScene = scene;
        mInRoom = true;
        final List<String> users;
        final Map<String, TRTCStandIn.Remote> room;
        synchronized (TRTCStandIn.class) {
            room = TRTCStandIn.room(params.roomId);
            users = new ArrayList<>(room.keySet());
        }
        notifyListener(l -> l.onEnterRoom(System.currentTimeMillis() - start));
        for (String userId : users) {
            TRTCStandIn.Remote remote = room.get(userId);
            notifyUserEnter(userId);
            if (remote != null && remote.video) {
                notifyVideo(userId, true);
            }
            if (remote != null && remote.audio) {
                notifyAudio(userId, true);
            }
        }
    }

    public void exitRoom() {
        if (!mInRoom) {
            return;
        }
        mInRoom = false;
        for (TXCloudVideoView view : mRemoteViews.values()) {
            view.setRenderSource(null);
        }
        mRemoteViews.clear();
        notifyListener(l -> l.onExitRoom(0));
    }

    boolean isInRoom() {
        return mInRoom;
    }

    int getRoomId() {
        return mParams == null ? 0 : mParams.roomId;
    }

    String getUserId() {
        return mParams == null ? null : mParams.userId;
    }

    /**
     * With permission granted, the stub only records the camera side and labels the view; no
     * camera is opened and no frames reach the view, unlike the real call, which starts capture
     * and renders it.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            TRTCStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError(-1314, "camera not authorized", new Bundle());
                    }
                }
            });
            return;
        }
        mFrontCamera = frontCamera;
        mLocalView = view;
        if (view != null) {
            view.setRenderSource("camera " + (frontCamera ? "front" : "back"));
        }
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        if (mLocalView != null) {
            mLocalView.setRenderSource("camera " + (mFrontCamera ? "front" : "back"));
        }
    }

    public void startLocalAudio() {
        mLocalAudio = true;
    }

    public void muteLocalVideo(boolean mute) {
        mLocalVideoMuted = mute;
    }

    /**
     * Only a label naming the user is set on the view; the real call decodes and draws that user's
     * video there.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (view == null) {
            return;
        }
        mRemoteViews.put(userId, view);
        view.setRenderSource("user " + userId);
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = mRemoteViews.remove(userId);
        if (view != null) {
            view.setRenderSource(null);
        }
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
        mBeautyStyle = style;
        mBeautyLevel = beauty;
        mWhitenessLevel = white;
        mRuddinessLevel = ruddiness;
    }

    public void setLocalViewFillMode(int mode) {
        mLocalFillMode = mode;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        mRemoteFillModes.put(userId, mode);
    }

    public void setAudioRoute(int route) {
        final int old = mAudioRoute;
        mAudioRoute = route;
        if (old != route) {
            notifyListener(l -> l.onAudioRouteChanged(route, old));
        }
    }

    /**
     * The encoder, network, small-stream, prior-stream and mix settings below are only stored and
     * never read back here, so they change nothing a caller can observe, unlike the real engine,
     * which applies them to the stream.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        mQosParam = param;
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        mSmallStream = enable;
        mSmallEncParam = smallParam;
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        mPriorStreamType = streamType;
        return 0;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        mMixConfig = config;
    }

    public void enableCustomVideoCapture(boolean enable) {
        mCustomCapture = enable;
    }

    /** A frame of the app's own capture: kept as the last one sent, and handed to the local
     *  render listener; none while the local video is muted. */
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
        if (!mCustomCapture || frame == null || mLocalVideoMuted) {
            return;
        }
        mLastFrame = frame;
        TRTCCloudListener.TRTCVideoRenderListener listener = mLocalRenderListener;
        if (listener != null) {
            listener.onRenderVideoFrame(getUserId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, frame);
        }
    }

    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        mLocalRenderListener = listener;
        return 0;
    }

    /** false when not in a room, cmdID is outside 1..10 or data is over 1 KB. */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (!mInRoom || cmdID < 1 || cmdID > 10 || data == null || data.length > 1024) {
            return false;
        }
        TRTCStandIn.recordSent(getRoomId(), getUserId(), cmdID, data);
        return true;
    }

    // ---- events from the room service (TRTCStandIn) ----

    /** Hands an event to the listener set when it arrives, on the main thread. */
    private void notifyListener(final Consumer<TRTCCloudListener> event) {
        TRTCStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    event.accept(mListener);
                }
            }
        });
    }

    void notifyUserEnter(String userId) {
        notifyListener(l -> l.onUserEnter(userId));
    }

    void notifyVideo(String userId, boolean available) {
        notifyListener(l -> l.onUserVideoAvailable(userId, available));
    }

    void notifyAudio(String userId, boolean available) {
        notifyListener(l -> l.onUserAudioAvailable(userId, available));
    }

    void notifyCustomCmd(String userId, int cmdId, int seq, byte[] data) {
        notifyListener(l -> l.onRecvCustomCmdMsg(userId, cmdId, seq, data));
    }

    void notifyUserExit(String userId, boolean hadVideo, boolean hadAudio, int reason) {
        if (hadVideo) {
            notifyVideo(userId, false);
        }
        if (hadAudio) {
            notifyAudio(userId, false);
        }
        notifyListener(l -> l.onUserExit(userId, reason));
    }
}
