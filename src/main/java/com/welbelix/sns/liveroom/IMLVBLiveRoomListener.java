/*
 * Declares the events MLVBLiveRoomImpl raises on the listener given to setListener, and the
 * callbacks each of its operations reports to. Room events arrive only while a room is current. A
 * callback answers only its own call, and its onError carries the IM error code, or -1 when a
 * local check fails.
 */
package com.welbelix.sns.liveroom;

import android.os.Bundle;

import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;

import java.util.ArrayList;

/**
 * Events of the live room and of 1:1 call signalling, plus the result callbacks of MLVBLiveRoom.
 * The events an anchor screen has no use for do nothing unless overridden.
 */
public interface IMLVBLiveRoomListener {

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /**
     * Raised when the current room's IM group is dismissed; by then this device has already left
     * the room.
     */
    void onRoomDestroy(String roomID);

    /** A pusher (link-mic user) joined the room; its seat is in PreferencesManager.getSeatMap(). */
    void onAnchorEnter(AnchorInfo anchorInfo);

    /**
     * Raised by refreshRoom for a pusher no longer listed; its seat is still in the seat map while
     * this runs.
     */
    void onAnchorExit(AnchorInfo anchorInfo);

    /**
     * Raised from the group's join tips with the nickname and avatar of the joiner's IM profile;
     * onAudienceExit comes from quit tips the same way.
     */
    default void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    default void onAudienceExit(AudienceInfo audienceInfo) {
    }

    /** A viewer asks the room creator for the link-mic seat {@code reason}. */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /**
     * The room creator removed this user from link-mic; the room does not stop this device's push
     * itself.
     */
    default void onKickoutJoinAnchor() {
    }

    default void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    default void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    /**
     * userName is the name the sender's signal carried, or the user id for text sent without a
     * signal.
     */
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    /** A 1:1 call signal ("request" or "cancel") with the call's order id. */
    default void onRequestVideo(VideoInfo videoInfo, String orderId) {
    }

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<RoomInfo> roomInfoList);
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * At most one of onAccept, onReject or onTimeOut follows a delivered request; onError means
     * the request was not delivered.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Play begin goes to onBegin, a network disconnect to onError, and every other player event to
     * onEvent.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * A reply of accept or timeOut maps to onAccept or onTimeOut; any other reply text is passed
     * to onReject.
     */
    interface RequestVideoCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface RequestVideoResponseCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
