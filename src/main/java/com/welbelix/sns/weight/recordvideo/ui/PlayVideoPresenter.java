/*
 * Forwards view requests to PlayVideoModel and turns each string response into a view callback.
 * Each call reads the view's lifecycle transformer up front, so a view must be attached before any
 * method runs. Responses are read with the inherited getCode, getData and getMessage helpers. Code
 * "0" with a live view triggers the matching View method, and any other case shows the response
 * message as a short toast.
 */
package com.welbelix.sns.weight.recordvideo.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class PlayVideoPresenter extends PlayVideoContract.Presenter {

    private Context context;
    /**
     * PlayVideoModel is used as a raw type, so its generic transformer parameter is unchecked
     * here.
     */
    private PlayVideoModel model = new PlayVideoModel();

    public PlayVideoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void video_add_video(String remarks, String cover, String video_url, String is_secret, String secret_price) {
        model.video_add_video(context, remarks, cover, video_url, is_secret, secret_price, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String str) {
                // The view is checked again here because it may detach before the response
                // arrives.
                if (mView != null && getCode(str).equals("0")) {
                    mView.video_add_video();
                } else {
                    ToastUtil.showShortToast(getMessage(str));
                }
            }
        });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String str) {
                if (mView != null && getCode(str).equals("0")) {
                    Gson gson = new Gson();
                    // The payload from getData is parsed into an UploadEntity with a new Gson
                    // instance before it is handed to the view.
                    UploadEntity params = gson.fromJson(getData(str), UploadEntity.class);
                    mView.files_upload(params);
                } else {
                    ToastUtil.showShortToast(getMessage(str));
                }
            }
        });
    }

    @Override
    public void upload_video(String file_contents) {
        model.upload_video(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String str) {
                if (mView != null && getCode(str).equals("0")) {
                    Gson gson = new Gson();
                    UploadEntity params = gson.fromJson(getData(str), UploadEntity.class);
                    // The parsing matches files_upload; only the view callback differs.
                    mView.upload_video(params);
                } else {
                    ToastUtil.showShortToast(getMessage(str));
                }
            }
        });
    }
}
