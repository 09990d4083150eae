/*
 * Runs the earnings-list request through InviteDetailsModel and turns each outcome into one view
 * call. A reply with code "0" is parsed into a BaseListEntity of InviteEntity and passed to the
 * view's trade_get_profit_list. Code "2" calls App.goLogin. Other codes and JSON parse failures go
 * to getError(2), and any other failure goes to getError(1). Each callback first checks that the
 * view is still attached.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;

public class InviteDetailsPresenter extends InviteDetailsContract.Presenter {

    private Context context;
    private InviteDetailsModel model;

    public InviteDetailsPresenter(Context context) {
        model = new InviteDetailsModel();
        this.context = context;
    }

    @Override
    public void trade_get_profit_list(String pageno) {
        // mView.bindLifecycle() is read when the request starts, so the view must be attached at
        // that moment.
        model.trade_get_profit_list(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The reply can arrive after the view has detached, so mView is checked again
                // before use.
                if (mView != null) {
                    // Code "0" counts as success and "2" goes to login. Any other code goes to
                    // getError(2), which the list shows as no data.
                    if (getCode(response).equals("0") || getCode(response).equals("2")) {
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                        } else {
                            BaseListEntity object = (BaseListEntity) getObject(response, new TypeToken<BaseListEntity<InviteEntity>>() {
                            }.getType());
                            mView.trade_get_profit_list(object);
                        }
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                if (mView != null) {
                    // A JsonSyntaxException means a reply came back but did not parse. It maps to
                    // type 2, which the list screens show as the no-data view rather than the
                    // error view.
                    if (tr instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }

                }
            }
        });
    }
}
