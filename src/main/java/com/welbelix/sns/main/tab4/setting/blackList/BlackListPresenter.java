/*
 * Turns the blacklist view's requests into model calls and maps each raw response string back to a
 * view callback. A result code of 0 means success. For the list request, code 2 sends the user to
 * login and any other code is reported as getError(2). JSON parse errors become getError(2) and
 * all other errors getError(1), which the activity shows as the no-data and error views.
 */
package com.welbelix.sns.main.tab4.setting.blackList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.BlackListEntity;
import com.welbelix.sns.utils.ToastUtil;

public class BlackListPresenter extends BlackListContract.Presenter {
    private BlackListModel model;
    private Context context;

    public BlackListPresenter(Context context){
        this.model = new BlackListModel();
        this.context = context;
    }

    @Override
    public void user_get_list_black(String pageno) {
        model.user_get_list_black(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String body) {
                // Checked before mView, so login is triggered even when the view is no longer
                // attached.
                if (getCode(body).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    if (getCode(body).equals("0")) {
                        // The body is parsed as a BaseListEntity of BlackListEntity; the raw cast
                        // matches the view's untyped parameter.
                        BaseListEntity orderBeans = (BaseListEntity) getObject(body, new TypeToken<BaseListEntity<BlackListEntity>>() {
                        }.getType());
                        mView.user_get_list_black(orderBeans);
                    }else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void user_add_black(String to_user_id, String id) {
        model.user_add_black(context, to_user_id, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String body) {
                // Any code other than 0, or a detached view, shows the server's message as a toast
                // instead. The captured id lets the view find and remove the right row.
                if (mView != null && getCode(body).equals("0")) {
                    mView.user_add_black(id);
                }else {
                    ToastUtil.showShortToast(getMessage(body));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
