/*
 * Declares the contract for editing the withdrawal account. The presenter sends an SMS code and
 * submits account details. The view is told of each success so it can start a countdown or close.
 */
package com.welbelix.sns.main.tab4.fission.myAccount;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MyCashAccount {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        /**
         * Called by the presenter only after the server reports code "0" for the account update.
         */
        public void trade_update_account();
        public void send_sms();
    }

    abstract static class Presenter extends BasePresenter<View> {

        /**
         * The phone is passed separately from the account because the server checks it against the
         * SMS code.
         */
        public abstract void trade_update_account(String account, String name, String phone, String code);

        public abstract void send_sms(String phone, String smsType);

    }

}
