package com.welbelix.sns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesManagerTest {

    @Test
    public void storedUserSurvivesUntilLogoutClearsIt() {
        PreferencesManager.initializeInstance(RuntimeEnvironment.getApplication());
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.setAppUserId("7");
        prefs.setIsFirst(false);
        prefs.setNickname("amy");
        assertEquals("7", PreferencesManager.getInstance().getAppUserId());
        assertEquals("amy", prefs.getNickname());

        prefs.clear();
        assertEquals("", prefs.getAppUserId());
        assertTrue(prefs.getIsFirst());
    }
}
