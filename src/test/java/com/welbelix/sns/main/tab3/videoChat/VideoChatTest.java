/*
 * Drives a connected video chat end to end. Each test signs in, creates an anchor, places a call
 * and opens the screen through chat. The host's side is played with TRTCStandIn calls, and server
 * state is checked through MineSession.get and Tab3Session.callValue. Call time and billing are
 * moved forward by idling the main looper for chosen durations, so the call clock and the billing
 * rounds advance without real waiting.
 */
package com.welbelix.sns.main.tab3.videoChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab3.hostImpressed.HostImpressedActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.MineSession;
import stubserver.Tab3Device;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** The billed video chat, hang up and the bill, a gift, follow, the watch reward, the camera controls; the host's side is played through the TRTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    /** The chat screen as the call screen hands a connected call over to it, with the host's video showing. */
    static VideoChatActivity chat(String me, String host, String callId) {
        // Signs in to IM before the activity is built, so the screen starts with a logged-in IM
        // session.
        Tab3Device.imLogin();
        TRTCStandIn.reset();
        // room_id is the call id parsed as an int, so a call id that is not a number throws
        // NumberFormatException here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatActivity.class)
                .putExtra("sdk_app_id", 0).putExtra("user_sig", PreferencesManager.getInstance().getVideo_token())
                .putExtra("room_id", Integer.parseInt(callId)).putExtra("user_id", me).putExtra("receive_user_id", host)
                .putExtra("video_id", callId).putExtra("type", "1").putExtra("app_scene", 0)
                .putExtra("custom_capture", true).putExtra("file_path", "");
        // setup() takes the activity through create, start and resume.
        VideoChatActivity activity = Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
        // The screen's window is showing (the call's clock only runs then).
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The host joins the room and turns video on, as a connected callee would.
        TRTCStandIn.remoteUserEnter(Integer.parseInt(callId), host);
        TRTCStandIn.remoteUserVideo(Integer.parseInt(callId), host, true);
        TextView name = activity.findViewById(R.id.mTvNickName);
        // The host's nickname on screen is the sign that the host's profile has loaded. It is
        // shown as "用户" followed by the host id.
        TestBackend.await(() -> ("用户" + host).equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void aBilledChatOffersARechargeAndEndsWithTheBill() {
        String me = Tab3Session.signIn();
        Tab3Session.earnBeans(me);
        String host = Tab3Session.newAnchor(1);
        String callId = Tab3Session.placeCall(me, host);
        VideoChatActivity activity = chat(me, host, callId);
        // A recharge offer shows up after connecting. By then one charge has gone through: the
        // caller has 3 beans left and the host holds 1 ticket.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog);
        assertEquals("3", MineSession.get(me, "bean"));
        assertEquals("1", MineSession.get(host, "ticket"));
        ShadowDialog.getLatestDialog().dismiss();

        // 65.5 s on, the mm:ss clock shows minute 01. The seconds are read from the clock rather
        // than assumed, so the later checks match whatever it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        String[] clock = ((TextView) activity.findViewById(R.id.mTvTime)).getText().toString().split(":");
        assertEquals("01", clock[0]);
        // Hanging up asks for confirmation; the positive button confirms it.
        Tab3Session.tap(activity.findViewById(R.id.mTvGuaduan));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof VideoFinishDialog);
        Dialog bill = ShadowDialog.getLatestDialog();
        // Status "2" marks the call as ended. call_time is in seconds: a clock of "01:05" gives
        // "65" and a bill text of "1分5秒".
        assertEquals("2", Tab3Session.callValue(callId, "status"));
        assertEquals(String.valueOf(60 + Integer.parseInt(clock[1])), Tab3Session.callValue(callId, "call_time"));
        assertEquals("1分" + Integer.parseInt(clock[1]) + "秒", ((TextView) bill.findViewById(R.id.mTvTime)).getText().toString());
        // No more billing once the bill is there.
        ShadowToast.reset();
        TestBackend.answered(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)));
        assertEquals(0, ShadowToast.shownToastCount());
        // Closing the bill opens the host rating screen for this host and finishes the chat.
        bill.findViewById(R.id.mBtnKnow).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostImpressedActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(host, rate.getStringExtra("to_user_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChatPastAnHourIsBilledForItsHours() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        String callId = Tab3Session.placeCall(me, host);
        VideoChatActivity activity = chat(me, host, callId);
        Chronometer clock = activity.findViewById(R.id.mTvTime);
        // Moves the clock's base back 3,725,000 ms, which is 1 h 2 min 5 s. Past an hour the
        // Chronometer shows h:mm:ss.
        clock.setBase(SystemClock.elapsedRealtime() - 3725000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String[] hms = clock.getText().toString().split(":");
        // The hour field reads "1".
        assertEquals("1", hms[0]);
        Tab3Session.tap(activity.findViewById(R.id.mTvGuaduan));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "2".equals(Tab3Session.callValue(callId, "status")));
        // call_time counts the hour in seconds too. For example, a clock of "1:02:06" gives 3600 +
        // 120 + 6 = 3726.
        assertEquals(String.valueOf(3600 + 60 * Integer.parseInt(hms[1]) + Integer.parseInt(hms[2])), Tab3Session.callValue(callId, "call_time"));
    }

    @Test
    public void theChatEndsWhenTheBeansRunOutOrTheHostLeaves() {
        String me = Tab3Session.signIn();
        Tab3Session.earnBeans(me);
        String host = Tab3Session.newAnchor(1);
        String callId = Tab3Session.placeCall(me, host);
        chat(me, host, callId);
        // The charge at connect has left the caller with 3 beans.
        TestBackend.await(() -> "3".equals(MineSession.get(me, "bean")));
        // With the call back-dated by 245000 ms and 31 s idled, the next billing round finds no
        // beans left. The chat ends itself: beans reach 0, status becomes "2" and the bill is
        // shown.
        Tab3Session.connectedAgo(callId, 245000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof VideoFinishDialog);
        assertEquals("0", MineSession.get(me, "bean"));
        assertEquals("2", Tab3Session.callValue(callId, "status"));

        // A second call to a new anchor. Its "to" field on the server holds that anchor's id.
        String other = Tab3Session.placeCall(me, Tab3Session.newAnchor(0));
        VideoChatActivity second = chat(me, Tab3Session.callValue(other, "to"), other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The host leaving the room ends the call on the server and brings up the bill. The screen
        // itself stays open until the bill is dismissed.
        TRTCStandIn.remoteUserExit(Integer.parseInt(other), Tab3Session.callValue(other, "to"), 0);
        TestBackend.await(() -> "2".equals(Tab3Session.callValue(other, "status")));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof VideoFinishDialog);
        assertTrue(!second.isFinishing());
    }

    @Test
    public void aGiftInTheChatGoesToTheHost() {
        String me = Tab3Session.signIn();
        Tab3Session.earnBeans(me);
        String host = Tab3Session.newAnchor(0);
        String callId = Tab3Session.placeCall(me, host);
        VideoChatActivity activity = chat(me, host, callId);
        // Opens the gift panel. The gift pages fill in only once the gift list has loaded, hence
        // the wait.
        Tab3Session.tap(activity.findViewById(R.id.mTvGift));
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestBackend.await(() -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        Tab3Session.tap(activity.findViewById(R.id.mTvSend));
        // The gift reaches the host as 1 ticket, and the sender's balance shown in the panel drops
        // to 3.
        TestBackend.await(() -> "1".equals(MineSession.get(host, "ticket")));
        TestBackend.await(() -> "3".equals(((TextView) activity.findViewById(R.id.mTvBean_balance)).getText().toString()));
        // The gift panel closes after sending.
        assertEquals(View.GONE, activity.findViewById(R.id.mLaySendGift).getVisibility());
    }

    @Test
    public void aMinuteInTheChatCompletesTheWatchTaskAndTheHostCanBeFollowed() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        VideoChatActivity activity = chat(me, host, Tab3Session.placeCall(me, host));
        // 61 s of call time completes the watch task and shows a toast. The reward can then be
        // claimed through signscore/do_task with task_type 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestBackend.await(() -> "观看任务完成，去积分中心领取奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取成功", Tab3Session.call(me, "signscore/do_task", "task_type", "4").get("message"));

        // Following the host from the chat shows "已关注", and the host's profile as seen by this
        // user then has is_like "1".
        Tab3Session.tap(activity.findViewById(R.id.iv_link));
        TestBackend.await(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((Map<?, ?>) Tab3Session.call(me, "user/get_user_by_id", "id", host).get("data")).get("is_like"));
    }

    @Test
    public void cameraOffStopsTheVideoSentAndSwitchingFlipsTheCamera() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        VideoChatActivity activity = chat(me, host, Tab3Session.placeCall(me, host));
        TestBackend.await(() -> TRTCStandIn.getLastSentFrame() != null);
        assertEquals(270, TRTCStandIn.getLastSentFrame().rotation);
        Tab3Session.tap(activity.findViewById(R.id.mTvChange_camera));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(90, TRTCStandIn.getLastSentFrame().rotation);

        // mIvJingyin stops frames from being sent: across 1 s the last sent frame stays the same
        // object. A second tap resumes sending, so a new frame object arrives.
        Tab3Session.tap(activity.findViewById(R.id.mIvJingyin));
        TRTCCloudDef.TRTCVideoFrame last = TRTCStandIn.getLastSentFrame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(last, TRTCStandIn.getLastSentFrame());
        Tab3Session.tap(activity.findViewById(R.id.mIvJingyin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(last, TRTCStandIn.getLastSentFrame());
    }
}
