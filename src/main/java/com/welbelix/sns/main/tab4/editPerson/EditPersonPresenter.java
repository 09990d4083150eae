/*
 * Carries out the edit screen's requests through EditPersonModel and turns each JSON response into
 * a view callback. Each listener reads the response code. For code "0", the data part is parsed
 * with Gson into an entity for the view. Any other code shows the response's message as a short
 * toast. Of the three methods, only files_upload first treats code "2" by sending the user to
 * login. Stream errors reach onError, where all three listeners do nothing.
 */
package com.welbelix.sns.main.tab4.editPerson;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.utils.ToastUtil;

public class EditPersonPresenter extends EditPersonContract.Presenter {

    private Context context;
    private EditPersonModel model = new EditPersonModel<>();

    public EditPersonPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void files_upload(String file_contents) {
        // mView is dereferenced here before any null test, so a view must be attached before any
        // request is started.
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Checked before the mView test, so the login jump happens even when the view has
                // detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                // When the view is gone, a success response also falls through to the toast
                // branch.
                if (mView != null && getCode(response).equals("0")) {
                    UploadEntity data = new Gson().fromJson(getData(response), UploadEntity.class);
                    mView.files_upload(data);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
    @Override
    public void user_get_data() {
        model.user_get_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" gets no special handling here and is shown as a toast like any other
                // failure.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity data = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_get_data(data);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void user_update_head(String nickname, String head_img, String sex, String height,
                                 String weight, String constellation, String province, String city,
                                 String area, String intro) {
        // All ten fields are sent on every call; there is no way here to send only the changed
        // ones.
        model.user_update_head(context, nickname, head_img, sex, height, weight, constellation, province,
                city, area, intro, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_update_head();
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
