package com.welbelix.sns.main.tab4.myPhoto;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * Pairs the photo screen's view callbacks with the presenter's request operations. Presenter
 * methods take request arguments as strings, and the matching view methods receive the parsed
 * outcome.
 */
public interface MyPhotoContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_img_list(BaseListEntity result);

        /**
         * Receives the id that was deleted, so the view can drop that entry.
         */
        void user_del_img(String id);

        void files_upload(UploadEntity result);

        void user_upload_img();

        void user_set_head();

    }

    abstract class Presenter extends BasePresenter<MyPhotoContract.View> {

        public abstract void user_get_img_list(String page_no);

        public abstract void user_del_img(String id);

        public abstract void files_upload(String file_contents);

        public abstract void user_upload_img(String file_url);

        public abstract void user_set_head(String id);
    }
}
