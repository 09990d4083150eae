/*
 * Connects the video-chat screen to its model. Each public method passes its arguments to the
 * matching VideoChatModel request, along with the view's lifecycle transformer, and then decodes
 * the reply string in onNext. The reply code picks the branch: "2" usually sends the user to
 * login; "0" has its data parsed with Gson into an entity and given to the view method of the same
 * name; other codes usually show the server message as a toast. The view is read when each request
 * starts, so it must be attached then. The callbacks check it again because it may detach before
 * the reply arrives.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.CallEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.utils.ToastUtil;

/**
 * Holds one model and one context; the context is passed into every model request.
 */
public class VideoChatPresenter extends VideoChatContract.Presenter {
    private VideoChatModel model;
    private Context context;
    private final static String TAG = "VideoChatPresenter";

    public VideoChatPresenter(Context context) {
        this.model = new VideoChatModel();
        this.context = context;
    }

    @Override
    public void user_get_user_by_id(String user_id) {
        // mView.bindLifecycle() is evaluated before the request is sent, so calling this with no
        // attached view throws NullPointerException.
        model.user_get_user_by_id(context, user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The "2" test runs before the view check, so the login redirect still happens
                // after the view has detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    UserDetailsEntity userDetailsEntity = new Gson().fromJson(getData(response), UserDetailsEntity.class);
                    mView.user_get_user_by_id(userDetailsEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            // Transport failures are dropped, so a failed request leaves the view without any
            // callback.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_create_data_collect(String types, String event_id) {
        model.video_create_data_collect(context, types, event_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // This request has no "2" branch, so a code of "2" is toasted like any other
                // failure.
                if (mView != null && getCode(response).equals("0")) {
                    VideoEntity videoEntity = new Gson().fromJson(getData(response), VideoEntity.class);
                    mView.video_create_data_collect(videoEntity);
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
    public void call_connect_call(String id) {
        model.call_connect_call(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Logs the whole raw reply at debug level before it is decoded.
                Log.d(TAG, "onNext: call_connect_call" + response);
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    CallEntity callEntity = new Gson().fromJson(getData(response), CallEntity.class);
                    mView.call_connect_call(callEntity);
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
    public void call_over_call(String id, String call_time) {

        // The call id and the call_time string are forwarded exactly as given; no formatting
        // happens here.
        model.call_over_call(context, id, call_time, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    VideoChatEntity entity = new Gson().fromJson(getData(response), VideoChatEntity.class);
                    mView.call_over_call(entity);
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
    public void call_dec_balance_by_call(String id) {
        // Every outcome with an attached view reaches call_dec_balance_by_call. Code "0" gives an
        // entity plus the message. Other codes give a null entity plus the server message. Code
        // "2" gives a null entity plus "2". The view tells these apart by checking the entity for
        // null and the message for "2".
        model.call_dec_balance_by_call(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    // Code "2" does not redirect to login here. It shows the message as a long
                    // toast, then calls onError with a Throwable whose message is "2", which is
                    // the marker onError looks for.
                    ToastUtil.showLongToast(getMessage(response));
                    onError(new Throwable("2"));

                } else if (mView != null && getCode(response).equals("0")) {
                    VideoChatEntity callEntity = new Gson().fromJson(getData(response), VideoChatEntity.class);
                    mView.call_dec_balance_by_call(callEntity, getMessage(response));

                } else {
                    ToastUtil.showShortToast(getMessage(response));
                    if (mView != null) {
                        mView.call_dec_balance_by_call(null, getMessage(response));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the "2" marker reaches the view; real errors such as network failures are
                // ignored.
                if ("2".equals(e.getMessage()) && mView != null) {
                    mView.call_dec_balance_by_call(null, "2");
                }
            }
        });
    }

    @Override
    public void gift_get_list_buy() {
        model.gift_get_list_buy(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // There is no else branch, so any code other than "0" or "2" is dropped silently
                // and no gift list is delivered.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    GiftEntity giftEntity = new Gson().fromJson(getData(response), GiftEntity.class);
                    mView.gift_get_list_buy(giftEntity);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void gift_send_gift(String to_user_id, String call_id,
                               String gift_id, String send_type, String num, String types) {
        model.gift_send_gift(context, to_user_id, call_id, gift_id, send_type, num, types, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    // Success carries no payload; the view is only told that the send went
                    // through.
                    mView.gift_send_gift();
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
