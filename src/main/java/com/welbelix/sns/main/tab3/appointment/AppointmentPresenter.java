/*
 * Connects the appointment views to AppointmentModel. Each method starts a request with the view's
 * lifecycle transformer and turns the string reply into a view call through the inherited code,
 * data and message helpers. In the list and call replies, code "2" sends the user to login before
 * anything else, and "0" means success. Other codes become getError(2) for the list and a toast
 * for the other two. Only the list request reports network failures to the view.
 */
package com.welbelix.sns.main.tab3.appointment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.AppointmentEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.utils.ToastUtil;

public class AppointmentPresenter extends AppointmentContract.Presenter {
    private AppointmentModel model;
    private Context context;

    public AppointmentPresenter(Context context) {
        this.context = context;
        // AppointmentModel is created without a type argument, so its transformer type is
        // unchecked.
        this.model = new AppointmentModel();
    }

    @Override
    public void user_get_list_appoint(String type, String pageno) {
        // bindLifecycle is read when the request is made, so the view must be attached at that
        // point.
        model.user_get_list_appoint(context,type,pageno,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // The login redirect runs before the mView check, so it happens even after the
                // view has gone.
                if(getCode(result).equals("2")){
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(result).equals("0")) {
                    // A TypeToken keeps the AppointmentEntity type for Gson, so the list holds
                    // entities rather than maps.
                    BaseListEntity<AppointmentEntity> entity = (BaseListEntity<AppointmentEntity>) getObject(result,new TypeToken<BaseListEntity<AppointmentEntity>>() {}.getType());
                    mView.user_get_list_appoint(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable throwable) {

                if (mView != null){
                    // Example: a malformed reply body gives 2 and the no-data view; any other
                    // failure, such as a timeout, gives 1 and the error view.
                    if(throwable instanceof JsonSyntaxException){
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb) {
        model.user_update_anchor(context,allow_video,allow_voice,video_price,audio_price,disturb,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // This reply has no login check; any code other than "0" shows the server message
                // as a toast.
                if (mView != null && getCode(result).equals("0")) {
                    mView.user_update_anchor();
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void call_send_call(String to_user_id, String call_type) {
        model.call_send_call(context,to_user_id,call_type,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                if(getCode(result).equals("2")){
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(result).equals("0")) {
                    // Only the reply's data part is parsed into the call entity passed to the
                    // view.
                    VideoChatEntity entity = new Gson().fromJson(getData(result),VideoChatEntity.class);
                    mView.call_send_call(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }



}
