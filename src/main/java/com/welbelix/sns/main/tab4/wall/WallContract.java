/*
 * Pairs the wall screen's presenter, which starts the four server requests, with the view whose
 * methods receive each result. The view's bindLifecycle supplies the transformer the presenter
 * attaches to every request.
 */
package com.welbelix.sns.main.tab4.wall;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface WallContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_background();

        public abstract void user_set_background(String pid, String bid, String types);

        public abstract void user_delete_back_img(String id);

        public abstract void user_set_head(String id);
    }

    interface View extends BaseView {
        void user_get_background(BaseListEntity entity);

        void user_set_background();

        void user_delete_back_img();

        void user_set_head();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
