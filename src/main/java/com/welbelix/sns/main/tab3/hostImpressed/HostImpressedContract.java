/*
 * Pairs the label screen's view callbacks with the presenter's requests. The presenter either
 * fetches a label list or posts a choice, and answers on the view through comment_get_list or
 * comment_comment_action.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface HostImpressedContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        void comment_get_list(BaseListEntity entity);
        void comment_comment_action();
    }

    abstract class Presenter extends BasePresenter<HostImpressedContract.View> {
        public abstract void comment_get_list(String type);
        public abstract void comment_comment_action(String to_user_id,String evaluate);
    }

}
