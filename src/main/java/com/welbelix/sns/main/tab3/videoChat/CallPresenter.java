/*
 * Connects the call view to CallModel. Each public method starts a request and supplies a listener
 * that reads the reply's code. On "2" it sends the user to login; on "0" it parses the data
 * section with Gson into an entity and passes it to the view; otherwise it shows the reply's
 * message as a short toast. The view must be attached before any method runs, because
 * mView.bindLifecycle() is read when the request starts.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.utils.ToastUtil;

public class CallPresenter extends CallContract.Presenter {
    /**
     * Raw CallModel, created once in the constructor and shared by all four requests.
     */
    private CallModel model;
    /**
     * Context passed to every model call, kept from construction.
     */
    private Context context;

    public CallPresenter(Context context) {
        model = new CallModel();
        this.context = context;
    }

    @Override
    public void user_get_user_by_id(String id) {
        model.user_get_user_by_id(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>(){
            // Left empty, so a failed request reaches no view method from this presenter.
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(String result) {
                // Code "2" is checked first and returns, so a login redirect never also updates
                // the view or shows a toast.
                if (getCode(result).equals("2")) {
                    App.goLogin();
                    return;
                }
                // mView is tested again here because the reply arrives only after the request was
                // started.
                if (mView != null && getCode(result).equals("0")) {
                    Gson gson = new Gson();
                    // getData(result) is deserialized as UserDetailsEntity. For example, code "0"
                    // with a data object gives one entity, which is passed to
                    // mView.user_get_user_by_id.
                    UserDetailsEntity entity = gson.fromJson(getData(result), UserDetailsEntity.class);
                    mView.user_get_user_by_id(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }
        });
    }

    @Override
    public void call_send_call(String to_user_id, String call_type) {
        model.call_send_call(context,to_user_id,call_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String result) {
                if (getCode(result).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(result).equals("0")) {
                    Gson gson = new Gson();
                    // The data section of a successful send-call reply becomes a VideoChatEntity
                    // for the view.
                    VideoChatEntity videoChatEntity = gson.fromJson(getData(result), VideoChatEntity.class);
                    mView.call_send_call(videoChatEntity);
                } else
                    ToastUtil.showShortToast(getMessage(result));
            }
        });
    }

    @Override
    public void call_connect_call(String id) {
        model.call_connect_call(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String result) {
                if (getCode(result).equals("2")) {
                    App.goLogin();
                    return;
                }
                // Connect replies carry no entity, so only the code decides whether the view is
                // told.
                if (mView != null && getCode(result).equals("0")) {
                    mView.call_connect_call();
                } else
                    ToastUtil.showShortToast(getMessage(result));
            }
        });
    }

    @Override
    public void user_appointment_user(String to_user_id) {
        model.user_appointment_user(context,to_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String result) {
                if (getCode(result).equals("2")) {
                    App.goLogin();
                    return;
                }
                // As with connect, a successful appointment reply only triggers the view callback,
                // with no parsed data.
                if (mView != null && getCode(result).equals("0")) {
                    mView.user_appointment_user();
                } else
                    ToastUtil.showShortToast(getMessage(result));
            }
        });
    }

}
