/*
 * Defines the ranking screen's contract: the view takes a parsed list page and supplies a
 * lifecycle transformer, and the presenter fetches a page by period type, user and page number.
 */
package com.welbelix.sns.main.tab1.rankingList.givereward;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface GiveRewardContract {

    interface View extends BaseView {

        void count_get_list(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void count_get_list(String type, String to_user_id, String page_no);

    }
}
