/*
 * Pairs the recharge screen's View, which receives the buy-info and order results, with the
 * Presenter that starts those requests and logs payments to analytics. Each request method has a
 * view callback with the same name.
 */
package com.welbelix.sns.main.tab4.wallet.recharge;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.PayEntity;
import com.welbelix.sns.entitys.RechargeEntity;

import io.reactivex.ObservableTransformer;

/**
 * 充值
 */
public interface RechargeContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void trade_get_member_buyinfo(RechargeEntity rechargeEntity);

        void trade_buy_bean(PayEntity payEntity);
    }

    /**
     * Subclasses use mView from BasePresenter to reach the View.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_get_member_buyinfo();
        public abstract void trade_buy_bean(String pay_type,String id);
        public abstract void saveUmPay(String type, RechargeEntity.ListBean recharge);
    }
}
