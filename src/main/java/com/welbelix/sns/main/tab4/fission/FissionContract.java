/*
 * Pairs the view and presenter roles. The presenter methods take no arguments and start requests,
 * and their results come back through the view methods of the same names, carrying an
 * InviteEntity.
 */
package com.welbelix.sns.main.tab4.fission;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

public interface FissionContract {
    interface View extends BaseView {
        void user_get_share_info(InviteEntity entity);

        void trade_get_money_info(InviteEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }
    abstract class Presenter extends BasePresenter<FissionContract.View> {
        public abstract void user_get_share_info();

        public abstract void trade_get_money_info();
    }
}
