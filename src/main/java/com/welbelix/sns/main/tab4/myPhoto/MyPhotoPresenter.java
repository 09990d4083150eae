/*
 * Carries each contract operation to MyPhotoModel and turns its raw string reply into calls on the
 * view. Each reply's code is read with getCode: "0" means success, and the data is parsed for the
 * view. For the list request, code "2" sends the user to login. In the other four operations, a
 * failed reply shows the server's message as a short toast. bindLifecycle is taken from mView when
 * the request starts, so a view must be attached before any operation is called.
 */
package com.welbelix.sns.main.tab4.myPhoto;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MyPhotoEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class MyPhotoPresenter extends MyPhotoContract.Presenter {

    private Context context;
    /**
     * Raw type, so the transformer and listener generics are not checked against the model's T.
     */
    private MyPhotoModel model ;

    public MyPhotoPresenter(Context context) {
        this.model = new MyPhotoModel();
        this.context = context;
    }

    @Override
    public void user_get_img_list(String page_no) {
        model.user_get_img_list(context, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                // Checked before the null test on mView, so a "2" reply starts login even if the
                // view has gone. It then returns, so no error callback follows.
                if (getCode(o).equals("2")) {
                    App.goLogin();
                    return;
                }

                if (mView != null && getCode(o).equals("0")) {
                    // The anonymous TypeToken keeps the full BaseListEntity<MyPhotoEntity> type,
                    // which erasure would otherwise lose.
                    BaseListEntity result = (BaseListEntity) getObject(o, new TypeToken<BaseListEntity<MyPhotoEntity>>(){}.getType());
                    mView.user_get_img_list(result);

                } else mView.getError(2);
            }
            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                // A reply that cannot be parsed maps to error 2, the same as a non-zero code; any
                // other failure, such as a network error, maps to error 1.
                if (e instanceof JsonSyntaxException) {
                    mView.getError(2);
                } else {
                    mView.getError(1);
                }
            }
        });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                if (mView != null && getCode(o).equals("0")) {
                    // Only the data part of the reply is parsed into an UploadEntity.
                    UploadEntity result = new Gson().fromJson(getData(o), UploadEntity.class);
                    mView.files_upload(result);
                } else {
                    ToastUtil.showShortToast(getMessage(o));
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
            public void onNext(String o) {
                if (mView != null && getCode(o).equals("0")) {
                    mView.user_upload_img();
                } else {
                    ToastUtil.showShortToast(getMessage(o));
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void user_del_img(String id) {
        model.user_del_img(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                if (mView != null && getCode(o).equals("0")) {

                    // Passes the id captured from this method's argument, not a value taken from
                    // the reply.
                    mView.user_del_img(id);
                } else {
                    ToastUtil.showShortToast(getMessage(o));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void user_set_head(String id) {
        model.user_set_head(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String o) {
                if (mView != null && getCode(o).equals("0")) {

                    mView.user_set_head();
                } else {
                    ToastUtil.showShortToast(getMessage(o));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
