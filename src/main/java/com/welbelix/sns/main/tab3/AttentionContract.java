/*
 * Declares the attention-list contract: the presenter fetches one page by page-number string, and
 * the view receives the parsed list entity and supplies a lifecycle transformer for the request.
 */
package com.welbelix.sns.main.tab3;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface AttentionContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_list_like(BaseListEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_list_like(String pageNo);
    }

}
