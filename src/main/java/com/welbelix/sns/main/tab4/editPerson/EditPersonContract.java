/*
 * Pairs the edit-profile screen with its presenter. Each of the presenter's three requests ends in
 * the matching view callback, and bindLifecycle supplies the transformer that ties each request to
 * the screen's lifecycle.
 */
package com.welbelix.sns.main.tab4.editPerson;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface EditPersonContract {
    interface View extends BaseView {
        void user_get_data(UserEntity data);

        void files_upload(UploadEntity data);
        /**
         * Carries no data; the presenter calls it only when the update response has code "0".
         */
        void user_update_head();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_data();
        public abstract void files_upload(String file_contents);
        public abstract void user_update_head(String nickname, String head_img,
                                              String sex, String height, String weight, String constellation,
                                              String province, String city, String area, String intro);
    }
}
