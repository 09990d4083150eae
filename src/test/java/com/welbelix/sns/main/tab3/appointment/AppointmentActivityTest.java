/*
 * Tests the appointments list from both sides. The booker sees a pending booking and opens the
 * host's profile, while the host, signed in with signInAs, taps a row's state button to call the
 * booker back. Bookings are made through Tab3Session calls before AppointmentActivity is built,
 * and rows are read with RecordListsTest's helpers. The call back is started for result, and
 * feeding RESULT_OK back to the screen changes the row's state. A booker who is already in another
 * call gets a busy toast, and no call screen opens.
 */
package com.welbelix.sns.main.tab3.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.RecordListsTest;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Tab3Session;
import stubserver.TestBackend;

/** My appointments, the host calls a booker back. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    @Test
    public void aBookerSeesTheBookingAndOpensTheHost() {
        String me = Tab3Session.signIn();
        String host = Tab3Session.newAnchor(0);
        Tab3Session.call(me, "user/appointment_user", "to_user_id", host);
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        View row = RecordListsTest.firstRow(activity);
        assertEquals("用户" + host, RecordListsTest.text(row, R.id.mTvNickName));
        // Before any call back the booking shows the pending state; theHostCallsABookerBack checks
        // the kept state that follows.
        assertEquals("待赴约", RecordListsTest.text(row, R.id.mTvState));
        row.findViewById(R.id.mLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host, next.getStringExtra("id"));
    }

    /** The host's list: calling a booker back opens the call screen; a connected call marks the row. */
    @Test
    public void theHostCallsABookerBack() {
        // The host account is created first and signed in, so the list built below is the host's
        // view of its bookings.
        String host = Tab3Session.newAnchor(0);
        Tab3Session.signInAs(host);
        String booker = Tab3Session.newUser(null);
        Tab3Session.call(booker, "user/appointment_user", "to_user_id", host);
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        View row = RecordListsTest.firstRow(activity);
        // The call screen is started for result and not right away, so the queue is polled with
        // peek, which leaves the entry for the get that follows.
        row.findViewById(R.id.mLayState_bg).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent call = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(booker, call.getStringExtra("receive_user_id"));
        // The backend's call record for the started call names the host as its from side.
        assertEquals(Tab3Session.callValue(call.getStringExtra("video_id"), "from"), host);

        // Returns RESULT_OK for the call intent; firstRow is read again afterwards rather than
        // reusing row, so the check sees the view the list shows now.
        shadowOf(activity).receiveResult(call, Activity.RESULT_OK, null);
        assertEquals("已赴约", RecordListsTest.text(RecordListsTest.firstRow(activity), R.id.mTvState));
    }

    @Test
    public void aBusyBookerIsNotRung() {
        String host = Tab3Session.newAnchor(0);
        Tab3Session.signInAs(host);
        String booker = Tab3Session.newUser(null);
        Tab3Session.call(booker, "user/appointment_user", "to_user_id", host);
        // A call from the booker to another fresh anchor makes the booker busy before the host
        // taps call back.
        Tab3Session.placeCall(booker, Tab3Session.newAnchor(0));
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        RecordListsTest.firstRow(activity).findViewById(R.id.mLayState_bg).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("对方正忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // When the booker is busy, no call screen is started for result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
