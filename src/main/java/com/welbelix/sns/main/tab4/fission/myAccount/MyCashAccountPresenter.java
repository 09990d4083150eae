/*
 * Presenter for the withdrawal-account screen. Each method forwards the view's input to the model
 * with the view's lifecycle transformer. It reads the server's reply through getCode and
 * getMessage: code "0" triggers the matching view callback, and any other result shows the server
 * message as a toast.
 */
package com.welbelix.sns.main.tab4.fission.myAccount;

import android.content.Context;

import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.ToastUtil;

public class MyCashAccountPresenter extends MyCashAccount.Presenter {

    private MyCashAccountModel model;
    private Context context;


    public MyCashAccountPresenter(Context context){
        model = new MyCashAccountModel();
        // The context is the activity passed in by createPresenter and is used for each model
        // call.
        this.context = context;
    }

    @Override
    public void trade_update_account(final String account, final String name, final String phone,final String code) {
        // mView is used at once to get the transformer, so the view must already be attached when
        // this is called.
        this.model.trade_update_account(context,account, name, phone,code, this.mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String t) {
                // Success needs both an attached view and code "0". A reply with code "1" shows
                // getMessage(t) as a toast. So does code "0" when the view is gone, and that toast
                // shows the success reply's message.
                if (MyCashAccountPresenter.this.mView != null && getCode(t).equals("0")) {
                    MyCashAccountPresenter.this.mView.trade_update_account();
                } else {
                    ToastUtil.showShortToast(getMessage(t));
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void send_sms(final String phone, final String sms_type) {
        // Same flow as the update call, with the view's transformer taken immediately from mView.
        this.model.send_sms(context,phone, sms_type, this.mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String t) {
                if (MyCashAccountPresenter.this.mView != null && getCode(t).equals("0")) {
                    // On success the view starts its 90-second resend countdown. Any other code
                    // leaves the button clickable and shows the server message.
                    MyCashAccountPresenter.this.mView.send_sms();
                } else {
                    ToastUtil.showShortToast(getMessage(t));
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
