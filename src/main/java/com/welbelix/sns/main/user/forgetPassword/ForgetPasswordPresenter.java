/*
 * Relays the forgot-password requests from the activity to ForgetPasswordModel and turns replies
 * into view callbacks. Each listener treats a response code of "0" as success and calls the view.
 * Any other code, or a detached view, shows the reply's message as a toast.
 */
package com.welbelix.sns.main.user.forgetPassword;

import android.content.Context;

import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.ToastUtil;

public class ForgetPasswordPresenter extends ForgetPasswordContract.Presenter {
    /**
     * One model instance serves both requests of this presenter.
     */
    private ForgetPasswordModel model = new ForgetPasswordModel();
    private Context context;

    public ForgetPasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_find_password(final String mobile, final String code, final String password) {
        // mView.bindLifecycle() is read when the request starts, so the view must be attached at
        // that moment.
        model.user_find_password(context, mobile, code, password, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The null check comes first, so with no view the callback is skipped and the else
                // branch shows the reply's message instead.
                if (mView != null && getCode(s).equals("0")) {
                    mView.user_find_password();
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void send_sms(String phone, String sms_type) {
        model.send_sms(context, phone, sms_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // Same rule as the reset reply: only code "0" with an attached view starts the
                // countdown through mView.send_sms().
                if (mView != null && getCode(s).equals("0")) {
                    mView.send_sms();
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
