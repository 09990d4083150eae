/*
 * Connects the detail screen to its presenter: there is one page request per list, each answered
 * by the matching view method. Failures go to getError, which comes from BaseView, and the view
 * supplies the lifecycle transformer that both requests use.
 */
package com.welbelix.sns.main.tab4.wallet.details;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MibeanDetailsContract {

    interface View extends BaseView {
        void trade_get_bean_list(BaseListEntity baseListEntity);
        void trade_get_ticket_list(BaseListEntity baseListEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * pageno is a page number as a decimal string; the activity starts it at "1".
         */
        public abstract void trade_get_bean_list(String pageno);
        public abstract void trade_get_ticket_list(String pageno);
    }

}
