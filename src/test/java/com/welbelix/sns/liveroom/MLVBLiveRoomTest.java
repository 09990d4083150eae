package com.welbelix.sns.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.IMStandIn;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.LoginInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Two live-room instances take turns on this device's IM login (like two phones): what one sends
 * while the other is logged out waits in the IM stand-in and reaches it at its next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLVBLiveRoomTest {
    private final List<String> mLog = new ArrayList<>();

    private IMLVBLiveRoomListener recorder(final String who) {
        return (IMLVBLiveRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMLVBLiveRoomListener.class}, (proxy, method, args) -> {
                    StringBuilder line = new StringBuilder(who + "." + method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        line.append(':').append(arg instanceof AnchorInfo ? ((AnchorInfo) arg).userID
                                : arg instanceof AudienceInfo ? ((AudienceInfo) arg).userID
                                : arg instanceof VideoInfo ? ((VideoInfo) arg).type : arg);
                    }
                    mLog.add(line.toString());
                    return null;
                });
    }

    private void login(MLVBLiveRoomImpl room, String userID) {
        room.login(new LoginInfo(0, userID, userID + "-nick", "", "sig"), new IMLVBLiveRoomListener.LoginCallback() {
            public void onError(int errCode, String errInfo) {
                mLog.add("login error " + errInfo);
            }

            public void onSuccess() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void has(String... lines) {
        for (String line : lines) {
            assertTrue(line + " not in " + mLog, mLog.contains(line));
        }
    }

    @Test
    public void anchorAndAudienceMeetInARoomAndACallRequestRings() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.initializeInstance(app);
        IMStandIn.reset();
        LiveStandIn.reset();
        MLVBLiveRoomImpl anchor = new MLVBLiveRoomImpl(app);
        MLVBLiveRoomImpl audience = new MLVBLiveRoomImpl(app);
        anchor.setListener(recorder("anchor"));
        audience.setListener(recorder("audience"));
        IMLVBLiveRoomListener any = recorder("cb");

        login(anchor, "a1");
        anchor.createRoom("", "party", new IMLVBLiveRoomListener.CreateRoomCallback() {
            public void onError(int errCode, String errInfo) {
                any.onDebugLog("create error " + errInfo);
            }

            public void onSuccess(String roomID) {
                any.onDebugLog("created " + roomID);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        anchor.getRoomList(0, 10, new IMLVBLiveRoomListener.GetRoomListCallback() {
            public void onError(int errCode, String errInfo) {
            }

            public void onSuccess(ArrayList<RoomInfo> rooms) {
                any.onDebugLog("list " + rooms.get(0).roomID + " by " + rooms.get(0).roomCreator);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        has("cb.onDebugLog:created room_a1", "cb.onDebugLog:list room_a1 by a1");

        login(audience, "u2");
        audience.enterRoom(1, "room_a1", "", null, new IMLVBLiveRoomListener.EnterRoomCallback() {
            public void onError(int errCode, String errInfo) {
            }

            public void onSuccess() {
                any.onDebugLog("entered");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        audience.requestJoinAnchor("101", new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            public void onAccept() {
                any.onDebugLog("link-mic accepted");
            }

            public void onReject(String reason) {
            }

            public void onTimeOut() {
            }

            public void onError(int errCode, String errInfo) {
            }
        });
        audience.sendVideoRequestMsg("request", "77", "u2", "a1", "", new IMLVBLiveRoomListener.RequestVideoCallback() {
            public void onAccept() {
                any.onDebugLog("call accepted");
            }

            public void onReject(String reason) {
            }

            public void onTimeOut() {
            }

            public void onError(int errCode, String errInfo) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        has("cb.onDebugLog:entered");
        assertEquals(LiveStandIn.getPublishedStreams(), LiveStandIn.getPlayingStreams());

        login(anchor, "a1");
        has("anchor.onAudienceEnter:u2", "anchor.onRequestJoinAnchor:u2:101", "anchor.onRequestVideo:request:77");
        anchor.sendRoomTextMsg("hello", null);
        anchor.sendRoomCustomMsg("5", "wave", null);
        anchor.responseJoinAnchor("u2", true, "101");
        anchor.sendVideoResponseMsg("1", "u2", "accept", null);
        shadowOf(Looper.getMainLooper()).idle();

        login(audience, "u2");
        has("audience.onRecvRoomTextMsg:room_a1:a1:a1-nick::hello", "audience.onRecvRoomCustomMsg:room_a1:a1:a1-nick::5:wave",
                "cb.onDebugLog:link-mic accepted", "cb.onDebugLog:call accepted");
        audience.joinAnchor("101", new IMLVBLiveRoomListener.JoinAnchorCallback() {
            public void onError(int errCode, String errInfo) {
            }

            public void onSuccess() {
                any.onDebugLog("joined");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        has("cb.onDebugLog:joined");
        assertEquals("{\"anchor_idx_u2\":\"101\"}", PreferencesManager.getInstance().getAnchorID());

        login(anchor, "a1");
        has("anchor.onAnchorEnter:u2");
        assertEquals("{\"anchor_disabled_u2\":\"0\"}", anchor.getRoomFromList("a1").custom);
    }
}
