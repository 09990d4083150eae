/*
 * Defines the screen's view/presenter pair: two presenter requests, the view callbacks that
 * receive their parsed results, and the lifecycle transformer those requests use.
 */
package com.welbelix.sns.main.tab4.fission.feedback;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

public interface FissionFeedbackContract {
    interface View extends BaseView {

        void trade_get_money_info(InviteEntity data);
        void trade_do_withdraw();
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void trade_get_money_info();
        /**
         * number is the amount text as typed; type is "1" or "2" from the activity's tabs.
         */
        public abstract void trade_do_withdraw(String number,String type);
    }
}
