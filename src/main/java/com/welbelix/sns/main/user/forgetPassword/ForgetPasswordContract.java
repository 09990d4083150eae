/*
 * Pairs the requests and replies of the forgot-password flow. The presenter issues send_sms and
 * user_find_password, and on success the view gets the same-named no-argument callback.
 * bindLifecycle supplies the transformer that each request is bound with.
 */
package com.welbelix.sns.main.user.forgetPassword;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface ForgetPasswordContract {
    interface View extends BaseView {
        void user_find_password();

        void send_sms();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_find_password(final String mobile, final String code, final String password);

        public abstract void send_sms(final String phone, final String sms_type);
    }
}
