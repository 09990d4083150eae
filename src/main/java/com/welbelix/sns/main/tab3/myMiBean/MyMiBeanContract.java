/*
 * Pairs the list screen's roles: the presenter takes a page number as a string, and the view
 * receives the parsed list plus a lifecycle transformer for the request.
 */
package com.welbelix.sns.main.tab3.myMiBean;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MyMiBeanContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_list_bean(BaseListEntity entity);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void user_get_list_bean(String pageno);
    }
}
