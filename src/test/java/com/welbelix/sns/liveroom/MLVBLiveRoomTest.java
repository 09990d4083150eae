package com.welbelix.sns.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.IMStandIn;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.CreateRoomCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.EnterRoomCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.ExitRoomCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.GetRoomListCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.JoinAnchorCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.LoginCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.RequestJoinAnchorCallback;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener.RequestVideoCallback;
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

    /** A listener or callback that logs "who.method:arg:arg" for each call. */
    private <T> T recorder(Class<T> type, String who) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            StringBuilder line = new StringBuilder(who + "." + method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                line.append(':').append(arg instanceof AnchorInfo ? ((AnchorInfo) arg).userID
                        : arg instanceof AudienceInfo ? ((AudienceInfo) arg).userID
                        : arg instanceof VideoInfo ? ((VideoInfo) arg).type
                        : arg instanceof List ? ((RoomInfo) ((List<?>) arg).get(0)).roomID + "@" + ((RoomInfo) ((List<?>) arg).get(0)).roomCreator
                        : arg);
            }
            mLog.add(line.toString());
            return null;
        }));
    }

    private void login(MLVBLiveRoomImpl room, String userID) {
        room.login(new LoginInfo(0, userID, userID + "-nick", "", "sig"), recorder(LoginCallback.class, "login"));
        idle();
    }

    private void idle() {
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
        anchor.setListener(recorder(IMLVBLiveRoomListener.class, "anchor"));
        audience.setListener(recorder(IMLVBLiveRoomListener.class, "audience"));

        login(anchor, "a1");
        anchor.createRoom("", "party", recorder(CreateRoomCallback.class, "create"));
        idle();
        anchor.getRoomList(0, 10, recorder(GetRoomListCallback.class, "list"));
        idle();
        has("create.onSuccess:room_a1", "list.onSuccess:room_a1@a1");

        login(audience, "u2");
        audience.enterRoom(1, "room_a1", "", null, recorder(EnterRoomCallback.class, "enter"));
        idle();
        audience.requestJoinAnchor("101", recorder(RequestJoinAnchorCallback.class, "linkmic"));
        audience.sendVideoRequestMsg("request", "77", "u2", "a1", "", recorder(RequestVideoCallback.class, "call"));
        idle();
        has("enter.onSuccess");
        assertEquals(LiveStandIn.getPublishedStreams(), LiveStandIn.getPlayingStreams());

        login(anchor, "a1");
        has("anchor.onAudienceEnter:u2", "anchor.onRequestJoinAnchor:u2:101", "anchor.onRequestVideo:request:77");
        anchor.sendRoomTextMsg("hello", null);
        anchor.sendRoomCustomMsg("5", "wave", null);
        anchor.responseJoinAnchor("u2", true, "101");
        anchor.sendVideoResponseMsg("1", "u2", "accept", null);
        idle();

        login(audience, "u2");
        has("audience.onRecvRoomTextMsg:room_a1:a1:a1-nick::hello", "audience.onRecvRoomCustomMsg:room_a1:a1:a1-nick::5:wave",
                "linkmic.onAccept", "call.onAccept");
        audience.joinAnchor("101", recorder(JoinAnchorCallback.class, "join"));
        idle();
        has("join.onSuccess");
        assertEquals("{\"anchor_idx_u2\":\"101\"}", PreferencesManager.getInstance().getAnchorID());

        login(anchor, "a1");
        has("anchor.onAnchorEnter:u2");
        assertEquals("{\"anchor_disabled_u2\":\"0\"}", anchor.getRoomFromList("a1").custom);

        login(audience, "u2");
        audience.exitRoom(recorder(ExitRoomCallback.class, "exit"));
        login(anchor, "a1");
        has("exit.onSuccess", "anchor.onAnchorExit:u2", "anchor.onAudienceExit:u2");
    }
}
