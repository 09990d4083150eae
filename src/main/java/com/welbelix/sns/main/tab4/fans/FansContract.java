/*
 * Ties the followers screen to its presenter: the presenter asks for one page, numbered as a
 * string, and answers through user_fans_list or the base view's getError.
 */
package com.welbelix.sns.main.tab4.fans;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface FansContract {
    interface View extends BaseView {
        void user_fans_list(BaseListEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<FansContract.View> {
        public abstract void user_fans_list(String page_no);
    }
}
