/*
 * Drives the multi-person room screen under Robolectric as a viewer joining a room that user 10002
 * opened, with room messages, seat signals and streams supplied through IMStandIn, LiveStandIn and
 * TestBackend. Every test starts with enter. It grants camera and audio permissions, creates the
 * room listing and its group, follows the tapped room's intent, publishes its play URL, builds the
 * activity, and waits until the signed-in user is a group member. The shared mController is torn
 * down by leave after each test. The cases cover reading a group chat message, taking the host
 * seat once the anchor accepts, and opening a seated user's card to follow and then call them.
 */
package com.welbelix.sns.main.tab2.muit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab2.Tab2Session;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.view.UserDetailDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.TestBackend;

/** The multi-person room as viewer 10004; the anchor 10002 is played through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MuitAudienceTest {
    /**
     * Set by enter and used by leave, so every test has to call enter before it ends.
     */
    private ActivityController<MuitTCAudienceActivity> mController;

    @After
    public void leave() {
        // Runs the rest of the lifecycle that setup began, in reverse order: pause, stop, destroy.
        mController.pause().stop().destroy();
    }

    /**
     * Signs in as the default viewer; a test that needs another account passes its own phone, as
     * the card test does with Tab2Session.register().
     */
    private MuitTCAudienceActivity enter(String title) {
        return enter(title, "13800000004");
    }

    private MuitTCAudienceActivity enter(String title, String phone) {
        // Granted before the activity is built, so any permission check made during setup finds
        // both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The listing under anchor 10002 and the group room_10002 must both exist before the tap,
        // because the intent and the membership wait below depend on them.
        Tab2Session.openRoom("10002", title, "1");
        IMStandIn.createGroup("10002", "room_10002", "AVChatRoom", title);
        Intent intent = Tab2Session.tapRoom(phone, title);
        // tapRoom returns the intent the room list would start; the check fails here if it points
        // at any screen other than the audience one.
        assertEquals(MuitTCAudienceActivity.class.getName(), intent.getComponent().getClassName());
        // The play URL carried by the intent is published before the build, so the stream the
        // screen plays already exists when it starts.
        LiveStandIn.publish(intent.getStringExtra("play_url"));
        mController = Robolectric.buildActivity(MuitTCAudienceActivity.class, intent).setup();
        // setup returns before the join is seen, so this polls the group's member list until it
        // holds the signed-in user's id; tests deliver room messages only after this.
        TestBackend.await(() -> IMStandIn.getGroupMembers("room_10002").contains(PreferencesManager.getInstance().getAppUserId()));
        return mController.get();
    }

    private static String toast() {
        // Runs pending main-looper tasks first, so a toast posted by the click is shown before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void viewerEntersAndReadsTheAnchorsMessage() {
        MuitTCAudienceActivity activity = enter("multi message room");
        // A group message of type CustomTextMsg from 10002, whose JSON names the sender; the chat
        // line is expected as that name, a full-width colon, then the text.
        IMStandIn.deliver("10002", TIMConversationType.Group, "room_10002",
                Tab2Session.roomMessage("CustomTextMsg", "{\"userName\":\"小雨\"}", "大家好"));
        TestBackend.await(() -> Tab2Session.chatShows(activity, "小雨：大家好"));
    }

    @Test
    public void viewerTakesTheHostSeatOnceTheAnchorAccepts() {
        MuitTCAudienceActivity activity = enter("multi seat room");
        // Small seats are for anchors; guest seats need a gift ranking in this room.
        activity.findViewById(R.id.mRlyView1).performClick();
        // As a plain viewer, clicking small seat 1 is refused with a toast instead of opening
        // anything.
        assertEquals("只有主播才能落座", toast());
        activity.findViewById(R.id.mLayLink_Mic1).performClick();
        // Polled with TestBackend.await rather than read once through toast(), since this hint is
        // not expected after a single idle of the looper.
        TestBackend.await(() -> activity.getString(R.string.up_mic_hint).equals(ShadowToast.getTextOfLatestToast()));

        // Asking for the host seat must send exactly one linkmic signal to 10002, and that signal
        // carries reason 200.
        activity.findViewById(R.id.ll_host).performClick();
        TestBackend.await(() -> Tab2Session.signalsTo("10002", "linkmic").size() == 1);
        assertTrue(Tab2Session.signalsTo("10002", "linkmic").get(0).contains("\"reason\":\"200\""));
        // The anchor's accept arrives as a C2C linkmic response addressed to 10004 that names the
        // room; the viewer then publishes its own stream, named after its id.
        IMStandIn.deliver("10002", TIMConversationType.C2C, "10004", Tab2Session.roomMessage("linkmic",
                "{\"type\":\"response\",\"roomID\":\"room_10002\",\"result\":\"accept\",\"reason\":\"200\"}", null));
        TestBackend.await(() -> LiveStandIn.isPublished("rtmp://x/live/stream_10004"));
        // The host seat now shows the viewer's own nickname.
        assertEquals("测试用户", ((TextView) activity.findViewById(R.id.mTvNickName)).getText().toString());
    }

    /** A seated user's card: follow, then a call that leaves the room and opens the ringing screen. */
    @Test
    public void aSeatedUsersCardFollowsThenCallsOutOfTheRoom() {
        // A newly registered account replaces the default viewer; me is its id for the backend
        // calls below.
        MuitTCAudienceActivity activity = enter("multi card room", Tab2Session.register());
        String me = PreferencesManager.getInstance().getAppUserId();
        // Anchor 10001 takes seat 1: its pusher entry in the room's group, then the room's change notice.
        LiveStandIn.publish("rtmp://x/live/stream_10001");
        // The pusher joins the group and its pusher_10001 entry is written into the group's custom
        // data before the change notice, so the entry already exists when the screen reacts;
        // deliver's result is asserted true.
        IMStandIn.joinGroup("10001", "room_10002");
        TIMGroupManager.getInstance().modifyGroupCustom("room_10002", Collections.singletonMap("pusher_10001",
                "{\"userID\":\"10001\",\"userName\":\"小雪\",\"accelerateURL\":\"rtmp://x/live/stream_10001\",\"reason\":\"1\"}"), null);
        assertTrue(IMStandIn.deliver("10001", TIMConversationType.Group, "room_10002", Tab2Session.roomMessage("notifyPusherChange", "{}", null)));
        TextView seat = activity.findViewById(R.id.mTvName1);
        TestBackend.await(() -> "小雪".equals(seat.getText().toString()));

        // With seat 1 taken, the click opens the user card dialog instead of the anchors-only
        // toast seen in the host-seat test.
        activity.findViewById(R.id.mRlyView1).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UserDetailDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        // 小雪 is seeded as 女: the card shows the female mark.
        assertEquals(R.mipmap.icon_sex, shadowOf(((ImageView) card.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId());
        // After the follow toast, the backend is asked directly for 10001 as seen by me, and
        // is_like must be "1".
        card.findViewById(R.id.iv_gz).performClick();
        TestBackend.await(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((Map<?, ?>) TestBackend.call("user/get_user_by_id", "app_user_id", me, "id", "10001").get("data")).get("is_like"));

        // Gives the viewer 1000 beans before dialing, so the paid call is not refused for balance.
        TestBackend.setBeans(me, 1000);
        card.findViewById(R.id.ib_video).performClick();
        // A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes the intent from the queue, so it must be kept on the first non-null read.
        Intent[] call = new Intent[1];
        TestBackend.await(() -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CallActivity.class.getName(), call[0].getComponent().getClassName());
        assertEquals("10001", call[0].getStringExtra("receive_user_id"));
        // Calling out finishes the room screen itself.
        assertTrue(activity.isFinishing());
        // Hang up, so the anchor is free for other tests.
        TestBackend.call("call/over_call", "app_user_id", me, "id", call[0].getStringExtra("video_id"), "call_time", "0");
    }
}
