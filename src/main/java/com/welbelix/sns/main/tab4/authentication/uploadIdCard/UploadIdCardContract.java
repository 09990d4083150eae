/*
 * Defines how the activity and presenter meet: the view receives the parsed upload result and
 * supplies a lifecycle transformer for the request, and the presenter takes Base64 image data to
 * upload.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface UploadIdCardContract {
    interface View extends BaseView {

        void files_upload(UploadEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
    public abstract class Presenter extends BasePresenter<UploadIdCardContract.View> {

        public abstract void files_upload(String imgData);
    }
}
