/*
 * Pairs the gift-list view and presenter. The presenter fetches one user's gifts in a single
 * request, and the view gets the whole BaseListEntity or a BaseView error.
 */
package com.welbelix.sns.main.tab4.giftArk;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

/**
 * The gifts a user has received, in one request without paging.
 */
public interface GiftArkContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void gift_get_list(BaseListEntity entity);
    }

    abstract class Presenter extends BasePresenter<GiftArkContract.View> {
        public abstract void gift_get_list(String user_id);
    }
}
