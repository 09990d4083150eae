/*
 * Runs the video upload through VideoEditModel and routes the string reply by its code. Code "2"
 * sends the user to login, "0" delivers the parsed UploadEntity to the view, and any other code
 * shows the server message.
 */
package com.welbelix.sns.main.tab4.authentication.videoEdit;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class VideoEditPresenter extends VideoEditContract.Presenter {
    private Context context;
    private VideoEditModel model;

    public VideoEditPresenter(Context context) {
        this.model = new VideoEditModel();
        this.context = context;
    }

    @Override
    public void upload_video(String file_contents) {
        // mView.bindLifecycle() is read before the request starts, so the view must be attached
        // when upload_video is called.
        model.upload_video(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // This check comes before the view test, so an expired login is handled even after
                // the view has detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(response).equals("0")) {
                    mView.upload_video(new Gson().fromJson(getData(response), UploadEntity.class));
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getError(1);
                }
            }
        });
    }
}
