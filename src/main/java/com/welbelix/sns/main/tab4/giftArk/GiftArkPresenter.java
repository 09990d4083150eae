/*
 * Loads the gift list through GiftArkModel and maps the reply onto the view. Code "2" triggers
 * login, and "0" is parsed as a BaseListEntity of GiftListBean and delivered. Any other code, or a
 * request failure, becomes getError.
 */
package com.welbelix.sns.main.tab4.giftArk;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserDetailsEntity;

public class GiftArkPresenter extends GiftArkContract.Presenter {
    private Context context;
    private GiftArkModel model;

    public GiftArkPresenter(Context context) {
        this.model = new GiftArkModel();
        this.context = context;
    }

    @Override
    public void gift_get_list(String user_id) {
        // The view's lifecycle transformer is taken when the request starts, so mView must be
        // attached at that point.
        model.gift_get_list(context, user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null) {
                    return;
                }
                if (getCode(s).equals("0")) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds GiftListBean items instead of generic maps.
                    BaseListEntity entity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<UserDetailsEntity.GiftListBean>>() {
                    }.getType());
                    mView.gift_get_list(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JsonSyntaxException is reported as 2, like a non-zero code, so the
                    // activity shows its no-data view rather than the error view.
                    mView.getError(e instanceof JsonSyntaxException ? 2 : 1);
                }
            }
        });
    }
}
