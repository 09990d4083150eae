/*
 * Pairs the presenter's requests with the view's result callbacks for the video screens. Each
 * Presenter method starts an action, and the View method with the same name receives its outcome.
 * For example, video_get_list(toUserId, types, pageNo) answers through
 * video_get_list(BaseListEntity).
 */
package com.welbelix.sns.main.tab4.myVideo;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface MyVideoContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void video_get_list(BaseListEntity list);
        /**
         * Receives the id of the deleted video.
         */
        void video_del_video(String id);
        /**
         * These no-argument callbacks carry no data; they only signal completion.
         */
        void video_buy_video();

        void video_add_video();
        void upload_video(UploadEntity entity);
        void files_upload(UploadEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * All arguments are passed as strings, including pageNo and the id arguments below.
         */
        public abstract void video_get_list(String toUserId,String types,String pageNo);
        public abstract void video_del_video(String id);
        public abstract void video_buy_video(String id);

        public abstract void video_add_video(String title,String cover,String videos,String isSecret,String secretPrice);

        /**
         * upload_video and files_upload both take the file contents as a string and report back an
         * UploadEntity through the view method of the same name.
         */
        public abstract void upload_video(String fileContents);
        public abstract void files_upload(String fileContents);
    }
}
