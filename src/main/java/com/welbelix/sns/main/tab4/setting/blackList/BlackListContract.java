/*
 * Pairs the blacklist screen's view callbacks with its presenter's two requests, loading a page of
 * blocked users and unblocking one. The view also supplies the lifecycle transformer that the
 * presenter attaches to each request.
 */
package com.welbelix.sns.main.tab4.setting.blackList;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface BlackListContract {
    interface View extends BaseView {
        /**
         * 黑名单列表
         */
        void user_get_list_black(BaseListEntity res);

        /**
         * 取消拉黑. id is the unblocked row's id.
         */
        void user_add_black(String id);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 黑名单列表
         *
         * @param pageno
         */
        public abstract void user_get_list_black(String pageno);
        /**
         * 取消拉黑
         */
        public abstract void user_add_black(String to_user_id, String id);
    }
}
