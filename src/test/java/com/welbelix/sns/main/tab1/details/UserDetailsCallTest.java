/*
 * Tests the call and chat buttons on the profile of user 10002, opened afresh for a new user
 * before each test. A call with no beans offers a recharge, and with 1000 beans it starts
 * CallActivity. With do-not-disturb on, the call is refused until the user turns it off in a
 * dialog, which updates the backend and the local preference. The chat button opens ChatActivity.
 * next() reads the next activity the profile started.
 */
package com.welbelix.sns.main.tab1.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestBackend;

/** Call an anchor from the profile (recharge first), do-not-disturb off, chat. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsCallTest {
    private String mMe;
    /**
     * Profile of user 10002, opened and loaded by setUp for each test.
     */
    private UserDetailsActivity mActivity;

    @Before
    public void setUp() {
        TestBackend.start();
        mMe = TestBackend.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("id", "10002");
        mActivity = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        TextView name = mActivity.findViewById(R.id.mTvNickName);
        TestBackend.await(() -> name.getText().length() > 0);
    }

    private Intent next() {
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void offersARechargeThenCallsTheAnchor() {
        mActivity.findViewById(R.id.mIvGo_video).performClick();
        // The loading dialog shows first; wait for the recharge offer.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());

        // 1000 beans are enough for the call to go ahead instead of showing the offer again.
        TestBackend.setBeans(mMe, 1000);
        mActivity.findViewById(R.id.mIvGo_video).performClick();
        Intent[] call = new Intent[1];
        // The call intent arrives asynchronously; the assignment inside the lambda keeps it for
        // the assertions.
        TestBackend.await(() -> (call[0] = next()) != null);
        assertEquals(CallActivity.class.getName(), call[0].getComponent().getClassName());
        assertEquals("10002", call[0].getStringExtra("receive_user_id"));
        // Hang up, so the anchor is free for other tests.
        TestBackend.call("call/over_call", "app_user_id", mMe, "id", call[0].getStringExtra("video_id"), "call_time", "0");
    }

    @Test
    public void doNotDisturbMustBeTurnedOffBeforeCalling() {
        // Do-not-disturb is set both locally and on the server, so the call is blocked.
        PreferencesManager.getInstance().setDisturb("1");
        TestBackend.call("user/update_anchor", "app_user_id", mMe, "disturb", "1");
        mActivity.findViewById(R.id.mIvGo_video).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button turns do-not-disturb off.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "0".equals(disturbOnServer()));
        assertEquals("0", PreferencesManager.getInstance().getDisturb());
        // No activity was started: turning it off does not also place the call.
        assertNull(next());
    }

    @SuppressWarnings("unchecked")
    private String disturbOnServer() {
        return String.valueOf(((java.util.Map<String, Object>) TestBackend.call("user/get_data", "app_user_id", mMe).get("data")).get("disturb"));
    }

    @Test
    public void opensTheChat() {
        mActivity.findViewById(R.id.mIvGoChat).performClick();
        assertEquals(ChatActivity.class.getName(), next().getComponent().getClassName());
    }
}
