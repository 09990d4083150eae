/*
 * Declares the earnings ranking screen's view and presenter pair: the presenter takes a ranking
 * type and page number as strings, and the view receives each parsed list page plus a lifecycle
 * transformer for requests.
 */
package com.welbelix.sns.main.tab1.rankingList.earnings;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface EarningContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void count_get_list_profit(BaseListEntity listEntity);
    }

    abstract class Presenter extends BasePresenter<EarningContract.View> {
        public abstract void count_get_list_profit(String type, String pageNo);
    }
}
