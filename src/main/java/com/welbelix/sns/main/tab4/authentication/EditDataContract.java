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
        void user_update_data();

        void user_upload_img();

        void files_upload(UploadEntity data);

        void user_get_audit_info(EditDataEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_update_data(String user_name, String introduction, String sex, String weight,
                                              String height, String body, String actors_type, String collar_number,
                                              String shoes_number, String bra_number, String shoulder, String waistline,
                                              String hips, String agency, String linkman, String linkphone,
                                              String skill, String istransfer);

        public abstract void files_upload(String type);

        public abstract void user_get_audit_info();

        public abstract void user_upload_img(String type);
    }
}
