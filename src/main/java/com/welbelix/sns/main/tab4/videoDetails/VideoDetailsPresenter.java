/*
 * Turns each request from the video details screen into one model call and sends the string reply
 * back to the view. Every call passes the view's bindLifecycle() transformer, so mView must be
 * attached when a request method is called. Each onNext reads the reply code first. Code "2" opens
 * login. Any other code except "0", or a detached view, stops there, and most methods toast the
 * server message. Code "0" is decoded, with Gson for most methods, and handed to the matching view
 * method. Every onError body is empty, so failures reaching it give the view no callback.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.utils.ToastUtil;

/**
 * One model instance serves every request, and the stored context is passed through to each model
 * call.
 */
public class VideoDetailsPresenter extends VideoDetailsContract.Presenter {
    private VideoDetailsModel model = new VideoDetailsModel();
    private Context context;

    public VideoDetailsPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void category_get_list(String parentId) {
        model.category_get_list(context, parentId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                // Here a detached view and every other non-"0" code both return quietly, with no
                // toast.
                if (mView == null || !getCode(s).equals("0")) {
                    return;
                }
                // The TypeToken keeps the generic element type CategoryEntity, which a plain class
                // literal cannot carry because of erasure; the result is then cast to the raw
                // BaseListEntity the view accepts.
                BaseListEntity entity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<CategoryEntity>>() {
                }.getType());
                mView.category_get_list(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_report_action(String type, String toUserId, String contents, String reason) {
        model.user_report_action(context, type, toUserId, contents, reason, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login check comes before the mView check, so code "2" opens login even after
                // the view has detached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                // One toast covers both cases, so when the view is detached the message of the
                // reply is shown whatever its code.
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                mView.user_report_action();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_get_data(String video_id) {
        model.video_get_data(context, video_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                VideoEntity entity = new Gson().fromJson(getData(s), VideoEntity.class);
                mView.video_get_data(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_create_data_collect(String types, String video_id) {
        model.video_create_data_collect(context, types, video_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                VideoEntity entity = new Gson().fromJson(getData(s), VideoEntity.class);
                mView.video_create_data_collect(entity);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void video_create_data_collect2(String types, String eventId) {
        model.video_create_data_collect(context, types, eventId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                VideoEntity entity = new Gson().fromJson(getData(s), VideoEntity.class);
                mView.video_create_data_collect2(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void gift_get_list_buy() {
        model.gift_get_list_buy(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    return;
                }
                GiftEntity entity = new Gson().fromJson(getData(s), GiftEntity.class);
                mView.gift_get_list_buy(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void gift_send_gift(String toUserId, String eventId, String id, String type, String num, String types) {
        model.gift_send_gift(context, toUserId, eventId, id, type, num, types, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                mView.gift_send_gift();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void call_send_call(String toUserId, String callType) {
        model.call_send_call(context, toUserId, callType, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                VideoChatEntity entity = new Gson().fromJson(getData(s), VideoChatEntity.class);
                mView.call_send_call(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_update_anchor(String allowVideo, String allowVoice, String videoPrice, String audioPrice, String disturb) {
        model.user_update_anchor(context, allowVideo, allowVoice, videoPrice, audioPrice, disturb, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // No separate code "2" check exists here, so that code is toasted like any other
                // non-"0" code instead of opening login.
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                mView.user_update_anchor();
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void user_appointment_user(String toUserId) {
        model.user_appointment_user(context, toUserId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                mView.user_appointment_user();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void call_continue_call(String toUserId, String callType) {
        model.call_continue_call(context, toUserId, callType, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    ToastUtil.showShortToast(getMessage(s));
                    return;
                }
                VideoChatEntity entity = new Gson().fromJson(getData(s), VideoChatEntity.class);
                mView.call_continue_call(entity);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }


}
