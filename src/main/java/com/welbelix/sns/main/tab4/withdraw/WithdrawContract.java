/*
 * Pairs the withdraw screen's callbacks with its presenter. The presenter fetches money info and
 * submits a request, then reports results through the same-named View methods, using bindLifecycle
 * for the request transformer.
 */
package com.welbelix.sns.main.tab4.withdraw;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

public interface WithdrawContract {

    interface View extends BaseView {
        void trade_get_money_info(InviteEntity entity);

        void trade_do_withdraw();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void trade_get_money_info();

        public abstract void trade_do_withdraw(String money ,String type);
    }
}
