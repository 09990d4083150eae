package com.welbelix.sns.main.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.welbelix.sns.App;
import com.welbelix.sns.entitys.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J7 through the presenter with the server stand-in (RegisterActivity does not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest implements RegisterContract.View {
    private boolean mSent;
    private UserEntity mUser;

    @Test
    public void registersWithTheSmsCode() {
        TestBackend.start();
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        RegisterPresenter presenter = new RegisterPresenter(App.getContext());
        presenter.attachView(this);
        presenter.send_sms(phone, "1");
        TestBackend.await(() -> mSent);
        String code = TestBackend.smsCode(phone, "1");
        assertNotNull(code);

        presenter.user_do_register(phone, "000000".equals(code) ? "111111" : "000000", "12345678", "", "", "");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        presenter.user_do_register(phone, code, "12345678", "10001", "", "");
        TestBackend.await(() -> mUser != null);
        assertEquals(phone, mUser.getMobile());
        assertNull(TestBackend.smsCode(phone, "1"));

        // The phone is taken now: a second code is refused.
        presenter.send_sms(phone, "1");
        TestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Override
    public void user_do_register(UserEntity entity) {
        mUser = entity;
    }

    @Override
    public void hchuan_call_IMEI(UserEntity entity) {
    }

    @Override
    public void send_sms() {
        mSent = true;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream;
    }

    @Override
    public void getError(int type) {
    }
}
