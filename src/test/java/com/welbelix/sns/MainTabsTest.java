/*
 * One Robolectric test runs MainActivity with a new user against TestBackend. It clicks each of
 * the four bottom tabs and checks both the pager's current item and the visible fragment, then
 * sends back twice. The first back press must leave the screen open with an exit hint toast, and
 * the second, completed by a key-up, must finish it. After every click the main looper is idled so
 * that posted work runs before anything is checked.
 */
package com.welbelix.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.welbelix.sns.main.tab1.HomeFragment;
import com.welbelix.sns.main.tab2.PartyFragment;
import com.welbelix.sns.main.tab3.MessageFragment;
import com.welbelix.sns.main.tab4.Mine_AFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestBackend;

/** The bottom tabs switch the main sections; back twice leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * This returns the first fragment whose user-visible hint is true, or null if none is.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theBottomTabsSwitchThePagesAndBackTwiceExits() {
        TestBackend.start();
        TestBackend.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.mNoTouchViewPager);
        // The tab buttons are the children of the navigation view's first child, four in all.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertTrue(shown(main) instanceof HomeFragment);
        Class<?>[] pages = {HomeFragment.class, PartyFragment.class, MessageFragment.class, Mine_AFragment.class};
        // The order 2, 3, 1, 0 moves forward, back, and across tabs before returning to home.
        // Clicking tab i must select pager item i and show pages[i].
        for (int i : new int[]{2, 3, 1, 0}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], shown(main).getClass());
        }

        // The same ACTION_DOWN event is sent twice. The first press only shows the toast "再按一次退出"
        // and keeps the screen, and the screen is checked as finishing only after the second press
        // and its ACTION_UP.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
