/*
 * Walks the settings screen: the black list and about entries each start their screen, and
 * confirming logout starts the login screen, clears the stored user id and finishes the activity.
 */
package com.welbelix.sns.main.tab4.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.setting.blackList.BlackListActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.weight.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineSession;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void opensTheBlackListAndTheAboutPageThenLogsOut() {
        MineSession.signIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineSession.tap(activity.findViewById(R.id.mLayBlackList));
        // Each getNextStartedActivity call takes the next started intent, so each check sees the
        // one its own tap produced.
        assertEquals(BlackListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MineSession.tap(activity.findViewById(R.id.mLayAbout));
        // The about page is opened with its address passed under "url".
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/h5/index/about.html?id=1367"));

        MineSession.tap(activity.findViewById(R.id.mTvExit));
        // Confirming the InfoDialog's positive button logs out; the login screen is checked by its
        // class name.
        MineSession.tap(((InfoDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welbelix.sns.main.user.LoginActivity", login.getComponent().getClassName());
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
        assertTrue(activity.isFinishing());
    }
}
