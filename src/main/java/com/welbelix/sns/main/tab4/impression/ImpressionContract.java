/*
 * Pairs the impression list screen with its presenter: the presenter loads one page by number, and
 * the view receives the list entity and supplies the lifecycle transformer.
 */
package com.welbelix.sns.main.tab4.impression;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface ImpressionContract {
    interface View extends BaseView {
        void comment_get_my_label(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * Page numbers are passed as strings.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void comment_get_my_label(String pageno);
    }
}
