/*
 * Tests the video call flow from the caller's side, starting on a host's profile, and from the
 * host's side, starting on the main screen after the push alias and IM login are set. dial opens a
 * profile, waits for it to load and taps the video button. started skips unrelated started intents
 * until it finds the wanted screen class, and the tests then build that screen from the same
 * intent. Tab3Device carries signals between the two sides: pending reads what a user has been
 * sent, and signal injects a message from a user. The cases cover recharge without beans, a paid
 * call the host accepts, an incoming call accepted, a caller's cancel, and a timeout that leads to
 * a booking.
 */
package com.welbelix.sns.main.tab3.videoChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.Tab3Device;
import stubserver.Tab3Session;
import stubserver.TestBackend;

/** Place a paid call, book a host who did not answer, receive and accept one, the caller cancels. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** Taps "video call" on the host's profile; returns the profile screen. */
    private static UserDetailsActivity dial(String host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("id", host);
        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.mTvNickName);
        // Waits for the nickname so the profile has loaded before the video button is tapped.
        TestBackend.await(() -> name.getText().length() > 0);
        Tab3Session.tap(profile.findViewById(R.id.mIvGo_video));
        return profile;
    }

    /** The screen of that type which from has started (other intents it started are skipped). */
    static Intent started(Activity from, Class<?> type) {
        // Inside the poll, && binds before ||: a null next keeps polling, a match stops it, and
        // any other intent, including one with no component, is taken off and the poll repeats.
        // With A then CallActivity queued, the first pass drops A and the second sees
        // CallActivity.
        TestBackend.await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next == null || next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next != null;
            }
            shadowOf(from).getNextStartedActivity();
            return false;
        });
        // Takes the matched intent off the queue and returns it.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void withoutBeansTheCallOffersARecharge() {
        Tab3Session.signIn();
        // The viewer has no beans, so dialing this anchor brings up the recharge dialog, whose
        // mBtnKnow must start RechargeActivity.
        UserDetailsActivity profile = dial(Tab3Session.newAnchor(10));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        started(profile, RechargeActivity.class);
    }

    @Test
    public void beansEarnedBySigningInPayForACallThatRingsAndIsAccepted() {
        String me = Tab3Session.signIn();
        // Sign-in, task 1 and converting 20 points give the viewer beans before dialing an anchor
        // created with 1, whose price then shows as 1 bean per minute.
        Tab3Session.call(me, "signscore/do_sign_in");
        Tab3Session.call(me, "signscore/do_task", "task_type", "1");
        Tab3Session.call(me, "signscore/to_points", "user_total_score", "20");
        String host = Tab3Session.newAnchor(1);
        // The main screen is built and IM logged in before dialing, so the call runs with the same
        // session set up as at start-up.
        Robolectric.buildActivity(MainActivity.class).setup();
        Tab3Device.imLogin();

        Intent ring = started(dial(host), CallActivity.class);
        CallActivity call = Robolectric.buildActivity(CallActivity.class, ring).setup().get();
        assertEquals("1蜜豆/分钟", ((TextView) call.findViewById(R.id.mTvPrice)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.mTvPrice).getVisibility());
        String callId = ring.getStringExtra("video_id");
        // The host must have been sent a request whose orderId equals the call's video_id.
        TestBackend.await(() -> Tab3Device.pending(host).contains("\"orderId\":\"" + callId + "\""));

        // The host's accept finishes the ringing screen and opens the video chat with the same
        // video_id, whose integer value is also the room_id.
        Tab3Device.signal(host, "videoResponse", "{\"type\":\"1\",\"response\":\"accept\"}");
        TestBackend.await(call::isFinishing);
        Intent chat = started(call, VideoChatActivity.class);
        assertEquals(callId, chat.getStringExtra("video_id"));
        assertEquals(Integer.parseInt(callId), chat.getIntExtra("room_id", 0));
    }

    /** The host's main screen, its push alias set as at log-in: a call pushed to it rings. */
    private static MainActivity host(String me) {
        Tab3Session.signInAs(me);
        // Sets the push alias to the host's own id, as at log-in, so a call pushed to that id
        // reaches this device.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), me, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab3Device.imLogin();
        return main;
    }

    /** The host's device: a caller's call rings by push with the caller's name, accepting answers the caller and opens the chat. */
    @Test
    public void anIncomingCallRingsAndIsAccepted() {
        String me = Tab3Session.newAnchor(0);
        MainActivity main = host(me);
        String caller = Tab3Session.newUser(null);
        // placeCall returns the call's id, which the ringing intent must carry as order_id.
        String callId = Tab3Session.placeCall(caller, me);

        // The push leads to a CallActivity intent that carries the caller's id, the order id and
        // the caller's display name, "用户" plus the id.
        Intent ring = started(main, CallActivity.class);
        assertEquals(caller, ring.getStringExtra("send_user_id"));
        assertEquals(callId, ring.getStringExtra("order_id"));
        assertEquals("用户" + caller, ring.getStringExtra("nickname"));
        CallActivity call = Robolectric.buildActivity(CallActivity.class, ring).setup().get();
        assertEquals(View.VISIBLE, call.findViewById(R.id.mTvCallAccept).getVisibility());

        // Accepting sends an accept response to the caller, opens the video chat for the same room
        // and finishes the ringing screen.
        Tab3Session.tap(call.findViewById(R.id.mTvCallAccept));
        TestBackend.await(() -> Tab3Device.pending(caller).contains("\"response\":\"accept\""));
        Intent chat = started(call, VideoChatActivity.class);
        assertEquals(Integer.parseInt(callId), chat.getIntExtra("room_id", 0));
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCancelledCallStopsRinging() {
        MainActivity main = host(Tab3Session.newAnchor(0));
        String caller = Tab3Session.newUser(null);
        // The callee is the signed-in user's id from preferences, the account host() signed in as.
        String callId = Tab3Session.placeCall(caller, PreferencesManager.getInstance().getUserId());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, started(main, CallActivity.class)).setup().get();

        // The caller's cancel carries the same orderId; the ringing screen finishes with the
        // cancelled toast.
        Tab3Device.signal(caller, "videoRequest", "{\"type\":\"cancel\",\"orderId\":\"" + callId + "\"}");
        TestBackend.await(call::isFinishing);
        assertEquals("对方已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnansweredCallOffersABooking() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        Tab3Device.imLogin();
        CallActivity call = Robolectric.buildActivity(CallActivity.class, started(dial(host), CallActivity.class)).setup().get();
        // A timeOut response brings up the booking dialog; confirming it books the host, whose
        // message counters then show appoint_count "1".
        Tab3Device.signal(host, "videoResponse", "{\"type\":\"1\",\"response\":\"timeOut\"}");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AppointmentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        TestBackend.await(call::isFinishing);
        assertEquals("已成功预约,请等待主播与您联系", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((java.util.Map<?, ?>) Tab3Session.call(host, "message/get_list").get("data")).get("appoint_count"));
    }
}
