/*
 * Robolectric tests that run MainActivity against TestBackend, which setUp starts before each test
 * with the stored preferences cleared. A test therefore starts without a user unless it calls
 * TestBackend.newUser. Screens the app opens are read one by one from the application's
 * started-activity queue through nextScreen. Waits go through TestBackend.await, or through
 * awaitReplies, which matches the screens' sent and answered requests in the log. The cases cover
 * keeping a session, redirecting to login, a forced logout, the first-run guide and queued gift
 * banners.
 */
package com.welbelix.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushStandIn;
import com.tencent.imsdk.IMStandIn;
import com.welbelix.sns.kotlin.main.GuideCallActivity;
import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Tab3Device;
import stubserver.TestBackend;

/** The main screen keeps a live session and sends everyone else to the login screen; the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Clearing preferences keeps a user id stored by an earlier test from carrying into this
        // one.
        PreferencesManager.getInstance().clear();
    }

    private static Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
        // and give null once it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keepsALoggedInUser() {
        String me = TestBackend.newUser();
        // The field is blanked first, so reading "0" afterwards shows that the main screen's
        // replies wrote it.
        PreferencesManager.getInstance().setIs_anchor("");
        MainActivity[] main = new MainActivity[1];
        // A one-element array holds the activity because a lambda can only capture effectively
        // final locals.
        TestBackend.answered(() -> main[0] = Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("0", PreferencesManager.getInstance().getIs_anchor());
        assertFalse(main[0].isFinishing());
        assertEquals(me, PreferencesManager.getInstance().getAppUserId());
        // The whole queue is drained, and none of the started screens may be the login screen.
        // Intents without a component are passed over.
        for (Intent next = nextScreen(); next != null; next = nextScreen()) {
            assertFalse(next.toString(), next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Waits until every request the screens sent has had its reply. */
    private static void awaitReplies() {
        TestBackend.await(() -> {
            long sent = 0, answered = 0;
            // Every "onSubscribe: " line under this tag counts as a sent request, and any other
            // line under it counts as a reply. Three of each give 3 == 3 and end the wait. With no
            // lines at all, 0 == 0 ends it at once.
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ProgressObserver____ ")) {
                if (l.msg.equals("onSubscribe: ")) sent++;
                else answered++;
            }
            return sent == answered;
        });
    }

    @Test
    public void sendsAnUnknownOrExpiredUserToTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No user id is stored, so the first screen started must be the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Every tab's refused request (code 2) adds one login screen and one toast in all.
        awaitReplies();
        // Several tabs are refused, but all of them together may add only one further login screen
        // and one toast.
        int logins = 0;
        for (Intent next = nextScreen(); next != null; next = nextScreen()) {
            if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) logins++;
        }
        assertEquals(1, logins);
        assertEquals(1, ShadowToast.shownToastCount());

        // The backend knows no user with this id, so the screen finishes only after a reply. That
        // is why it is awaited rather than checked at once.
        PreferencesManager.getInstance().setAppUserId("99999999");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.await(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aForcedLogOutReachesOnlyTheLiveMainScreen() {
        // Each round records the toasts its forced logout adds. Equal counts show that the screen
        // destroyed in round one adds nothing in round two.
        int[] toasts = new int[2];
        for (int round = 0; round < 2; round++) {
            TestBackend.newUser();
            Tab3Device.imLogin();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            awaitReplies();
            // ShadowToast keeps counting across rounds within one test, so a baseline is taken
            // before each logout.
            int before = ShadowToast.shownToastCount();
            IMStandIn.forceOffline();
            TestBackend.await(main.get()::isFinishing);
            toasts[round] = ShadowToast.shownToastCount() - before;
            main.pause().stop().destroy();
        }
        assertEquals(toasts[0], toasts[1]);
    }

    @Test
    public void walksANewUserThroughTheGuideToTheCall() {
        TestBackend.newUser();
        // The registerFlag extra opens the first-run guide.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("registerFlag", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Three step clicks reach the end button, and after its click the button must be gone from
        // the view tree.
        for (int step = 0; step < 3; step++) {
            main.findViewById(R.id.ib_step).performClick();
        }
        main.findViewById(R.id.ib_guide_end).performClick();
        assertNull(main.findViewById(R.id.ib_guide_end));
        // This runs main-looper tasks scheduled up to 5 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next;
        do {
            next = nextScreen();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(GuideCallActivity.class.getName())));
        assertEquals(GuideCallActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The nickname on the gift banner shown last, or null. */
    private static String banner() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The result is null when there is no dialog, when the latest dialog is dismissed, or when
        // it has no mTvNickName view.
        TextView name = d == null || !d.isShowing() ? null : d.findViewById(R.id.mTvNickName);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void aSecondGiftBannerWaitsForTheFirst() {
        TestBackend.newUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        // After each push the shown banner must still be A, so B's arrival must not replace it.
        // The 5 s of idling afterwards lets A go and B show.
        for (String giver : new String[]{"A", "B"}) {
            JPushStandIn.deliverCustomMessage(RuntimeEnvironment.getApplication(), null, "",
                    "{\"rtype\":\"1\",\"head_pic\":\"/files/h.jpg\",\"nickname\":\"" + giver + "\",\"title\":\"rose\"}");
            TestBackend.await(() -> "A".equals(banner()));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("B", banner());
    }
}
