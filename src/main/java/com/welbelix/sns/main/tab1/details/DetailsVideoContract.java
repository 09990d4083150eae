/*
 * Pairs the presenter and view for a user's video list and for buying a video: the presenter's
 * video_get_list and video_buy_video requests answer through the view methods of the same names,
 * and bindLifecycle supplies the transformer for each request.
 */
package com.welbelix.sns.main.tab1.details;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface DetailsVideoContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void video_get_list(String to_user_id, String type,
                                            String page_no);

        public abstract void video_buy_video(String id);
    }

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void video_get_list(BaseListEntity result);

        void video_buy_video();
    }
}
