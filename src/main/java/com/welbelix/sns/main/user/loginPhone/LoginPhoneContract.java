/*
 * Pairs the login request with its reply: the presenter's user_do_login takes the phone and
 * password, and on success the view's user_do_login receives the parsed UserEntity. bindLifecycle
 * supplies the request's transformer.
 */
package com.welbelix.sns.main.user.loginPhone;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface LoginPhoneContract {
    interface View extends BaseView {
        void user_do_login(UserEntity userEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_do_login(final String mobile, final String password);
    }
}
