/*
 * Checks the two ways out of AuthenticationActivity: the privacy link opens a page whose url extra
 * ends with the secret page path, and the start button opens EditDataActivity.
 */
package com.welbelix.sns.main.tab4.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbelix.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.MineSession;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Test
    public void opensThePrivacyPageAndThenTheApplicationForm() {
        // A signed-in session is set up before the screen is built.
        MineSession.signIn();
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        MineSession.tap(activity.findViewById(R.id.mTvPrivacy));
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Only the end of the url is compared, so the host part may be anything.
        assertTrue(web.getStringExtra("url").endsWith("/h5/index/secret.html"));

        MineSession.tap(activity.findViewById(R.id.mTvStart));
        assertEquals(EditDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
