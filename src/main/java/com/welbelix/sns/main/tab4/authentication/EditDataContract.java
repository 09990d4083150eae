/*
 * Declares the four requests of the certification form: submitting every field, uploading file
 * content, fetching the saved audit info and saving an image url. user_update_data and
 * user_upload_img report only completion. files_upload and user_get_audit_info hand back entities.
 * bindLifecycle lets the presenter tie its streams to the screen's lifecycle.
 */
package com.welbelix.sns.main.tab4.authentication;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.EditDataEntity;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * Contract between the certification data screen and its presenter. Each view callback receives
 * the result of the presenter method of the same name.
 */
public interface EditDataContract {
    interface View extends BaseView {
        /**
         * Carries no data; being called at all is the success signal.
         */
        void user_update_data();

        void user_upload_img();

        void files_upload(UploadEntity data);

        void user_get_audit_info(EditDataEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * All 18 values are Strings, and only their position links each one to its field, so
         * callers must keep this exact order.
         */
        public abstract void user_update_data(String audit_anchor, String remarks, String video_url, String idcard1,
                                              String idcard2, String idcard3, String nickname, String sex,
                                              String height, String weight, String constellation, String province,
                                              String city, String area, String intro, String pesonal_sign,
                                              String label_ids, String pic_url);

        /**
         * Takes the file's content as a String, not a File or a path.
         */
        public abstract void files_upload(String file_contents);

        public abstract void user_get_audit_info();

        public abstract void user_upload_img(String file_url);
    }
}
