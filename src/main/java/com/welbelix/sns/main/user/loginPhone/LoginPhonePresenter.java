/*
 * Sends the phone login through LoginPhoneModel and turns a successful reply into a UserEntity for
 * the view. A code of "0" with an attached view parses the reply's data with Gson and passes it
 * on. Any other code, or no view, shows the reply's message as a toast.
 */
package com.welbelix.sns.main.user.loginPhone;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.utils.ToastUtil;

public class LoginPhonePresenter extends LoginPhoneContract.Presenter {
    private LoginPhoneModel model = new LoginPhoneModel();
    private Context context;

    public LoginPhonePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_do_login(final String mobile, final String password) {
        // The view must be attached here, since bindLifecycle is read when the request starts.
        model.user_do_login(context, mobile, password, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    // Gson maps the data part of the reply onto UserEntity fields; empty data
                    // yields null, which the view then ignores.
                    UserEntity userEntity = gson.fromJson(getData(s), UserEntity.class);
                    mView.user_do_login(userEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
