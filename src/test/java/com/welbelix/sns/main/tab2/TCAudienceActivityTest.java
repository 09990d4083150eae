package com.welbelix.sns.main.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;



import java.time.Duration;

import stubserver.TestBackend;

/** The 1v1 party room as a viewer (user 10004); the anchor 10001 is played through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TCAudienceActivityTest {
    private ActivityController<TCAudienceActivity> mController;

    @After
    public void leave() {
        // Runs pause, stop and destroy in lifecycle order on the activity that enter built.
        mController.pause().stop().destroy();
    }

    private TCAudienceActivity enter(String title) {
        return enter(title, "13800000004");
    }

    private TCAudienceActivity enter(String title, String phone) {
        mController = Tab2Session.enterSingleRoom(title, phone);
        return mController.get();
    }

    @Test
    public void viewerEntersAndReadsTheAnchorsMessage() {
        TCAudienceActivity activity = enter("single message room");
        assertEquals("single message room", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());

        // A group message from 10001 to room_10001: a CustomTextMsg head carrying the sender's
        // name, plus a text element with the line.
        IMStandIn.deliver("10001", TIMConversationType.Group, "room_10001",
                Tab2Session.roomMessage("CustomTextMsg", "{\"userName\":\"小雪\"}", "欢迎来到派对"));
        // chatShows joins the sender name and the content, so the expected line is the name and
        // the text as that join produces them.
        TestBackend.await(() -> Tab2Session.chatShows(activity, "小雪：欢迎来到派对"));
    }

    @Test
    public void seatRequestReachesTheAnchorItsAnswerReachesTheViewerWhoStepsDown() {
        // Camera and microphone are granted up front because the viewer publishes its own stream
        // once the anchor accepts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TCAudienceActivity activity = enter("single seat room");

        activity.findViewById(R.id.mLayLink_Mic2).performClick();
        // A single linkmic signal waiting for the anchor means the request went out; its payload
        // is then checked for the room id and the reason "102".
        TestBackend.await(() -> Tab2Session.signalsTo("10001", "linkmic").size() == 1);
        assertTrue(Tab2Session.signalsTo("10001", "linkmic").get(0), Tab2Session.signalsTo("10001", "linkmic").get(0).contains("\"type\":\"request\",\"roomID\":\"room_10001\",\"reason\":\"102\""));
        // The other seat is disabled while the request is open.
        assertFalse(activity.findViewById(R.id.mLayLink_Mic1).isEnabled());

        // The anchor refuses: the seats open again and the waiting notice stops.
        IMStandIn.deliver("10001", TIMConversationType.C2C, "10004", Tab2Session.roomMessage("linkmic",
                "{\"type\":\"response\",\"roomID\":\"room_10001\",\"result\":\"reject\",\"reason\":\"主播拒绝了您的连麦请求\"}", null));
        TestBackend.await(() -> activity.findViewById(R.id.mLayLink_Mic1).isEnabled());
        int shown = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // After 3.5 seconds of main-thread time no further toast has appeared, so the waiting
        // notice stopped with the refusal.
        assertEquals(shown, ShadowToast.shownToastCount());

        // Asked again, the anchor accepts: the seat shows the viewer and the viewer's stream goes out.
        activity.findViewById(R.id.mLayLink_Mic2).performClick();
        // The count is two because the first request is still queued for the anchor.
        TestBackend.await(() -> Tab2Session.signalsTo("10001", "linkmic").size() == 2);
        IMStandIn.deliver("10001", TIMConversationType.C2C, "10004", Tab2Session.roomMessage("linkmic",
                "{\"type\":\"response\",\"roomID\":\"room_10001\",\"result\":\"accept\",\"reason\":\"102\"}", null));
        // The accepted viewer's stream URL ends in stream_10004, its own id.
        TestBackend.await(() -> LiveStandIn.isPublished("rtmp://x/live/stream_10004"));
        assertEquals("测试用户", ((TextView) activity.findViewById(R.id.mTvNickName2)).getText().toString());

        // Stepping down frees the seat and ends the viewer's stream.
        activity.findViewById(R.id.mTvDown_mai).performClick();
        TestBackend.await(() -> !LiveStandIn.isPublished("rtmp://x/live/stream_10004"));
        assertEquals("虚位以待", ((TextView) activity.findViewById(R.id.mTvNickName2)).getText().toString());
    }

    @Test
    public void giftWithoutBeansIsRefusedAndGoesOutOnceThereAreBeans() {
        // A freshly registered user, who has no beans.
        TCAudienceActivity activity = enter("single gift room", Tab2Session.register());
        activity.findViewById(R.id.mIvSendGift).performClick();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        pages.measure(0, 0);
        // Layout makes the ViewPager create its first page, a GridView of gifts, so that item 0
        // can be picked.
        pages.layout(0, 0, 1080, 800);
        GridView gifts = (GridView) pages.getChildAt(0);
        gifts.performItemClick(null, 0, 0);

        // The refusal is checked twice, each time after a toast reset, so both clicks must raise
        // it anew.
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            activity.findViewById(R.id.mTvSend).performClick();
            TestBackend.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("蜜豆不足，请先充值", ShadowToast.getTextOfLatestToast());
        }

        // With beans it goes out: the push (taken by the main screen) animates it here and raises the room's gift total.
        Robolectric.buildActivity(MainActivity.class).setup();
        // One bean is set for the signed-in user before the same send is tried again.
        TestBackend.setBeans(PreferencesManager.getInstance().getUserId(), 1);
        activity.findViewById(R.id.mTvSend).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.mLayGift_animation).getVisibility() == View.VISIBLE);
        TestBackend.await(() -> ((TextView) activity.findViewById(R.id.mMemberCount)).getText().toString().endsWith("礼物总值1"));
    }
}
