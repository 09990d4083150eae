/*
 * Connects the Mine screen view to MineModel. Each contract method builds a listener and then
 * starts the model request with the view's lifecycle transformer. Responses are JSON strings read
 * through getCode, getData and getMessage. Code "0" counts as success and reaches the view; other
 * codes show the server message. The model and context are set once in the constructor and reused
 * for every request.
 */
package com.welbelix.sns.main.tab4;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.ToastUtil;

public class MinePresenter extends MineContract.Presenter {

    private MineModel model;
    private Context context;

    public MinePresenter(Context context) {
        super();
        model = new MineModel();
        this.context = context;
    }

    @Override
    public void user_get_data() {
        ObserverResponseListener listener = new ObserverResponseListener<String>() {

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String response) {
                // Code "2" sends the app to login before the view is checked, and no toast is
                // shown.
                if (getCode(response).equals("2")){
                    App.goLogin();
                    return;
                }
                // On success the data part is parsed into a UserEntity for the view; a code of "0"
                // with no attached view falls to the toast branch, as does any other code.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.user_get_data(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }
        };
        // mView must be attached when this is called, because bindLifecycle is called on it
        // directly.
        model.user_get_data(context, mView.bindLifecycle(), listener);
    }

    @Override
    public void user_update_anchor(String allow_video,String allow_voice,String video_price,String audio_price,String disturb) {
        ObserverResponseListener listener = new ObserverResponseListener<String>() {

            // The switch or price was changed on screen before the request, so on a network error
            // the saved values are loaded again.
            @Override
            public void onError(Throwable e) {
                user_get_data();
            }

            @Override
            public void onNext(String response) {
                // Success only notifies the view, because the fragment already changed its views
                // when the user clicked.
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_update_anchor();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }
        };
        model.user_update_anchor(context, allow_video,allow_voice,video_price,audio_price,disturb, mView.bindLifecycle(), listener);
    }

    @Override
    public void requestHchuan(String appUserId,String imei) {
        // The result of this request is only logged; nothing reaches the view.
        ObserverResponseListener listener = new ObserverResponseListener<String>() {

            @Override
            public void onError(Throwable e) {
                LogUtils.e("requestHchuan","requestHchuan" + e.getMessage());
            }

            @Override
            public void onNext(String response) {
                LogUtils.d("requestHchuan","requestHchuan" + response);
            }
        };
        model.requestHchuan(context, appUserId,imei, mView.bindLifecycle(), listener);
    }

}
