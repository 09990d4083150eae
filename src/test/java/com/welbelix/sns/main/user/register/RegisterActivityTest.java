/*
 * Checks phone registration on RegisterActivity against a fresh test backend. Preferences are
 * cleared and READ_PHONE_STATE is granted before setup. A new phone gets an SMS code of type "1"
 * that completes registration. This stores the phone, marks first launch and opens MainActivity
 * with registerFlag true. Bad input is refused with a toast at each step.
 */
package com.welbelix.sns.main.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

/** Register with phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity mActivity;

    @Before
    public void setUp() {
        TestBackend.start();
        PreferencesManager.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        mActivity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    /** The screen takes one tap a second. */
    private void click(int id) {
        MineSession.tap(mActivity.findViewById(id));
    }

    @Test
    public void registersWithTheSmsCodeAndStartsTheGuide() {
        // 136 plus eight zero-padded digits of nanoTime gives a new 11-digit phone on each run.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        fill(R.id.mEtPhone, phone);
        click(R.id.mTvSend);
        TestBackend.await(() -> TestBackend.smsCode(phone, "1") != null);
        fill(R.id.mEtCode, TestBackend.smsCode(phone, "1"));
        fill(R.id.mEtPassword, "12345678");
        click(R.id.mTvRegister);

        // Registration counts as done once an app user id is stored in preferences.
        TestBackend.await(() -> !PreferencesManager.getInstance().getAppUserId().isEmpty());
        assertEquals(phone, PreferencesManager.getInstance().getPhone());
        assertTrue(PreferencesManager.getInstance().getIsFirst());
        // The next started screen is MainActivity, and its registerFlag extra is checked with
        // false as the default.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("registerFlag", false));
    }

    @Test
    public void refusesABadPhoneNoCodeOrAShortPassword() {
        // A ten-digit phone is refused at the send step.
        fill(R.id.mEtPhone, "1380000000");
        click(R.id.mTvSend);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(R.id.mEtPhone, "13500000001");
        fill(R.id.mEtPassword, "12345678");
        // Phone and password are valid but no code is filled, so the code is the field reported.
        click(R.id.mTvRegister);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(R.id.mEtCode, "123456");
        // Seven characters is refused here; this screen asks for at least eight, while the phone
        // login screen checks for six.
        fill(R.id.mEtPassword, "1234567");
        click(R.id.mTvRegister);
        assertEquals("密码不能小于8位", ShadowToast.getTextOfLatestToast());
        // Three failed checks give exactly three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
