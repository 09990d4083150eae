/*
 * Loads the message tab data through MessageModel and delivers it to the view as a
 * MessageTabEntity.
 */
package com.welbelix.sns.main.tab3;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MessageTabEntity;
import com.welbelix.sns.utils.ToastUtil;

public class MessagePresenter extends MessageContract.Presenter {

    private Context context;
    private MessageModel model = new MessageModel();

    public MessagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void message_get_list() {
        model.message_get_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" sends the user to login before any view check.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(response).equals("0")) {
                    Gson gson = new Gson();
                    // Only the data part of the reply is parsed by Gson.
                    MessageTabEntity entity = gson.fromJson(getData(response), MessageTabEntity.class);
                    mView.message_get_list(entity);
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
