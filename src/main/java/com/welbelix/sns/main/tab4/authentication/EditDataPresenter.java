/*
 * Presenter for the profile and audit editing screen. Each public method hands its arguments and
 * the view's lifecycle transformer to EditDataModel, then reads the string reply through getCode,
 * getMessage and getData. For a reply, code "2" sends the user to login through App.goLogin,
 * except in user_upload_img, which has no such check. Code "0" passes a success signal or a
 * Gson-parsed entity to the view, and most other replies show their message as a toast. The view
 * must be attached before any call, because mView.bindLifecycle() is called while the request is
 * built, and every onError body is empty, so transport errors are dropped.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.EditDataEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class EditDataPresenter extends EditDataContract.Presenter {
    private Context context;
    /**
     * Created once per presenter and shared by all four requests.
     */
    private EditDataModel model = new EditDataModel<>();

    public EditDataPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_update_data(String audit_anchor, String remarks, String video_url, String idcard1, String idcard2, String idcard3, String nickname, String sex, String height, String weight, String constellation, String province, String city, String area, String intro, String pesonal_sign, String label_ids, String pic_url) {
        model.user_update_data(context,audit_anchor, remarks, video_url, idcard1, idcard2, idcard3, nickname, sex, height, weight, constellation, province, city, area, intro, pesonal_sign, label_ids, pic_url, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                // The login redirect is checked before the mView test, so it still runs after the
                // view has detached.
                if (getCode(object).equals("2")) {
                    App.goLogin();
                    return;
                }
                // With a detached view, even a code "0" reply reaches the else branch and shows
                // its message as a toast.
                if (mView != null && getCode(object).equals("0")) {
                    mView.user_update_data();
                } else {
                    ToastUtil.showShortToast(getMessage(object));
                }
            }

            // Network or parse failures end here with no toast and no view callback.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context,file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                if (getCode(object).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(object).equals("0")) {
                    Gson gson = new Gson();
                    // Only the data part of the reply, as getData returns it, is parsed into
                    // UploadEntity before it reaches the view.
                    UploadEntity entity = gson.fromJson(getData(object), UploadEntity.class);
                    mView.files_upload(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(object));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_get_audit_info() {
        model.user_get_audit_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                if (getCode(object).equals("2")) {
                    App.goLogin();
                    return;
                }
                // Both code "0" and a message of exactly "ok" are required, and there is no else
                // branch, so any other reply produces no feedback at all.
                if (mView != null && getCode(object).equals("0") && getMessage(object).equals("ok")) {
                    Gson gson = new Gson();
                    EditDataEntity entity = gson.fromJson(getData(object), EditDataEntity.class);
                    mView.user_get_audit_info(entity);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_upload_img(String file_url) {
        model.user_upload_img(context, file_url, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                // Unlike the other three methods, a code "2" reply here is not routed to login but
                // is shown as a toast.
                if (mView != null && getCode(object).equals("0")) {
                    mView.user_upload_img();
                }else{
                    ToastUtil.showShortToast(getMessage(object));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
