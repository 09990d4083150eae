package com.welbelix.sns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.view.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.TestBackend;

/** With the permissions granted, the main screen offers an update only when the server's build is newer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    /**
     * ShadowDialog keeps every dialog ever shown, so only UpdateDialogs that are still showing are
     * counted.
     */
    private static int updateDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) n++;
        }
        return n;
    }

    @Test
    public void offersAnUpdateOnlyForANewerBuild() throws Exception {
        TestBackend.start();
        TestBackend.newUser();
        // Granting these permissions up front means no permission prompt can stand in the way of
        // the version check on the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);

        // The server announces the app's own versionCode 1.
        TestBackend.answered(() -> Robolectric.buildActivity(MainActivity.class).setup());
        // TestBackend.answered ran the requests synchronously and then idled the main looper. A
        // count of 0 here is therefore final, not a reply still on its way.
        assertEquals(0, updateDialogs());

        // The previous value is returned so the finally block can put it back.
        String old = TestBackend.setAppVersion("2");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Outside TestBackend.answered, requests run on RxJava's io threads, so the test polls
            // until the dialog appears.
            TestBackend.await(() -> updateDialogs() == 1);
            // "update now" opens the build's download address on the server, which answers with the file
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateDialog && d.isShowing()) d.findViewById(R.id.up_commit).performClick();
            }
            Intent view;
            // Skips any screens started before the browser intent, such as those the main screen
            // opens itself, until it reaches an ACTION_VIEW intent.
            do {
                view = shadowOf(main).getNextStartedActivity();
            } while (!Intent.ACTION_VIEW.equals(view.getAction()));
            assertTrue(view.getDataString().startsWith(System.getProperty("sns.host_h5") + "/"));
            HttpURLConnection download = (HttpURLConnection) new URL(view.getDataString()).openConnection();
            // The server must both answer 200 and send at least one byte of the file.
            assertEquals(200, download.getResponseCode());
            assertTrue(download.getInputStream().read() >= 0);
        } finally {
            TestBackend.setAppVersion(old);
        }
    }
}
