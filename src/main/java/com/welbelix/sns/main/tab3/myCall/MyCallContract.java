/*
 * Pairs the call list view with its presenter. The presenter requests one page by number, and the
 * view gets the parsed page through user_get_list_call or a failure through getError.
 */
package com.welbelix.sns.main.tab3.myCall;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MyCallContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        void user_get_list_call(BaseListEntity entity);
    }

    abstract class Presenter extends BasePresenter<MyCallContract.View> {
        public abstract void user_get_list_call(String pageNo);
    }

}
