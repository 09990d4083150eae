package com.welbelix.sns.liveroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.LoginInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.MLVBCommonDef;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;

import java.util.List;

import cn.tillusory.sdk.TiSDKManager;

/**
 * The live-room component: rooms over IM groups (room list, pushers, audiences, custom fields,
 * text and custom messages, link-mic), the local pusher and the remote players, and the 1:1 call
 * signalling. One process-wide instance.
 */
public abstract class MLVBLiveRoom {
    private static MLVBLiveRoomImpl sInstance;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Told with the pushers of the current room after updateAnchors2 read them again. */
    public interface UpdateAnchorsCallback {
        void onUpdateAnchors(int errCode, List<AnchorInfo> anchors);
    }

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setCustomListener(CustomListener listener);

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void getRoomList(int index, int count, IMLVBLiveRoomListener.GetRoomListCallback callback);

    /** The room of mRoomList with this room id or this creator, or null. */
    public abstract RoomInfo getRoomFromList(String roomID);

    /** Creates the room (IM group; roomID "" gives "room_&lt;userID&gt;") and pushes the local stream. */
    public abstract void createRoom(String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void enterRoom(int roomType, String roomID, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void enterRoom(String roomID, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /** The pushers known now; reads them again and reports the changes as onAnchorEnter/Exit. */
    public abstract List<AnchorInfo> updateAnchors2(boolean excludeRoomCreator, UpdateAnchorsCallback callback);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void responseJoinAnchor(String userID, boolean agree, String reason);

    public abstract void joinAnchor(String reason, IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userID);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel);

    public abstract void setBeautyByYB(TiSDKManager tiSDKManager, boolean frontCamera);

    public abstract void enablePureAudioPush(boolean enable);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void switchCamera();

    public abstract boolean enableTorch(boolean enable);

    /** type "request" or "cancel", sent to receiverId; its answer comes back to callback. */
    public abstract void sendVideoRequestMsg(String type, String orderId, String userId, String receiverId, String extra,
                                             IMLVBLiveRoomListener.RequestVideoCallback callback);

    /** response "accept", "reject" or "timeOut" to the requester of a call. */
    public abstract void sendVideoResponseMsg(String callType, String requesterId, String response,
                                              IMLVBLiveRoomListener.RequestVideoResponseCallback callback);
}
