/*
 * Uploads image data through the model and interprets the string response by its code. Code "2"
 * sends the user to login, code "0" parses the data into an UploadEntity for the view, and any
 * other code shows the server's message.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class UploadIdCardPresenter extends UploadIdCardContract.Presenter {
    private Context context;
    private UploadIdCardModel model = new UploadIdCardModel();

    public UploadIdCardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void files_upload(String imgData) {

        // mView.bindLifecycle() is called at once, so a view must be attached when files_upload is
        // called.
        model.files_upload(context, imgData,mView.bindLifecycle(),new ObserverResponseListener<String>(){
            @Override
            public void onNext(String response) {
                // The login redirect is checked before the mView null check, so it happens even if
                // the view has detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(response).equals("0")) {
                    UploadEntity entity = new Gson().fromJson(getData(response),UploadEntity.class);
                    mView.files_upload(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
