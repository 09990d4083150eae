// Stand-in for Tencent's TRTC room service (not reachable here): the in-process rooms and their
// remote users, plus hooks through which a test run plays the remote users: enter, show or stop
// video and audio, send a custom command, leave, report network quality; and reads what this
// device sent.
package com.tencent.trtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TRTCStandIn {
    /** A custom command this device sent into its room. */
    public static class SentCmd {
        public int roomId;
        public String userId;
        public int cmdId;
        public byte[] data;
    }

    static class Remote {
        boolean video;
        boolean audio;
        int seq;
    }

    static final Map<Integer, Map<String, Remote>> sRooms = new HashMap<>();
    private static final List<SentCmd> sSent = new ArrayList<>();

    private TRTCStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized Map<String, Remote> room(int roomId) {
        Map<String, Remote> room = sRooms.get(roomId);
        if (room == null) {
            room = new LinkedHashMap<>();
            sRooms.put(roomId, room);
        }
        return room;
    }

    static synchronized void recordSent(int roomId, String userId, int cmdId, byte[] data) {
        SentCmd cmd = new SentCmd();
        cmd.roomId = roomId;
        cmd.userId = userId;
        cmd.cmdId = cmdId;
        cmd.data = data;
        sSent.add(cmd);
    }

    /** The TRTCCloud of this device when it is in roomId, else null. */
    private static TRTCCloud local(int roomId) {
        TRTCCloud cloud = TRTCCloud.sInstance;
        return cloud != null && cloud.isInRoom() && cloud.getRoomId() == roomId ? cloud : null;
    }

    // ---- hooks for a test run ----

    public static synchronized void remoteUserEnter(int roomId, String userId) {
        if (room(roomId).containsKey(userId)) {
            return;
        }
        room(roomId).put(userId, new Remote());
        TRTCCloud cloud = local(roomId);
        if (cloud != null) {
            cloud.notifyUserEnter(userId);
        }
    }

    public static synchronized void remoteUserVideo(int roomId, String userId, boolean available) {
        Remote remote = room(roomId).get(userId);
        if (remote == null || remote.video == available) {
            return;
        }
        remote.video = available;
        TRTCCloud cloud = local(roomId);
        if (cloud != null) {
            cloud.notifyVideo(userId, available);
        }
    }

    /** Returns false when the user is not in the room. */
    public static synchronized boolean remoteCustomCmd(int roomId, String userId, int cmdId, byte[] data) {
        Remote remote = room(roomId).get(userId);
        if (remote == null) {
            return false;
        }
        remote.seq++;
        TRTCCloud cloud = local(roomId);
        if (cloud != null) {
            cloud.notifyCustomCmd(userId, cmdId, remote.seq, data);
        }
        return true;
    }

    /** reason: 0 left, 1 timed out, 2 kicked. */
    public static synchronized void remoteUserExit(int roomId, String userId, int reason) {
        Remote remote = room(roomId).remove(userId);
        if (remote == null) {
            return;
        }
        TRTCCloud cloud = local(roomId);
        if (cloud != null) {
            cloud.notifyUserExit(userId, remote.video, remote.audio, reason);
        }
    }

    /** The last video frame this device sent, null before any. */
    public static synchronized TRTCCloudDef.TRTCVideoFrame getLastSentFrame() {
        return TRTCCloud.sInstance == null ? null : TRTCCloud.sInstance.mLastFrame;
    }

    public static synchronized List<SentCmd> getSentCustomCmds() {
        return new ArrayList<>(sSent);
    }

    public static synchronized void reset() {
        sRooms.clear();
        sSent.clear();
        TRTCCloud.destroySharedInstance();
    }
}
