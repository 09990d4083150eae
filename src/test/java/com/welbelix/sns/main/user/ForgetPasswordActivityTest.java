/*
 * Checks password reset on ForgetPasswordActivity against a freshly started test backend, using a
 * fixed phone. It requests an SMS code, gets the wrong-code toast with a typed code, and then
 * submits the issued code. Success finishes the screen and shows the re-login message. No code
 * then remains stored for that phone, so a code serves one reset.
 */
package com.welbelix.sns.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.welbelix.sns.R;
import com.welbelix.sns.main.user.forgetPassword.ForgetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        final ForgetPasswordActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.mEtPhone)).setText("13800000004");
        activity.findViewById(R.id.mTvSend).performClick();
        // Waits until the backend holds a code of type "2" for this phone.
        TestBackend.await(() -> TestBackend.smsCode("13800000004", "2") != null);

        ((EditText) activity.findViewById(R.id.mEtCode)).setText("000000");
        ((EditText) activity.findViewById(R.id.mEtPassword)).setText("12345678");
        // The first submit uses the typed "000000" and expects the wrong-code toast.
        activity.findViewById(R.id.mTvSubmit).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mEtCode)).setText(TestBackend.smsCode("13800000004", "2"));
        activity.findViewById(R.id.mTvSubmit).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // After the successful reset the backend holds no code for this phone.
        assertNull(TestBackend.smsCode("13800000004", "2"));
    }
}
