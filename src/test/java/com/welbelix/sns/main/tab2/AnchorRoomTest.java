package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.main.tab2.muit.MuitTCCameraAnchorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestBackend;

/** The anchor screens: the viewer 10004 is played through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest {
    /**
     * Controller of the screen opened by open(); every test calls open, so close() always has one
     * to tear down.
     */
    private ActivityController<? extends Activity> mController;

    @After
    public void close() {
        // Pausing, stopping and destroying ends the screen's streaming and IM work before the next
        // test.
        mController.pause().stop().destroy();
    }

    /** Opens the anchor screen as the party tab does after room/create_room. */
    private Activity open(Class<? extends Activity> screen, String anchorId, String title, String types) {
        // Camera and audio are granted first, so the screen's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String showId = Tab2Session.openRoom(anchorId, title, types);
        // The phone is built from the id: "10001" drops its first digit to "0001", giving
        // "13800000001".
        Tab2Session.login("1380000" + anchorId.substring(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("room_title", title)
                .putExtra("show_id", showId).putExtra("room_id", anchorId).putExtra("cover_pic", "");
        mController = Robolectric.buildActivity(screen, intent).setup();
        // The screen is ready once its stream is published under stream_ plus the id and its IM
        // group is listed.
        TestBackend.await(() -> LiveStandIn.isPublished("rtmp://x/live/stream_" + anchorId)
                && IMStandIn.getGroupMembers("room_" + anchorId) != null);
        return mController.get();
    }

    /** The viewer joins, says hello and asks for seat 101; the anchor accepts in the dialog. */
    private void viewerTalksAndIsSeated(Activity anchor, String anchorId) {
        String room = "room_" + anchorId;
        // The viewer joins the room's IM group, which must succeed for the message below to count.
        assertTrue(IMStandIn.joinGroup("10004", room));
        IMStandIn.deliver("10004", TIMConversationType.Group, room,
                Tab2Session.roomMessage("CustomTextMsg", "{\"userName\":\"测试用户\"}", "主播好"));
        TestBackend.await(() -> Tab2Session.chatShows(anchor, "测试用户：主播好"));

        // A C2C linkmic request to the anchor asks for seat 101, with the group id as roomID.
        IMStandIn.deliver("10004", TIMConversationType.C2C, anchorId, Tab2Session.roomMessage("linkmic",
                "{\"type\":\"request\",\"roomID\":\"" + room + "\",\"reason\":\"101\",\"userName\":\"测试用户\"}", null));
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accept is sent back as a linkmic signal to 10004 that must name the same seat.
        TestBackend.await(() -> !Tab2Session.signalsTo("10004", "linkmic").isEmpty());
        String answer = Tab2Session.signalsTo("10004", "linkmic").get(0);
        assertTrue(answer, answer.contains("\"result\":\"accept\",\"reason\":\"101\""));
    }

    @Test
    public void singleRoomAnchorHearsTheViewerAndSeatsIt() {
        // Single-anchor rooms are opened with types "2", the multi-anchor room below with "1".
        viewerTalksAndIsSeated(open(TCCameraAnchorActivity.class, "10001", "single anchor room", "2"), "10001");
    }

    @Test
    public void multiRoomAnchorHearsTheViewerAndSeatsIt() {
        viewerTalksAndIsSeated(open(MuitTCCameraAnchorActivity.class, "10002", "multi anchor room", "1"), "10002");
    }

    @Test
    public void singleRoomAnchorsOwnDanmakuShowsOneChatLine() {
        Activity anchor = open(TCCameraAnchorActivity.class, "10003", "danmaku room", "2");
        anchor.findViewById(R.id.mIvEdit).performClick();
        // The input bar's children are assumed in order: danmaku checkbox, text field, send
        // button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) bar.getChildAt(0)).setChecked(true);
        ((EditText) bar.getChildAt(1)).setText("大家好");
        bar.getChildAt(2).performClick();
        // Idling the main looper runs the posted send before the chat is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Tab2Session.chatShows(anchor, "我：大家好"));
        ListView chat = anchor.findViewById(R.id.im_msg_listview);
        // The line is counted in the list adapter; a count of 1 means the message was not also
        // added a second time.
        int lines = 0;
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            lines += "大家好".equals(((TCChatEntity) chat.getAdapter().getItem(i)).getContent()) ? 1 : 0;
        }
        assertEquals(1, lines);
    }
}
