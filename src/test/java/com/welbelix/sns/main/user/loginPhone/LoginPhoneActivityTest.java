/*
 * Checks phone-and-password login on LoginPhoneActivity against a freshly started test backend
 * with cleared preferences. login fills both fields, taps the button and idles the main looper, so
 * the click's immediate work is done when it returns. The tests cover a wrong and then a right
 * password for an existing backend account, input checks that stop before any request, and the
 * agreement link.
 */
package com.welbelix.sns.main.user.loginPhone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.web.MyWebViewActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestBackend;

/** Log in with phone and password; the agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
    /**
     * Built anew in setUp for each test, after the backend starts and preferences are cleared.
     */
    private LoginPhoneActivity mActivity;

    @Before
    public void setUp() {
        TestBackend.start();
        PreferencesManager.getInstance().clear();
        mActivity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((EditText) mActivity.findViewById(R.id.mEtPhone)).setText(phone);
        ((EditText) mActivity.findViewById(R.id.mEtPassword)).setText(password);
        mActivity.findViewById(R.id.mTvLogin).performClick();
        // Running the main looper's pending work lets a validation toast show before login
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsInAndOpensTheMainScreen() {
        login("13800000004", "wrong-pass");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        login("13800000004", "12345678");
        TestBackend.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both stored ids become 10004, the id the backend holds for this phone.
        assertEquals("10004", PreferencesManager.getInstance().getAppUserId());
        assertEquals("10004", PreferencesManager.getInstance().getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusesABadPhoneOrAShortPasswordBeforeAsking() {
        // The first phone has ten digits, the second has eleven but starts with 2, and the third
        // attempt pairs a good phone with a five-character password.
        TestBackend.answered(() -> {
            login("1380000004", "12345678");
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            login("23800000004", "12345678");
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            login("13800000004", "12345");
            assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        });
        // Three toasts, one per attempt, and an empty app user id show that none of the attempts
        // logged in.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
    }

    /** The agreement link opens the web page of the agreement. */
    @Test
    public void opensTheUserAgreement() {
        mActivity.findViewById(R.id.mTvPrivacy).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page URL is Api.HOST_H5 followed by the agree.html path.
        assertEquals(Api.HOST_H5 + "/h5/index/agree.html", next.getStringExtra("url"));
    }
}
