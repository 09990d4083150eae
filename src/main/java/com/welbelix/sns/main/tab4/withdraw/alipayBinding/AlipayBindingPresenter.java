/*
 * Relays view requests to AlipayBindingModel and turns each string reply into a view callback.
 * Both handlers read the reply's code: only "0" with a view still attached calls the view, and any
 * other case shows the reply's message as a toast.
 */
package com.welbelix.sns.main.tab4.withdraw.alipayBinding;

import android.content.Context;

import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.ToastUtil;

public class AlipayBindingPresenter extends AlipayBindingContract.Presenter {
    /**
     * One model per presenter, kept for its whole life; the context given at construction goes
     * with every request.
     */
    private AlipayBindingModel model = new AlipayBindingModel();
    private Context context;

    public AlipayBindingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void trade_update_account(String account, String name, String phone, String code) {
        // mView.bindLifecycle() is read when the call is made, so a view must be attached at that
        // point.
        model.trade_update_account(context, account, name, phone, code, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if (mView != null && getCode(s).equals("0")) {
                    mView.trade_update_account();
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }
        });
    }

    @Override
    public void send_sms(String phone, String smsType) {
        model.send_sms(context, phone, smsType, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if (mView != null && getCode(s).equals("0")) {
                    mView.send_sms();
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }
        });
    }
}
