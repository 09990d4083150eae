/*
 * Declares the contract for the gift ranking screen: the presenter takes the request values as
 * strings, page number included, and the view receives the parsed list and supplies the lifecycle
 * transformer that each request binds to.
 */
package com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface VideoGiftrRankContract {
    interface View extends BaseView {
        void gift_get_list_rank(BaseListEntity listEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void gift_get_list_rank(String types, String to_user_id, String event_id, String pageno);
    }
}
