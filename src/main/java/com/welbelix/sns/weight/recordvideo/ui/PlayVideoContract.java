/*
 * MVP contract for the video screen. The presenter takes raw request fields for uploading a file,
 * uploading a video and adding a video record, and it reports each successful result back through
 * the matching View callback.
 */
package com.welbelix.sns.weight.recordvideo.ui;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface PlayVideoContract {

    /**
     * bindLifecycle supplies the transformer that the presenter passes to each request.
     */
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void files_upload(UploadEntity params);

        void video_add_video();

        void upload_video(UploadEntity params);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void files_upload(String file_contents);

        public abstract void video_add_video(String remarks, String cover, String video_url, String is_secret, String secret_price);

        public abstract void upload_video(String file_contents);
    }
}
