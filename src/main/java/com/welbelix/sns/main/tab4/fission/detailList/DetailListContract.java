/*
 * Defines the view callbacks that the presenter reports list results to, and the abstract
 * presenter requests that the activity triggers.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

import java.util.List;

public interface DetailListContract {

    interface View extends BaseView {

        /**
         * 收益列表
         */
        void trade_get_profit_list(BaseListEntity entity);

        /**
         * 收益列表
         */
        void trade_get_profit_balance_list(List<InviteEntity> datas);
        /**
         * 提现列表
         */
        void trade_get_withdraw_list(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * Each request's result comes back through the View method of the same name, or through
     * getError on failure.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void trade_get_profit_list( String pageno);
        public abstract void trade_get_profit_balance_list();
        public abstract void trade_get_withdraw_list( String pageno);


    }
}
