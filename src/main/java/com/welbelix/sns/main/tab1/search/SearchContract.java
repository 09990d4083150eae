/*
 * Contract between the search screen and its presenter. The presenter takes a search key, and the
 * view supplies a lifecycle transformer for the request and receives the parsed list result.
 */
package com.welbelix.sns.main.tab1.search;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SearchContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_search_user(BaseListEntity result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_search_user(String search_key);
    }
}
