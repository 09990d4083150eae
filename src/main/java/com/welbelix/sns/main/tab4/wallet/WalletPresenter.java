/*
 * Runs the balance request through WalletModel and turns the JSON reply into an InviteEntity for
 * the view. Reply codes are checked in order: "2" calls App.goLogin and stops, and "0" parses the
 * data part with Gson and hands it on. Any other code shows the reply's message as a short toast.
 * Stream errors reach an empty onError and change nothing on screen.
 */
package com.welbelix.sns.main.tab4.wallet;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.utils.ToastUtil;

public class WalletPresenter extends WalletContract.Presenter {

    private WalletModel model;
    private Context context;

    public WalletPresenter(Context context) {
        model = new WalletModel();
        this.context = context;
    }

    @Override
    public void trade_get_money_info() {
        // mView.bindLifecycle() is read as the request starts, so the view must already be
        // attached.
        model.trade_get_money_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // This check runs before the mView null test, so goLogin runs even after the view
                // has detached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    // Only the data part of the reply is parsed, not the whole string.
                    InviteEntity baseEntity = new Gson().fromJson(getData(s), InviteEntity.class);
                    mView.trade_get_money_info(baseEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }


}
