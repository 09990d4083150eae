/*
 * Presenter for the daily bean-flow list screen, which also runs user lookups, collect toggling,
 * anchor settings, call requests and appointments. Each public method hands its arguments, the
 * stored context, the view's lifecycle transformer and an anonymous listener to
 * MiBeanDayListModel. The listener reads the reply's code: "0" means success, and most handlers
 * send code "2" to App.goLogin(). Replies are passed back through mView or shown as toasts. mView
 * is checked for null inside the callbacks because a reply can arrive after the view has detached.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.ToastUtil;

public class MiBeanDayListPresenter extends MiBeanDayListContract.Presenter {
    /**
     * Does the network work. The presenter only decides what each reply means for the view.
     */
    private MiBeanDayListModel model = new MiBeanDayListModel();
    private Context context;

    public MiBeanDayListPresenter(Context context) {
        this.context = context;
    }

    // 米币流水
    @Override
    public void count_get_list(String typePage, String toUserId, String pageno) {
        // mView.bindLifecycle() is read when the request is made, so the view must be attached at
        // call time even though the callbacks check it again.
        model.count_get_list(context, typePage, toUserId, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // The login check comes before the view check, so code "2" opens login even when
                // the screen is gone.
                if (getCode(json).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null) {
                        if (getCode(json).equals("0")) {
                            // The whole reply is parsed through a TypeToken so that the generic
                            // element type MiBeanDayListEntity survives erasure. getData is not
                            // used here.
                            BaseListEntity<MiBeanDayListEntity> miBeanListEntities = getObject(json, new TypeToken<BaseListEntity<MiBeanDayListEntity>>() {}.getType());
                            mView.count_get_list(miBeanListEntities);
                        } else {
                            // Any code other than "0" or "2" is reported to the view as error type
                            // 2, the same type used for unparsable JSON.
                            mView.getError(2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Malformed JSON maps to error type 2. Every other failure, such as a network
                    // error, maps to type 1. The view can then tell bad data from a failed
                    // request.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }

    // 用户详情
    @Override
    public void user_get_user_by_id(String user_id, String app_user_id) {
        model.user_get_user_by_id(context, user_id, app_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                LogUtils.d(TAG, "user_get_user_by_id:" + json);
                if (getCode(json).equals("2")) {
                    App.goLogin();
                } else {
                    // Both conditions share one branch. When the view is gone but the code is "0",
                    // the else branch still runs and toasts the reply message.
                    if (mView != null && getCode(json).equals("0")) {
                        Gson gson = new Gson();
                        // Only the data section of the reply, taken by getData, is deserialized
                        // into the entity. The outer wrapper is skipped.
                        UserDetailsEntity userDetailsEntity = gson.fromJson(getData(json), UserDetailsEntity.class);
                        mView.userDetailInfo(userDetailsEntity);

                    } else {
                        ToastUtil.showShortToast(getMessage(json));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(e.getMessage());
            }
        });
    }

    // 收藏,取消收藏
    @Override
    public void video_create_data_collect(String typePage, String eventId, String appUserId) {
        model.video_create_data_collect(context, typePage, eventId, appUserId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                LogUtils.d(TAG, "video_create_data_collect:" + json);
                if (getCode(json).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(json).equals("0")) {

                        Gson gson = new Gson();
                        // When the data section is empty, Gson returns null, and no toast or view
                        // call happens.
                        VideoEntity videoEntity = gson.fromJson(getData(json), VideoEntity.class);
                        if (videoEntity != null) {
                            // The toast text depends only on whether is_like equals "1". Any other
                            // value shows the un-follow message.
                            ToastUtil.showShortToast(videoEntity.getIs_like().equals("1") ? "已关注" : "取消关注");
                            mView.attentionStatus(videoEntity);
                        }

                    } else {
                        ToastUtil.showShortToast(getMessage(json));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(e.getMessage());

            }
        });
    }

    // 上下班
    @Override
    public void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb, String app_user_id) {
        model.user_update_anchor(context, allow_video, allow_voice, video_price, audio_price, disturb, app_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // The reply is only logged. No code is checked and nothing reaches the view, so
                // the anchor-settings change shows feedback only when it fails.
                LogUtils.d(TAG, "user_update_anchor:" + json);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "user_update_anchor:" + e.toString());
                ToastUtil.showShortToast(e.getMessage());
            }
        });
    }

    // 发起通话申请
    @Override
    public void call_send_call(String toID, String call_type, String app_user_id) {
        model.call_send_call(context, toID, call_type, app_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                LogUtils.d(TAG, "call_send_call：" + json);
                // This handler has no login redirect. When the code is not "0", nothing is shown.
                // A message toast appears only when the code is "0" but the data parses to null.
                if (mView != null) {
                    if ("0".equals(getCode(json))) {
                        Gson gson = new Gson();
                        VideoChatEntity videoChatEntity = gson.fromJson(getData(json), VideoChatEntity.class);
                        if (videoChatEntity != null) {
                            mView.callSendStatus(videoChatEntity);
                        } else {
                            ToastUtil.showShortToast(getMessage(json));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "call_send_call:" + e.toString());
                ToastUtil.showShortToast(e.getMessage());
            }
        });
    }

    // 预约
    @Override
    public void user_appointment_user(String toID, String app_user_id) {
        model.user_appointment_user(context, toID, app_user_id, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String json) {
                        LogUtils.d(TAG, "user_appointment_user：" + json);
                        // A successful appointment shows a toast only. The parsed entity is used
                        // just to test for null and is never passed to the view.
                        if (mView != null && "0".equals(getCode(json))) {
                            Gson gson = new Gson();
                            VideoChatEntity videoChatEntity = gson.fromJson(getData(json), VideoChatEntity.class);
                            if (videoChatEntity != null) {
                                ToastUtil.showShortToast("已成功预约,请等待主播与您联系");
                            } else {
                                ToastUtil.showShortToast(getMessage(json));
                            }
                        } else {
                            ToastUtil.showShortToast(getMessage(json));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "user_appointment_user:" + e.toString());
                        ToastUtil.showShortToast(e.getMessage());
                    }
                });
    }

    // 继续通话申请
    @Override
    public void call_continue_call(String toID, String call_type, String app_user_id) {
        model.call_continue_call(context, toID, call_type, app_user_id, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String json) {
                        LogUtils.d(TAG, "call_continue_call：" + json);
                        // Any code other than "0", including "2", toasts the server message here
                        // instead of opening login.
                        if (mView != null && "0".equals(getCode(json))) {
                            Gson gson = new Gson();
                            VideoChatEntity videoChatEntity = gson.fromJson(getData(json), VideoChatEntity.class);
                            // A null entity after a success code ends silently, with no toast.
                            if (videoChatEntity != null) {
                                mView.continueCallV(videoChatEntity);
                            }
                        } else {
                            ToastUtil.showShortToast(getMessage(json));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "call_continue_call:" + e.toString());
                        ToastUtil.showShortToast(e.getMessage());
                    }
                });
    }
}
