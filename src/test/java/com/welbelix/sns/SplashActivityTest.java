package com.welbelix.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.TestBackend;

/**
 * The app's start as the README runs it: with the backend stand-in running, the launcher waits
 * 2 s and opens the main screen, which sends a first start on to the login screen; each screen the app
 * opens is started in turn and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsOnTheLoginScreenAfterTwoSeconds() throws ClassNotFoundException {
        TestBackend.start();
        PreferencesManager.getInstance().clear(); // a first start: nothing stored
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each screen is started with its requests answered, so what it opens next is known.
        Activity[] screen = {splash};
        for (; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (next.getComponent() == null) continue; // not a screen of the app (the permission dialog)
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Intent start = next;
            TestBackend.answered(() -> screen[0] = Robolectric.buildActivity(type, start).setup().get());
            System.out.println("screen: " + type.getSimpleName());
        }
        assertEquals(LoginActivity.class, screen[0].getClass());
    }

    @Test
    public void backOnTheLaunchScreenOpensNothingMore() {
        TestBackend.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
