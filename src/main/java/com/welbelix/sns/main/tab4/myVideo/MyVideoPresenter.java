/*
 * Bridges MyVideoModel and the view: each contract method forwards to the model with the view's
 * lifecycle transformer and a listener that reads the response string. A code of "0" from getCode
 * counts as success, and the parsed result goes to the matching view method. For other codes, most
 * methods show getMessage as a toast, while the list call reports error type 2 and sends code "2"
 * to App.goLogin. The Context from the constructor is only handed on to the model.
 */
package com.welbelix.sns.main.tab4.myVideo;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class MyVideoPresenter extends MyVideoContract.Presenter {

    /**
     * Created raw, so the generic transformer arguments are passed unchecked.
     */
    private MyVideoModel model = new MyVideoModel();
    private Context context;

    @Override
    public void video_get_list(String to_user_id, String types, String page_no) {
        // mView is dereferenced here before any null check, so the view must be attached when a
        // request starts. The checks inside the listener only cover the view going away before the
        // reply arrives.
        model.video_get_list(context, to_user_id, types, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                String code = getCode(response);
                // Code 2 goes to login before the view check, so it happens even when the view has
                // gone.
                if (code.equals("2")){
                    App.goLogin();
                    return;
                }
                if (mView!=null && getCode(response).equals("0")){
                    // getObject parses with a TypeToken so that the element type MyVideoEntity
                    // survives erasure; the cast only restores the static type.
                    BaseListEntity<MyVideoEntity> object = (BaseListEntity<MyVideoEntity>) getObject(response, new TypeToken<BaseListEntity<MyVideoEntity>>() {
                    }.getType());
                    mView.video_get_list(object);
                }else if (mView!=null){
                    // Any non-zero code other than 2 is reported as error type 2, the same type
                    // used for a JSON parse failure, so SelectVideoActivity shows its no-data view
                    // rather than its error view.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView!=null){
                    // Parse errors map to type 2, and every other failure, such as a network one,
                    // maps to type 1.
                    if (e instanceof JsonSyntaxException){
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void video_del_video(String id) {
        model.video_del_video(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null && getCode(response).equals("0")){
                    mView.video_del_video(id);
                }else{
                    // The toast is also shown when mView is gone, because only the success branch
                    // checks it.
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // Failures here reach neither the view nor the user, and the same holds for the other
            // empty onError bodies below.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_add_video(String remarks,String cover, String video_url,String is_secret, String secret_price) {
        model.video_add_video(context, remarks, cover, video_url,is_secret, secret_price, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null && getCode(response).equals("0")){
                    mView.video_add_video();
                }else{
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null && getCode(response).equals("0")){
                    // The payload from getData is parsed on its own into UploadEntity.
                    // SelectVideoActivity reads getPic_url from it.
                    UploadEntity p = new Gson().fromJson(getData(response),UploadEntity.class);
                    mView.files_upload(p);
                }else{
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void upload_video(String file_contents) {
        model.upload_video(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null && getCode(response).equals("0")){
                    // Parses the same way as files_upload; the view reads getVideo_url from this
                    // result.
                    UploadEntity p = new Gson().fromJson(getData(response),UploadEntity.class);
                    mView.upload_video(p);
                }else{
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_buy_video(String id) {
        model.video_buy_video(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null && getCode(response).equals("0")){
                    mView.video_buy_video();
                }else{
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The context is kept only to be passed to each model call.
     */
    public MyVideoPresenter(Context context){
        this.context = context;
    }
}
