/*
 * Pairs the wallet screen with its presenter: the presenter has one balance request, and the view
 * receives the parsed result and supplies the lifecycle transformer for that request.
 */
package com.welbelix.sns.main.tab4.wallet;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

public interface WalletContract {

    interface View extends BaseView {
        void trade_get_money_info(InviteEntity inviteEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_get_money_info();
    }

}
