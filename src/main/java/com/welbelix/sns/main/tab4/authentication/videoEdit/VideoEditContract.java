/*
 * Declares the view and presenter pair for the certification video upload. The presenter takes the
 * base64 file, and the view receives the parsed UploadEntity or an error through BaseView.
 */
package com.welbelix.sns.main.tab4.authentication.videoEdit;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * Uploads the certification video.
 */
public interface VideoEditContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void upload_video(UploadEntity entity);
    }

    abstract class Presenter extends BasePresenter<VideoEditContract.View> {
        /**
         * file_contents is the whole video file as base64.
         */
        public abstract void upload_video(String file_contents);
    }
}
