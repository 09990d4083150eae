/*
 * Checks the ID-card upload screen when it is opened with two of its three card URLs already in
 * the intent. Saving with the third card still missing is refused with a toast. Once an image is
 * picked for the third card and uploaded, the screen finishes with result code 303. The result
 * intent returns all three URLs.
 */
package com.welbelix.sns.main.tab4.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.authentication.uploadIdCard.UploadIdCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UploadIdCardActivityTest {

    @Test
    public void uploadsTheMissingCardAndReturnsAllThree() throws Exception {
        MineSession.signIn();
        // Storage and camera permissions are granted up front, so the image pick below is not held
        // up by a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UploadIdCardActivity.class)
                .putExtra("idcard1", "http://x/1.jpg").putExtra("idcard2", "http://x/2.jpg");
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are ready before the first tap.
        UploadIdCardActivity activity = Robolectric.buildActivity(UploadIdCardActivity.class, in).setup().get();
        MineSession.tap(activity.findViewById(R.id.mTvSave));
        // Only idcard1 and idcard2 were supplied, so save must stop at the missing third card and
        // show this prompt instead of finishing.
        assertEquals("请上传手持身份证反面（人像面）", ShadowToast.getTextOfLatestToast());

        MineSession.tap(activity.findViewById(R.id.mIvCard3));
        MineSession.pickImage(activity);
        // Save is tapped inside the condition, so each poll tries again until the upload has
        // completed and the screen accepts the save and finishes.
        TestBackend.await(() -> {
            MineSession.tap(activity.findViewById(R.id.mTvSave));
            return activity.isFinishing();
        });
        assertEquals(303, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("http://x/1.jpg", result.getStringExtra("idcard1"));
        assertEquals("http://x/2.jpg", result.getStringExtra("idcard2"));
        // The third URL is produced by the upload rather than passed in, so only its "/files/"
        // path part is checked.
        assertTrue(result.getStringExtra("idcard3").contains("/files/"));
    }
}
