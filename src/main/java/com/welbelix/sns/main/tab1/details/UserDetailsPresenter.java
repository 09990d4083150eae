/*
 * Sends the user-details screen's network requests through UserDetailsModel and turns each string
 * response into a view callback. Every request is tied to the view's lifecycle with
 * mView.bindLifecycle(), and each onNext reads a status code from the raw string. Code "0" means
 * success: the data part is parsed with Gson into an entity where one is expected and passed to
 * the matching view method. Six of the nine methods first send the user to login on code "2"; the
 * other three treat "2" like any other non-zero code and show a toast.
 */
package com.welbelix.sns.main.tab1.details;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.utils.ToastUtil;

/**
 * Presenter for the user details screen. Each method sends the matching UserDetailsModel request
 * and passes the string response to the view. The onError bodies are empty (except gift_send_gift,
 * which reports the failure to the view), so a failed request shows no toast.
 */
public class UserDetailsPresenter extends UserDetailsContract.Presenter {

    /**
     * A single model instance, created in the constructor and never replaced, serves every request
     * this presenter makes.
     */
    private UserDetailsModel model;
    /**
     * Passed unchanged as the first argument of every model call.
     */
    private Context context;

    @SuppressWarnings("unchecked")
    public UserDetailsPresenter(Context context) {
        this.model = new UserDetailsModel();
        this.context = context;
    }

    @Override
    public void user_get_user_by_id(String id) {
        // mView is used here without a null check, so the view must be attached before this or any
        // other request method is called; only the callbacks below guard against a missing view.
        model.user_get_user_by_id(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // Code "2" is checked before the view, so the login redirect happens even if the
                // view is already gone.
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    // When the code is "0" but mView is null, control falls to the else branch and
                    // the server message is shown as a toast; the same shape recurs in the methods
                    // below.
                    if (mView != null && getCode(s).equals("0")) {
                        // getData takes the payload part of the response, and Gson maps it onto
                        // UserDetailsEntity.
                        UserDetailsEntity entity = new Gson().fromJson(getData(s), UserDetailsEntity.class);
                        mView.user_get_user_by_id(entity);
                    } else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }
        });
    }

    @Override
    public void video_create_data_collect(String types,String event_id) {
        model.video_create_data_collect(context, types,event_id,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // There is no code "2" branch here, so an expired login is shown as a toast like
                // any other failure.
                if(mView != null && getCode(s).equals("0")) {
                    VideoEntity entity = new Gson().fromJson(getData(s),VideoEntity.class);
                    mView.video_create_data_collect(entity);
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }
        });
    }

    @Override
    public void user_add_black(String black_user_id,String user_id) {
        model.user_add_black(context, black_user_id,user_id,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // Success carries no payload, so the view is only notified.
                if(mView != null && getCode(s).equals("0")) {
                    mView.user_add_black();
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }
        });
    }

    @Override
    public void gift_get_list_buy() {
        model.gift_get_list_buy(context, mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    // Codes other than "0" and "2" are ignored without a toast, unlike in the
                    // other methods.
                    if (mView != null && getCode(s).equals("0")) {
                        GiftEntity entity = new Gson().fromJson(getData(s), GiftEntity.class);
                        mView.gift_get_list_buy(entity);
                    }
                }
            }
        });
    }

    @Override
    public void gift_send_gift(String to_user_id, String event_id, String id, String type, String num, String types) {
        // num and types are passed on as strings exactly as received.
        model.gift_send_gift(context, to_user_id,event_id,id,type,num,types,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
                // Error 1 tells the view that the request itself failed, while error 2 below marks
                // a response the server rejected.
                if (mView != null) mView.getError(1);
            }

            @Override
            public void onNext(String s) {
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    if (mView != null && getCode(s).equals("0")) {
                        mView.gift_send_gift();
                    }else {
                        ToastUtil.showShortToast(getMessage(s));
                        // Runs after the toast and checks mView again, because this else branch is
                        // also reached when mView is null.
                        if (mView != null) mView.getError(2);
                    }
                }
            }
        });
    }

    @Override
    public void call_send_call(String to_user_id, String video_type) {
        model.call_send_call(context, to_user_id,video_type,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    if (mView != null && getCode(s).equals("0")) {
                        // The same VideoChatEntity type is parsed here and in call_continue_call,
                        // so the view gets call data in one shape for both a new call and a
                        // continued call.
                        VideoChatEntity entity = new Gson().fromJson(getData(s), VideoChatEntity.class);
                        mView.call_send_call(entity);
                    }else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }
        });
    }

    @Override
    public void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb) {
        model.user_update_anchor(context, allow_video,allow_voice,video_price,audio_price,disturb,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                // As in video_create_data_collect, code "2" is not handled separately and ends in
                // a toast.
                if(mView != null && getCode(s).equals("0")) {
                    mView.user_update_anchor();
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }
        });
    }

    @Override
    public void user_appointment_user(String to_user_id) {
        model.user_appointment_user(context, to_user_id,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    if (mView != null && getCode(s).equals("0")) {
                        // Success carries no payload, so the view is only notified.
                        mView.user_appointment_user();
                    }else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }
        });
    }

    @Override
    public void call_continue_call(String to_user_id, String call_type) {
        model.call_continue_call(context, to_user_id,call_type,mView.bindLifecycle(), new ObserverResponseListener<String>(){
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                if(getCode(s).equals("2")){
                    App.goLogin();
                }else {
                    if (mView != null && getCode(s).equals("0")) {
                        VideoChatEntity entity = new Gson().fromJson(getData(s), VideoChatEntity.class);
                        mView.call_continue_call(entity);
                    }else {
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }
        });
    }

}
