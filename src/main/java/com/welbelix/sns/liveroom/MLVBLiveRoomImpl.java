/*
 * Runs the live room on top of the IM SDK and the push/play SDK. Room state lives in the IM
 * group's custom fields. Pusher and custom-field changes made by a member are announced with a
 * group signal, and every member then reads the group again through refreshRoom. refreshRoom
 * compares the pushers it reads against mPushers to raise onAnchorEnter/Exit, and it writes the
 * seat map. Operations report through callbacks wrapped by relay. Incoming messages reach
 * onNewMessages, which splits them into group signals, group tips and C2C signals. A user logs in,
 * then creates or enters a room; until then there is no room id to act on, and leaveLocally resets
 * all per-room state.
 */
package com.welbelix.sns.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.LoginInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.MLVBCommonDef;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.utils.PreferencesManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.tillusory.sdk.TiSDKManager;

/**
 * A room is an IM group of type AVChatRoom. Its custom fields hold the room name ("roomInfo"),
 * the JSON of the room's custom info ("custom") and one "pusher_&lt;userID&gt;" AnchorInfo JSON per
 * pusher (the creator, and the link-mic users with their seat as reason). The group's join/quit
 * tips are the audience notices and its dismissal destroys the room. Signals are IM custom
 * elements {"cmd":..., "data":{...}}: in the group for messages and notices, C2C for link-mic
 * and 1:1 calls.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom implements TIMMessageListener {
    /**
     * Rooms are listed and created only among IM groups of this type.
     */
    private static final String GROUP_TYPE = "AVChatRoom";
    /**
     * Prefix of every stream pushed here; the user id is appended, so a user pushes to the same
     * stream name as creator or as link-mic guest.
     */
    private static final String PUSH_URL = "rtmp://push.snsapp.example/live/stream_";
    /**
     * How long requestJoinAnchor waits for the creator's answer before it reports onTimeOut.
     */
    private static final int LINK_MIC_TIMEOUT_MS = 30 * 1000;

    /**
     * The last page from getRoomList; refreshRoom replaces or appends the current room in it, and
     * getRoomFromList searches it.
     */
    public ArrayList<RoomInfo> mRoomList = new ArrayList<>();
    /**
     * The self* helpers prefer this over the IM login user and the stored profile.
     */
    public LoginInfo mSelfAccountInfo;

    private final Context mContext;
    /**
     * Main-looper handler that runs the link-mic timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private IMLVBLiveRoomListener mListener;
    private CustomListener mCustomListener;
    private TXLivePusher mPusher;
    /**
     * Plays the room's main stream for enterRoom; it is kept apart from mPlayers, which holds one
     * player per remote pusher.
     */
    private TXLivePlayer mRoomPlayer;
    /**
     * Keyed by the pusher's userID.
     */
    private final Map<String, TXLivePlayer> mPlayers = new HashMap<>();
    /**
     * The other pushers last seen by refreshRoom, in the order they were first seen; it never
     * holds self, and it leaves out the creator while mExcludeCreator is set.
     */
    private final Map<String, AnchorInfo> mPushers = new LinkedHashMap<>();
    /**
     * Empty when not in a room; group replies, tips and link-mic signals for any other id are
     * ignored.
     */
    private String mCurrentRoomID = "";
    private boolean mIsCreator;
    /**
     * Set by each updateAnchors2 call and kept across rooms.
     */
    private boolean mExcludeCreator = true;
    private boolean mMuteAllRemote;
    /**
     * The pending link-mic request. An answer, the timeout, a newer request or leaveLocally clears
     * it, so at most one outcome is reported.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mJoinAnchorCallback;
    private Runnable mJoinAnchorTimeout;
    /**
     * Pending 1:1 call requests keyed by receiver id, so a reply is matched by its sender; a
     * second request to the same receiver replaces the first.
     */
    private final Map<String, IMLVBLiveRoomListener.RequestVideoCallback> mVideoCallbacks = new HashMap<>();

    MLVBLiveRoomImpl(Context context) {
        mContext = context;
        // Registered once for the life of the process-wide instance; every incoming IM message
        // passes through onNewMessages.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        // Replaces any earlier listener; with none set, room events are dropped.
        mListener = listener;
    }

    @Override
    public void setCustomListener(CustomListener listener) {
        mCustomListener = listener;
    }

    @Override
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        // A null login is rejected before any state changes.
        if (loginInfo == null) {
            callback.onError(-1, "no login info");
            return;
        }
        final LoginInfo previous = mSelfAccountInfo;
        // Set before the IM login answers, so selfId already reports the new user while the login
        // is in flight.
        mSelfAccountInfo = loginInfo;
        TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, relay(callback::onError, () -> {
            // Only a switch to another user drops the previous user's room state; logging in again
            // as the same user keeps the room.
            if (previous != null && !loginInfo.userID.equals(previous.userID)) {
                leaveLocally();
            }
            // Others see this name and avatar in the group tips.
            HashMap<String, Object> profile = new HashMap<>();
            profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, loginInfo.userName);
            profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL, loginInfo.userAvatar);
            // The caller's success also waits for the profile write, and a failure in either step
            // goes to onError.
            TIMFriendshipManager.getInstance().modifySelfProfile(profile, relay(callback::onError, callback::onSuccess));
        }));
    }

    @Override
    public void getRoomList(final int index, final int count, final IMLVBLiveRoomListener.GetRoomListCallback callback) {
        TIMGroupManager.getInstance().getGroupList(GROUP_TYPE, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> groups) {
                ArrayList<RoomInfo> list = new ArrayList<>();
                // Skips index groups and takes at most count: index 2 and count 3 over 4 groups
                // yields groups 2 and 3.
                for (int i = index; i < groups.size() && list.size() < count; i++) {
                    list.add(toRoomInfo(groups.get(i)));
                }
                // The page replaces the list rather than merging into it, so getRoomFromList finds
                // only this page plus rooms that refreshRoom added later.
                mRoomList = list;
                callback.onSuccess(list);
            }
        });
    }

    @Override
    public RoomInfo getRoomFromList(String roomID) {
        for (RoomInfo room : mRoomList) {
            // Matching the creator as well lets a user id find the room that user created.
            if (room.roomID.equals(roomID) || room.roomCreator.equals(roomID)) {
                return room;
            }
        }
        return null;
    }

    @Override
    public void createRoom(String roomID, final String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        final String self = selfId();
        // An empty self id means neither login nor an IM session gave a user, so there is no one
        // to push as.
        if (self.isEmpty()) {
            callback.onError(-1, "not logged in");
            return;
        }
        // A null roomID is treated like an empty one.
        String id = roomID == null || roomID.isEmpty() ? "room_" + self : roomID;
        TIMGroupManager.getInstance().createGroup(new TIMGroupManager.CreateGroupParam(GROUP_TYPE, roomInfo).setGroupId(id),
                new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(final String groupId) {
                        // The room becomes current before the push starts, so later signals and
                        // refreshes target it.
                        mCurrentRoomID = groupId;
                        mIsCreator = true;
                        String url = PUSH_URL + self;
                        // startPlay and startPusher return 0 on success; any other value fails the
                        // creation.
                        if (ensurePusher().startPusher(url) != 0) {
                            callback.onError(-1, "push failed: " + url);
                            return;
                        }
                        AnchorInfo me = new AnchorInfo(self, selfName(), selfAvatar(), url);
                        // An empty reason keeps the creator out of the seat map that refreshRoom
                        // writes.
                        me.reason = "";
                        Map<String, String> custom = new HashMap<>();
                        custom.put("roomInfo", roomInfo);
                        custom.put("custom", "{}");
                        custom.put("pusher_" + self, mGson.toJson(me));
                        // All three fields are written in one call. refreshRoom is started but not
                        // awaited, so success may arrive before mRoomList holds the room.
                        TIMGroupManager.getInstance().modifyGroupCustom(groupId, custom, relay(callback::onError, () -> {
                            refreshRoom(null);
                            callback.onSuccess(groupId);
                        }));
                    }
                });
    }

    @Override
    public void enterRoom(int roomType, String roomID, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // roomType is not used; both overloads join the same way.
        enterRoom(roomID, playUrl, view, callback);
    }

    @Override
    public void enterRoom(final String roomID, final String playUrl, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        final Runnable joined = () -> {
            mCurrentRoomID = roomID;
            mIsCreator = false;
            // The room is read first so mRoomList holds its pushers when the stream to play is
            // chosen.
            refreshRoom(() -> {
                // The room's own stream when the room has one, else the URL given.
                RoomInfo room = getRoomFromList(roomID);
                String url = playUrl;
                for (AnchorInfo pusher : room == null ? Collections.<AnchorInfo>emptyList() : room.pushers) {
                    // The creator's entry carries the accelerated URL of the room's main stream,
                    // which overrides playUrl.
                    if (pusher.userID.equals(room.roomCreator)) {
                        url = pusher.accelerateURL;
                    }
                }
                playRoom(url, view);
                callback.onSuccess();
            });
        };
        // 10013: already a member, as after a re-login.
        TIMGroupManager.getInstance().applyJoinGroup(roomID, "", relay((code, desc) -> {
            // Only this code counts as joined; any other error fails the entry and leaves the
            // current room untouched.
            if (code == 10013) {
                joined.run();
            } else {
                callback.onError(code, desc);
            }
        }, joined));
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // The room id and role are read first because leaveLocally clears both.
        String roomID = mCurrentRoomID;
        boolean creator = mIsCreator;
        if (!creator) {
            // This must run before leaveLocally, which stops the pusher and clears the room id
            // that removeSelfPusher needs.
            removeSelfPusher();
        }
        leaveLocally();
        TIMCallBack done = relay(callback::onError, callback::onSuccess);
        if (creator) {
            // The creator dismisses the group, which other members receive as the room's
            // destruction; everyone else only quits it.
            TIMGroupManager.getInstance().deleteGroup(roomID, done);
        } else {
            TIMGroupManager.getInstance().quitGroup(roomID, done);
        }
    }

    @Override
    public List<AnchorInfo> updateAnchors2(boolean excludeRoomCreator, final UpdateAnchorsCallback callback) {
        // Kept for later refreshes too, not only this one.
        mExcludeCreator = excludeRoomCreator;
        refreshRoom(() -> {
            if (callback != null) {
                // Called with 0 and a fresh copy once the read finishes; refreshRoom also runs
                // this after a failed read.
                callback.onUpdateAnchors(0, new ArrayList<>(mPushers.values()));
            }
        });
        // Returns the pushers known before the refresh; the refreshed list reaches only the
        // callback.
        return new ArrayList<>(mPushers.values());
    }

    @Override
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // The text travels as its own element beside a CustomTextMsg signal, which carries the
        // sender's name and avatar.
        TIMMessage msg = signal("CustomTextMsg", new JsonObject());
        TIMTextElem text = new TIMTextElem();
        text.setText(message);
        msg.addElement(text);
        // A null callback means nothing is reported.
        send(TIMConversationType.Group, mCurrentRoomID, msg, callback == null ? null : relay(callback::onError, callback::onSuccess));
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        JsonObject data = new JsonObject();
        // The caller's cmd is nested inside data; the outer cmd stays CustomCmdMsg so receivers
        // route it to onRecvRoomCustomMsg.
        data.addProperty("cmd", cmd);
        data.addProperty("msg", message);
        sendGroupSignal("CustomCmdMsg", data, callback == null ? null : relay(callback::onError, callback::onSuccess));
    }

    @Override
    public void setCustomInfo(final MLVBCommonDef.CustomFieldOp op, final String key, final Object value,
                              final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        final String roomID = mCurrentRoomID;
        // Reads the group again instead of using mRoomList, so the write starts from the group's
        // current custom JSON.
        TIMGroupManager.getInstance().getGroupDetailInfo(roomID, new TIMValueCallBack<TIMGroupDetailInfo>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMGroupDetailInfo info) {
                // A missing custom field starts from {}, and the value is stored under key as
                // JSON; key k with value "0" gives {"k":"0"}.
                JsonObject custom = new JsonParser().parse(toRoomInfo(info).custom).getAsJsonObject();
                custom.add(key, mGson.toJsonTree(value));
                TIMGroupManager.getInstance().modifyGroupCustom(roomID, Collections.singletonMap("custom", custom.toString()),
                        relay(callback::onError, () -> {
                            // Members refresh and raise onAudioChange on this signal; it is sent
                            // without waiting, and its result is ignored.
                            sendGroupSignal("notifyCustomChange", new JsonObject(), null);
                            callback.onSuccess();
                        }));
            }
        });
    }

    @Override
    public void requestJoinAnchor(String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // The current room must be in mRoomList to know its creator; the refresh in enterRoom puts
        // it there.
        RoomInfo room = getRoomFromList(mCurrentRoomID);
        if (room == null) {
            callback.onError(-1, "not in a room");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "request");
        data.addProperty("roomID", mCurrentRoomID);
        data.addProperty("reason", reason);
        // The timeout starts only once the request is delivered; a send failure reaches onError
        // with no timer set.
        sendSignal(TIMConversationType.C2C, room.roomCreator, "linkmic", data, relay(callback::onError, () -> {
            // A newer request cancels the older request's timer and takes its place, so the older
            // request gets no outcome.
            mHandler.removeCallbacks(mJoinAnchorTimeout);
            mJoinAnchorCallback = callback;
            mJoinAnchorTimeout = () -> {
                // Fires only if this request is still the pending one, so an answer that arrived
                // first keeps it silent.
                if (mJoinAnchorCallback == callback) {
                    mJoinAnchorCallback = null;
                    callback.onTimeOut();
                }
            };
            mHandler.postDelayed(mJoinAnchorTimeout, LINK_MIC_TIMEOUT_MS);
        }));
    }

    @Override
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "response");
        data.addProperty("roomID", mCurrentRoomID);
        data.addProperty("result", agree ? "accept" : "reject");
        data.addProperty("reason", reason);
        // No result is reported; the requester accepts the answer only if its roomID matches the
        // requester's own current room.
        sendSignal(TIMConversationType.C2C, userID, "linkmic", data, null);
    }

    @Override
    public void joinAnchor(final String reason, final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        final String self = selfId();
        final String url = PUSH_URL + self;
        // Fails without touching the group when not in a room or when the push does not start.
        if (mCurrentRoomID.isEmpty() || ensurePusher().startPusher(url) != 0) {
            callback.onError(-1, "cannot push in room '" + mCurrentRoomID + "'");
            return;
        }
        AnchorInfo me = new AnchorInfo(self, selfName(), selfAvatar(), url);
        me.reason = reason;
        // Writes only this user's pusher key, with the seat as reason, and leaves the other fields
        // untouched.
        TIMGroupManager.getInstance().modifyGroupCustom(mCurrentRoomID, Collections.singletonMap("pusher_" + self, mGson.toJson(me)),
                relay((code, desc) -> {
                    // Stops the stream started above so that no push runs without a pusher entry.
                    mPusher.stopPusher();
                    callback.onError(code, desc);
                }, () -> {
                    // Other members refresh on this signal; its result is not awaited.
                    sendGroupSignal("notifyPusherChange", new JsonObject(), null);
                    // A new seat starts with its mic open, so the seat readers find its key.
                    setCustomInfo(MLVBCommonDef.CustomFieldOp.SET, "anchor_disabled_" + self, "0",
                            new IMLVBLiveRoomListener.SetCustomInfoCallback() {
                                @Override
                                public void onError(int errCode, String errInfo) {
                                    callback.onError(errCode, errInfo);
                                }

                                @Override
                                public void onSuccess() {
                                    // Success waits for the mic key to be written, then a refresh
                                    // is started.
                                    refreshRoom(null);
                                    callback.onSuccess();
                                }
                            });
                }));
    }

    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        if (mCurrentRoomID.isEmpty()) {
            callback.onError(-1, "not in a room");
            return;
        }
        // Does nothing unless this device is pushing; success is reported at once, without waiting
        // for the group write.
        removeSelfPusher();
        callback.onSuccess();
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "kickout");
        data.addProperty("roomID", mCurrentRoomID);
        // The receiver only raises onKickoutJoinAnchor; stopping its own push is left to its
        // listener.
        sendSignal(TIMConversationType.C2C, userID, "linkmic", data, null);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        ensurePusher().getConfig().setFrontCamera(frontCamera);
        // mPusher is non-null here because ensurePusher ran on the line above.
        mPusher.startCameraPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        if (mPusher != null) {
            // Without a pusher there is no preview to stop.
            mPusher.stopCameraPreview(true);
        }
    }

    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // An earlier player for the same userID is stopped first, so each pusher has at most one
        // player.
        stopRemoteView(anchorInfo);
        TXLivePlayer player = new TXLivePlayer(mContext);
        player.setPlayerView(view);
        // The player starts with the current mute-all choice.
        player.setMute(mMuteAllRemote);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    callback.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION));
                } else {
                    callback.onEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Stored before startPlay, so a player whose start fails is still stopped by
        // stopRemoteView or leaveLocally.
        mPlayers.put(anchorInfo.userID, player);
        if (player.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC) != 0) {
            callback.onError(-1, "cannot play " + anchorInfo.accelerateURL);
        }
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        TXLivePlayer player = mPlayers.remove(anchorInfo.userID);
        if (player != null) {
            // Removing the player from the map first means a second call finds nothing and does
            // nothing.
            player.stopPlay(true);
        }
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        ensurePusher().getConfig().setPauseImg(bitmap);
    }

    @Override
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        ensurePusher().setBeautyFilter(style, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    /** The TiSDK levels (0-100) become the pusher's smoothing and whitening (0-9). */
    @Override
    public void setBeautyByYB(TiSDKManager tiSDKManager, boolean frontCamera) {
        ensurePusher().getConfig().setFrontCamera(frontCamera);
        // Integer math: a TiSDK level of 50 gives 50*9/100 = 4, and 100 gives 9; ruddiness is
        // always 0.
        mPusher.setBeautyFilter(TXLiveConstants.BEAUTY_STYLE_SMOOTH, tiSDKManager.getSkinBlemishRemoval() * 9 / 100, tiSDKManager.getSkinWhitening() * 9 / 100, 0);
    }

    @Override
    public void enablePureAudioPush(boolean enable) {
        ensurePusher().getConfig().enablePureAudioPush(enable);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        ensurePusher().setMute(mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        // Remembered so that players made later, in startRemoteView or playRoom, start with the
        // same mute state.
        mMuteAllRemote = mute;
        for (TXLivePlayer player : mPlayers.values()) {
            player.setMute(mute);
        }
        if (mRoomPlayer != null) {
            mRoomPlayer.setMute(mute);
        }
    }

    @Override
    public void switchCamera() {
        ensurePusher().switchCamera();
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return ensurePusher().turnOnFlashLight(enable);
    }

    @Override
    public void sendVideoRequestMsg(final String type, String orderId, String userId, final String receiverId, String extra,
                                    final IMLVBLiveRoomListener.RequestVideoCallback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("orderId", orderId);
        data.addProperty("extra", extra);
        // Only a delivered message changes the pending map: a request stores the callback, and any
        // other type drops the receiver's entry.
        sendSignal(TIMConversationType.C2C, receiverId, "videoRequest", data, relay(callback::onError, () -> {
            if ("request".equals(type)) {
                mVideoCallbacks.put(receiverId, callback);
            } else {
                mVideoCallbacks.remove(receiverId);
            }
        }));
    }

    @Override
    public void sendVideoResponseMsg(String callType, String requesterId, String response,
                                     final IMLVBLiveRoomListener.RequestVideoResponseCallback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("type", callType);
        data.addProperty("response", response);
        // callType goes out under type; the requester's onC2CSignal reads only response.
        sendSignal(TIMConversationType.C2C, requesterId, "videoResponse", data, callback == null ? null : relay(callback::onError, callback::onSuccess));
    }

    // ---- incoming signals ----

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Another live-room instance's user is logged in: not ours.
        if (!TIMManager.getInstance().getLoginUser().equals(selfId())) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            JsonObject head = null;
            String text = null;
            // Within a message, the last custom element decides the signal, and one that is not a
            // JSON object with cmd clears it; the last text element gives the text; tips and
            // dismissals are handled as they are met.
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.Custom) {
                    // Custom data is read as UTF-8, matching how signal() encodes it.
                    JsonElement json = parse(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                    head = json != null && json.isJsonObject() && json.getAsJsonObject().has("cmd") ? json.getAsJsonObject() : null;
                } else if (elem.getType() == TIMElemType.Text) {
                    text = ((TIMTextElem) elem).getText();
                } else if (elem.getType() == TIMElemType.GroupTips) {
                    onGroupTips((TIMGroupTipsElem) elem);
                } else if (elem.getType() == TIMElemType.GroupSystem
                        && ((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElem.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                        && ((TIMGroupSystemElem) elem).getGroupId().equals(mCurrentRoomID)) {
                    // Dismissal of the current room clears local state before the listener hears
                    // onRoomDestroy.
                    leaveLocally();
                    if (mListener != null) {
                        mListener.onRoomDestroy(((TIMGroupSystemElem) elem).getGroupId());
                    }
                }
            }
            // A signal without data gets an empty object, so every str lookup on it returns "".
            JsonObject data = head != null && head.has("data") ? head.getAsJsonObject("data") : new JsonObject();
            String cmd = head == null ? "" : head.get("cmd").getAsString();
            String sender = msg.getSender();
            // Messages with neither a signal nor text are skipped, and C2C messages without a
            // signal are ignored as well.
            if (head == null && text == null) {
                continue;
            } else if (msg.getConversation().getType() == TIMConversationType.Group) {
                onGroupSignal(msg.getConversation().getPeer(), sender, cmd, data, text);
            } else if (head != null) {
                onC2CSignal(sender, cmd, data);
            }
        }
        return false;
    }

    private void onGroupSignal(String roomID, String sender, String cmd, JsonObject data, String text) {
        if (!roomID.equals(mCurrentRoomID)) {
            return;
        }
        // Names come from the userName that signal() adds; a plain text message without a signal
        // falls back to the sender id.
        String name = str(data, "userName").isEmpty() ? sender : str(data, "userName");
        String avatar = str(data, "userAvatar");
        // Text is checked before cmd, so a CustomTextMsg is recognised by its text element, not by
        // its cmd.
        if (text != null) {
            if (mListener != null) {
                mListener.onRecvRoomTextMsg(roomID, sender, name, avatar, text);
            }
        } else if ("notifyPusherChange".equals(cmd)) {
            refreshRoom(null);
        } else if ("notifyCustomChange".equals(cmd)) {
            refreshRoom(null);
            if (mCustomListener != null) {
                mCustomListener.onAudioChange();
            }
        } else if ("CustomCmdMsg".equals(cmd) && mListener != null) {
            mListener.onRecvRoomCustomMsg(roomID, sender, name, avatar, str(data, "cmd"), str(data, "msg"));
        }
    }

    private void onGroupTips(TIMGroupTipsElem tips) {
        // Tips of other groups, and all tips while no listener is set, are dropped.
        if (!tips.getGroupId().equals(mCurrentRoomID) || mListener == null) {
            return;
        }
        TIMUserProfile user = tips.getOpUserInfo();
        // The name and avatar come from the IM profile that login() wrote.
        AudienceInfo audience = new AudienceInfo(tips.getOpUser(), user.getNickName(), user.getFaceUrl());
        if (tips.getTipsType() == TIMGroupTipsType.Join) {
            mListener.onAudienceEnter(audience);
        } else if (tips.getTipsType() == TIMGroupTipsType.Quit) {
            mListener.onAudienceExit(audience);
        }
    }

    private void onC2CSignal(String sender, String cmd, JsonObject data) {
        String type = str(data, "type");
        // Link-mic signals count only for the room this device is in.
        if ("linkmic".equals(cmd) && str(data, "roomID").equals(mCurrentRoomID)) {
            // Requests reach the listener only on the creator's device.
            if ("request".equals(type) && mIsCreator && mListener != null) {
                mListener.onRequestJoinAnchor(new AnchorInfo(sender, str(data, "userName"), str(data, "userAvatar"), ""),
                        str(data, "reason"));
            } else if ("response".equals(type) && mJoinAnchorCallback != null) {
                IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = mJoinAnchorCallback;
                mJoinAnchorCallback = null;
                mHandler.removeCallbacks(mJoinAnchorTimeout);
                if ("accept".equals(str(data, "result"))) {
                    callback.onAccept();
                } else {
                    callback.onReject(str(data, "reason"));
                }
            } else if ("kickout".equals(type) && mListener != null) {
                mListener.onKickoutJoinAnchor();
            }
        } else if ("videoRequest".equals(cmd) && mListener != null) {
            // type is request or cancel, as the caller sent it.
            mListener.onRequestVideo(new VideoInfo(type, sender), str(data, "orderId"));
        } else if ("videoResponse".equals(cmd)) {
            // Removed on any reply, so a second reply from the same user finds nothing.
            IMLVBLiveRoomListener.RequestVideoCallback callback = mVideoCallbacks.remove(sender);
            String response = str(data, "response");
            if (callback == null) {
                return;
            } else if ("accept".equals(response)) {
                callback.onAccept();
            } else if ("timeOut".equals(response)) {
                callback.onTimeOut();
            } else {
                // Any other response text, for example reject, goes to onReject.
                callback.onReject(response);
            }
        }
    }

    // ---- room state ----

    /**
     * Reads the current room again: updates mRoomList, tells the listener which pushers left and
     * came, and writes their seats ("anchor_idx_&lt;userID&gt;": reason) for the seat readers. The
     * leavers are told before the seats are rewritten, so they still find theirs.
     */
    private void refreshRoom(final Runnable then) {
        final String roomID = mCurrentRoomID;
        TIMGroupManager.getInstance().getGroupDetailInfo(roomID, new TIMValueCallBack<TIMGroupDetailInfo>() {
            @Override
            public void onError(int code, String desc) {
                // A failed read still runs then, so callers waiting on the refresh continue.
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onSuccess(TIMGroupDetailInfo info) {
                // A reply for a room that was left or replaced meanwhile is dropped, so it cannot
                // overwrite the current room's state.
                if (!roomID.equals(mCurrentRoomID)) {
                    return;
                }
                RoomInfo room = toRoomInfo(info);
                // The room is replaced in place or appended; the rest of the list is kept.
                RoomInfo old = getRoomFromList(roomID);
                if (old != null) {
                    mRoomList.set(mRoomList.indexOf(old), room);
                } else {
                    mRoomList.add(room);
                }
                Map<String, AnchorInfo> now = new LinkedHashMap<>();
                JsonObject seats = new JsonObject();
                for (AnchorInfo pusher : room.pushers) {
                    // Only pushers with a non-empty reason get a seat, so the creator's empty
                    // reason gives none.
                    if (pusher.reason != null && !pusher.reason.isEmpty()) {
                        seats.addProperty("anchor_idx_" + pusher.userID, pusher.reason);
                    }
                    // Self is never listed, and with mExcludeCreator the creator is left out too:
                    // with creator c, guest a and self, and exclusion on, now holds only a.
                    if (!pusher.userID.equals(selfId()) && !(mExcludeCreator && pusher.userID.equals(room.roomCreator))) {
                        now.put(pusher.userID, pusher);
                    }
                }
                // Iterates over a copy because entries are removed from mPushers inside the loop.
                for (AnchorInfo gone : new ArrayList<>(mPushers.values())) {
                    if (!now.containsKey(gone.userID)) {
                        mPushers.remove(gone.userID);
                        if (mListener != null) {
                            mListener.onAnchorExit(gone);
                        }
                    }
                }
                PreferencesManager.getInstance().setSeatMap(seats.toString());
                // Pushers already known are not announced again; only new user ids raise
                // onAnchorEnter.
                for (AnchorInfo pusher : now.values()) {
                    if (!mPushers.containsKey(pusher.userID)) {
                        mPushers.put(pusher.userID, pusher);
                        if (mListener != null) {
                            mListener.onAnchorEnter(pusher);
                        }
                    }
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    private RoomInfo toRoomInfo(TIMGroupDetailInfo info) {
        RoomInfo room = new RoomInfo();
        room.roomID = info.getGroupId();
        room.roomCreator = info.getGroupOwner();
        Map<String, String> custom = info.getCustom();
        // createRoom stores the name both as the group name and in roomInfo; the field wins when
        // present.
        room.roomInfo = custom.containsKey("roomInfo") ? custom.get("roomInfo") : info.getGroupName();
        room.custom = custom.containsKey("custom") ? custom.get("custom") : "{}";
        for (Map.Entry<String, String> entry : custom.entrySet()) {
            if (entry.getKey().startsWith("pusher_")) {
                // Each pusher_ key holds one AnchorInfo JSON, as createRoom and joinAnchor wrote
                // it.
                room.pushers.add(mGson.fromJson(entry.getValue(), AnchorInfo.class));
            }
        }
        // Pushers are members too, so they are subtracted: 10 members with 2 pushers give 8, and
        // the result never goes below 0.
        room.audienceCount = (int) Math.max(0, info.getMemberNum() - room.pushers.size());
        return room;
    }

    private void removeSelfPusher() {
        // Acts only while this device is pushing, so a second call, or a call after leaveLocally,
        // does nothing.
        if (mPusher == null || !mPusher.isPushing()) {
            return;
        }
        mPusher.stopPusher();
        Map<String, String> custom = new HashMap<>();
        // A null value clears this user's pusher key; the result of the write is not awaited.
        custom.put("pusher_" + selfId(), null);
        TIMGroupManager.getInstance().modifyGroupCustom(mCurrentRoomID, custom, null);
        // Tells the members to refresh, so they raise onAnchorExit for this user.
        sendGroupSignal("notifyPusherChange", new JsonObject(), null);
    }

    /** Forgets the current room on this device: players, pusher, pushers, pending link-mic. */
    private void leaveLocally() {
        if (mRoomPlayer != null) {
            mRoomPlayer.stopPlay(true);
            mRoomPlayer = null;
        }
        for (TXLivePlayer player : mPlayers.values()) {
            player.stopPlay(true);
        }
        mPlayers.clear();
        // The pusher is stopped but kept, so ensurePusher reuses the same object later.
        if (mPusher != null) {
            mPusher.stopPusher();
        }
        mPushers.clear();
        mCurrentRoomID = "";
        // The room id and the pending link-mic request are cleared; mRoomList, mVideoCallbacks and
        // mExcludeCreator are kept.
        mIsCreator = false;
        mJoinAnchorCallback = null;
        // Cancels the timer so the cleared request never reports a timeout.
        mHandler.removeCallbacks(mJoinAnchorTimeout);
    }

    private void playRoom(String url, TXCloudVideoView view) {
        if (mRoomPlayer != null) {
            mRoomPlayer.stopPlay(true);
        }
        mRoomPlayer = new TXLivePlayer(mContext);
        mRoomPlayer.setPlayerView(view);
        mRoomPlayer.setMute(mMuteAllRemote);
        mRoomPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Without a listener, play events are dropped.
                if (mListener == null) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // Only a network disconnect counts as an error; every other event goes to the
                    // debug log.
                    mListener.onError(event, param.getString(TXLiveConstants.EVT_DESCRIPTION), param);
                } else {
                    mListener.onDebugLog("play event " + event);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        boolean rtmp = url != null && url.startsWith("rtmp://");
        mRoomPlayer.startPlay(url, rtmp ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    private TXLivePusher ensurePusher() {
        // Created once, on first use; every pusher call goes through here or runs after it.
        if (mPusher == null) {
            mPusher = new TXLivePusher(mContext);
        }
        return mPusher;
    }

    // ---- signals ----

    private TIMMessage signal(String cmd, JsonObject data) {
        // Adds the sender's name and avatar to the caller's data object, then wraps it as
        // {"cmd":cmd,"data":data} in UTF-8; sendRoomCustomMsg("gift","x") sends
        // {"cmd":"CustomCmdMsg","data":{"cmd":"gift","msg":"x","userName":...,"userAvatar":...}}.
        data.addProperty("userName", selfName());
        data.addProperty("userAvatar", selfAvatar());
        JsonObject head = new JsonObject();
        head.addProperty("cmd", cmd);
        head.add("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(head.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    private void sendGroupSignal(String cmd, JsonObject data, TIMCallBack callback) {
        // Group signals always go to the current room id.
        sendSignal(TIMConversationType.Group, mCurrentRoomID, cmd, data, callback);
    }

    private void sendSignal(TIMConversationType type, String peer, String cmd, JsonObject data, TIMCallBack callback) {
        send(type, peer, signal(cmd, data), callback);
    }

    private void send(TIMConversationType type, String peer, TIMMessage msg, final TIMCallBack callback) {
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // With a null callback the send reports nothing.
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Has the shape of an IM error callback, so method references such as callback::onError fit
     * relay.
     */
    private interface ErrorSink {
        void onError(int code, String desc);
    }

    /** An IM callback handing an error to onError and a success to onSuccess. */
    private static TIMCallBack relay(final ErrorSink onError, final Runnable onSuccess) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                onError.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                onSuccess.run();
            }
        };
    }

    private static JsonElement parse(String json) {
        try {
            // Malformed JSON gives null, so a custom element that is not JSON is not taken as a
            // signal.
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject data, String key) {
        JsonElement value = data.get(key);
        // A missing key or a JSON null reads as "".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String selfId() {
        // Before any login() call, the IM login user is used.
        return mSelfAccountInfo != null ? mSelfAccountInfo.userID : TIMManager.getInstance().getLoginUser();
    }

    private String selfName() {
        // Without login info, the name and avatar come from the stored profile in
        // PreferencesManager.
        return mSelfAccountInfo != null ? mSelfAccountInfo.userName : PreferencesManager.getInstance().getNickname();
    }

    private String selfAvatar() {
        return mSelfAccountInfo != null ? mSelfAccountInfo.userAvatar : PreferencesManager.getInstance().getHead_img();
    }
}
