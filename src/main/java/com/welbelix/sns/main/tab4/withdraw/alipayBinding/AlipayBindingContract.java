/*
 * Pairs the presenter's two requests, updating the withdrawal account and sending an SMS code,
 * with the view callback each success triggers and the lifecycle transformer the requests use.
 */
package com.welbelix.sns.main.tab4.withdraw.alipayBinding;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface AlipayBindingContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_update_account(String account, String name, String phone, String code);
        public abstract void send_sms(String phone,String smsType);
    }

    public interface View extends BaseView {
       void trade_update_account();
        void send_sms();
        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
