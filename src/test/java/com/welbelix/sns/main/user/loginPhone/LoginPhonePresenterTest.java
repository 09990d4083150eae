package com.welbelix.sns.main.user.loginPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welbelix.sns.App;
import com.welbelix.sns.entitys.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J6 through the presenter with the server stand-in (LoginPhoneActivity does not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class LoginPhonePresenterTest implements LoginPhoneContract.View {
    private UserEntity mUser;

    @Test
    public void logsInWithPhoneAndPassword() {
        TestBackend.start();
        LoginPhonePresenter presenter = new LoginPhonePresenter(App.getContext());
        presenter.attachView(this);

        presenter.user_do_login("13800000004", "wrong-pass");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(mUser);

        presenter.user_do_login("13800000004", "12345678");
        TestBackend.await(() -> mUser != null);
        assertEquals("10004", mUser.getId());
        assertEquals("13800000004", mUser.getMobile());
    }

    @Override
    public void user_do_login(UserEntity userEntity) {
        mUser = userEntity;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream;
    }

    @Override
    public void getError(int type) {
    }
}
