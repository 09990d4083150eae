/*
 * Drives WeChat login end to end, with UmengStandIn supplying the authorisation. A first login
 * with an unknown openid is refused and opens RegisterActivity carrying that openid. Registering
 * there binds a new phone to the openid and logs the user into the app and IM. The test then
 * clears both logins and taps WeChat again on the same login screen. This time login succeeds for
 * the same user id and opens MainActivity.
 */
package com.welbelix.sns.main.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;
import com.umeng.UmengStandIn;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.main.user.register.RegisterActivity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineSession;
import stubserver.TestBackend;

/** Log in with WeChat; a new WeChat account binds a phone first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Preferences are cleared so no login left from an earlier test carries over.
        PreferencesManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        UmengStandIn.reset();
    }

    private static Intent next() {
        // Pops the next activity the application was asked to start, or null once none is queued;
        // it is used both to check a start and to drain the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bindsAPhoneToANewWeChatAccountThenLogsInWithIt() {
        // A nanoTime suffix makes the openid new on each run, so the backend has no phone bound to
        // it.
        String openid = "wx" + System.nanoTime();
        UmengStandIn.authorise(SHARE_MEDIA.WEIXIN, openid, "", "微信用户", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mTvWeChat).performClick();
        TestBackend.await(() -> "您的帐号未绑定手机号，请先绑定".equals(ShadowToast.getTextOfLatestToast()));
        Intent bind = next();
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(openid, bind.getStringExtra("openId"));

        // RegisterActivity is given READ_PHONE_STATE before setup, as RegisterActivityTest also
        // does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        // Builds an 11-digit phone from 135 plus nanoTime's last eight digits, zero padded. For
        // example, 123456789012 % 100000000 = 56789012 gives 13556789012.
        String phone = "135" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) register.findViewById(R.id.mEtPhone)).setText(phone);
        MineSession.tap(register.findViewById(R.id.mTvSend));
        TestBackend.await(() -> TestBackend.smsCode(phone, "1") != null);
        ((EditText) register.findViewById(R.id.mEtCode)).setText(TestBackend.smsCode(phone, "1"));
        ((EditText) register.findViewById(R.id.mEtPassword)).setText("12345678");
        MineSession.tap(register.findViewById(R.id.mTvRegister));
        TestBackend.await(() -> phone.equals(PreferencesManager.getInstance().getPhone()));
        String id = PreferencesManager.getInstance().getAppUserId();

        // A fresh start: neither the app nor IM holds a login.
        TestBackend.await(() -> id.equals(TIMManager.getInstance().getLoginUser()));
        TIMManager.getInstance().logout(null);
        PreferencesManager.getInstance().clear();
        // Drains every queued start, so the next() below returns only the screen opened by the
        // second login.
        while (next() != null) {
            // drop the screens opened so far
        }
        // The same openid is still authorised, so this tap now finds the bound account.
        login.findViewById(R.id.mTvWeChat).performClick();
        TestBackend.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, PreferencesManager.getInstance().getAppUserId());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        TestBackend.await(() -> id.equals(TIMManager.getInstance().getLoginUser()));
    }
}
