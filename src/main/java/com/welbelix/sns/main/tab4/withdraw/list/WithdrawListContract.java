/*
 * Defines one paged request, which takes the page number as a string, the view callback that
 * receives the parsed list, and the lifecycle transformer the request uses.
 */
package com.welbelix.sns.main.tab4.withdraw.list;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface WithdrawListContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_get_withdraw_list(String pageNo);
    }

    public interface View extends BaseView {
        void trade_get_withdraw_list(BaseListEntity entity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
