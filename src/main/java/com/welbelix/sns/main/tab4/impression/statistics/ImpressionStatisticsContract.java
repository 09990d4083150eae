/*
 * Pairs the statistics screen with its presenter: the presenter loads by user id, and the view
 * receives the list entity and supplies the lifecycle transformer.
 */
package com.welbelix.sns.main.tab4.impression.statistics;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface ImpressionStatisticsContract {
    interface View extends BaseView {
        void comment_get_list_eva(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * The id comes from the intent extra read in initData.
         */
        public abstract void comment_get_list_eva(String user_id);
    }
}
