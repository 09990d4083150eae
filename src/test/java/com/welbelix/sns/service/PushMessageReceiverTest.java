package com.welbelix.sns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.welbelix.sns.App;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushStandIn;
import stubserver.TestBackend;

/** Pushes reach the running app (gift banner, incoming call) and a tapped notification opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /** The next screen the app started that is of that type (others are skipped). */
    private static Intent started(Class<?> type) {
        // Waits up to 10 s, as TestBackend.await allows. Started intents of other types are taken
        // off the queue and dropped, so the matching intent ends up at the head, and the last line
        // returns it.
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // && binds before ||. The wait ends only when the head intent matches the type. If the
            // queue is empty it keeps waiting, because next != null is false.
            if (next == null || next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next != null;
            }
            // Drops a start of another type so the next pass sees the one behind it.
            shadowOf(app).getNextStartedActivity();
            return false;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aGiftPushShowsTheBannerAndACallPushRings() {
        TestBackend.start();
        TestBackend.newUser();
        // These preferences and the static App.is_call are set before any push is delivered. The
        // call push below is expected to open CallActivity under these values.
        PreferencesManager.getInstance().setDisturb("0");
        PreferencesManager.getInstance().setAllow_video("1");
        App.is_call = "0";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        // A type "1" custom message. Its nickname and title are expected to show in the dialog's
        // mTvNickName and mTvContent views.
        assertTrue(JPushStandIn.deliverCustomMessage(app, null, "",
                "{\"rtype\":\"1\",\"head_pic\":\"/files/h.jpg\",\"nickname\":\"Giver\",\"title\":\"sent you a rose\"}"));
        // Several dialogs may exist, so the wait holds until the latest one is both showing and
        // has the name view.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mTvNickName) != null);
        assertEquals("Giver", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvNickName)).getText().toString());
        assertEquals("sent you a rose", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent)).getText().toString());

        // A type "4" message. Its id 77 and user_id 10003 are expected back as the order_id and
        // send_user_id extras, with type "2".
        JPushStandIn.deliverCustomMessage(app, null, "",
                "{\"rtype\":\"4\",\"id\":\"77\",\"user_id\":\"10003\",\"head_pic\":\"/files/h.jpg\",\"nickname\":\"Caller\"}");
        Intent call = started(CallActivity.class);
        assertEquals("2", call.getStringExtra("type"));
        assertEquals("77", call.getStringExtra("order_id"));
        assertEquals("10003", call.getStringExtra("send_user_id"));
        assertEquals("Caller", call.getStringExtra("nickname"));
        // Set back to "0" so the next test in this process starts free of a call.
        App.is_call = "0";
    }

    @Test
    public void tappingANotificationAfterTheAppClosedOpensTheMainScreen() throws Exception {
        TestBackend.start();
        TestBackend.newUser();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The screen is fully torn down before the notification arrives, so the tap must start
        // MainActivity anew.
        main.pause().stop().destroy();
        // Forgets the start recorded by setup, so started() can only find a start that the tap
        // sets off.
        shadowOf(app).clearNextStartedActivities();

        // The returned id names the notification that clickNotification taps.
        int id = JPushStandIn.deliverNotification(app, null, "Hello", "someone liked you", "{\"rtype\":\"1\"}");
        assertTrue(JPushStandIn.clickNotification(app, id));
        assertEquals(MainActivity.class.getName(), started(MainActivity.class).getComponent().getClassName());
        // Both push receivers start it: as a single-task screen, the second start reaches the first, leaving one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
    }
}
