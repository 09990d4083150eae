/*
 * Fetches the live-room list from the shared MLVBLiveRoom instance and converts each RoomInfo into
 * a TCVideoInfo for the caller's Listener. The result arrives later through the callback, not as a
 * return value. Both paths pass refresh as true and a non-null list: an error sends its error code
 * with an empty list, and success sends 0 with the converted rooms.
 */
package com.welbelix.sns.main.tab2.videolist.utils;

import android.content.Context;

import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;

/**
 * Reads the live-room list and hands it on as TCVideoInfo items.
 */
public class TCVideoListMgr {
    /**
     * Created eagerly and holds no fields, so calls to fetchLiveList share nothing but this
     * object.
     */
    private static final TCVideoListMgr sInstance = new TCVideoListMgr();

    public interface Listener {
        void onVideoList(int retCode, ArrayList<TCVideoInfo> result, boolean refresh);
    }

    public static TCVideoListMgr getInstance() {
        return sInstance;
    }

    public void fetchLiveList(Context context, final Listener listener) {
        // The arguments 0 and 100 are fixed and nothing here asks for more, so a longer room list
        // is cut to whatever this one request returns.
        MLVBLiveRoom.sharedInstance(context).getRoomList(0, 100, new IMLVBLiveRoomListener.GetRoomListCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // An empty list rather than null, so the listener can iterate it without a check
                // and must use errCode to tell failure from an empty result.
                listener.onVideoList(errCode, new ArrayList<TCVideoInfo>(), true);
            }

            @Override
            public void onSuccess(ArrayList<RoomInfo> roomInfoList) {
                ArrayList<TCVideoInfo> list = new ArrayList<>();
                for (RoomInfo room : roomInfoList) {
                    TCVideoInfo info = new TCVideoInfo();
                    info.groupid = room.roomID;
                    info.userid = room.roomCreator;
                    info.title = room.roomInfo;
                    info.viewerCount = room.audienceCount;
                    // The loop does not stop at the first match, so if several pushers carry the
                    // creator's id, the last one wins. A room whose creator is not among its
                    // pushers keeps nickname, headpic and playurl null.
                    for (AnchorInfo pusher : room.pushers) {
                        if (pusher.userID.equals(room.roomCreator)) {
                            info.nickname = pusher.userName;
                            info.headpic = pusher.userAvatar;
                            info.playurl = pusher.accelerateURL;
                        }
                    }
                    list.add(info);
                }
                // retCode 0 marks success, and an empty room list is also a success.
                listener.onVideoList(0, list, true);
            }
        });
    }
}
