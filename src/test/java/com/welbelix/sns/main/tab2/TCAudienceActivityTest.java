package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.TestBackend;

/** The 1v1 party room as a viewer (user 10004); the anchor 10001 is played through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TCAudienceActivityTest {
    private ActivityController<TCAudienceActivity> mController;

    @After
    public void leave() {
        mController.pause().stop().destroy();
    }

    private TCAudienceActivity enter(String title) {
        Tab2Session.openRoom("10001", title, "2");
        IMStandIn.createGroup("10001", "room_10001", "AVChatRoom", title);
        Intent intent = Tab2Session.tapRoom("13800000004", title);
        LiveStandIn.publish(intent.getStringExtra("play_url"));
        mController = Robolectric.buildActivity(TCAudienceActivity.class, intent).setup();
        TCAudienceActivity activity = mController.get();
        TestBackend.await(() -> IMStandIn.getGroupMembers("room_10001").contains("10004"));
        return activity;
    }

    private static boolean chatShows(TCAudienceActivity activity, String line) {
        ListView list = activity.findViewById(R.id.im_msg_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TCChatEntity entity = (TCChatEntity) list.getAdapter().getItem(i);
            if ((entity.getSenderName() + entity.getContent()).equals(line)) {
                return true;
            }
        }
        return false;
    }

    /** The link-mic signals waiting for the user, as JSON text. */
    private static List<String> linkMicSignals(String user) {
        List<String> signals = new ArrayList<>();
        for (TIMMessage msg : IMStandIn.getPendingMessages(user)) {
            String head = msg.getElement(0) instanceof TIMCustomElem
                    ? new String(((TIMCustomElem) msg.getElement(0)).getData(), StandardCharsets.UTF_8) : "";
            if (head.contains("\"cmd\":\"linkmic\"")) {
                signals.add(head);
            }
        }
        return signals;
    }

    @Test
    public void viewerEntersAndReadsTheAnchorsMessage() {
        TCAudienceActivity activity = enter("J6 room");
        assertEquals("J6 room", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());

        IMStandIn.deliver("10001", TIMConversationType.Group, "room_10001",
                Tab2Session.roomMessage("CustomTextMsg", "{\"userName\":\"小雪\"}", "欢迎来到派对"));
        TestBackend.await(() -> chatShows(activity, "小雪：欢迎来到派对"));
    }

    @Test
    public void seatRequestReachesTheAnchorAndItsAnswerReachesTheViewer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TCAudienceActivity activity = enter("J11 room");

        activity.findViewById(R.id.mLayLink_Mic2).performClick();
        TestBackend.await(() -> linkMicSignals("10001").size() == 1);
        assertTrue(linkMicSignals("10001").get(0), linkMicSignals("10001").get(0).contains("\"type\":\"request\",\"roomID\":\"room_10001\",\"reason\":\"102\""));
        assertFalse(activity.findViewById(R.id.mLayLink_Mic1).isEnabled());

        // The anchor refuses: the seats open again and the waiting notice stops.
        IMStandIn.deliver("10001", TIMConversationType.C2C, "10004", Tab2Session.roomMessage("linkmic",
                "{\"type\":\"response\",\"roomID\":\"room_10001\",\"result\":\"reject\",\"reason\":\"主播拒绝了您的连麦请求\"}", null));
        TestBackend.await(() -> activity.findViewById(R.id.mLayLink_Mic1).isEnabled());
        int shown = ShadowToast.shownToastCount();
        try {
            Thread.sleep(3500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertEquals(shown, ShadowToast.shownToastCount());

        // Asked again, the anchor accepts: the seat shows the viewer and the viewer's stream goes out.
        activity.findViewById(R.id.mLayLink_Mic2).performClick();
        TestBackend.await(() -> linkMicSignals("10001").size() == 2);
        IMStandIn.deliver("10001", TIMConversationType.C2C, "10004", Tab2Session.roomMessage("linkmic",
                "{\"type\":\"response\",\"roomID\":\"room_10001\",\"result\":\"accept\",\"reason\":\"102\"}", null));
        TestBackend.await(() -> LiveStandIn.isPublished("rtmp://x/live/stream_10004"));
        assertEquals("测试用户", ((TextView) activity.findViewById(R.id.mTvNickName2)).getText().toString());
    }
}
