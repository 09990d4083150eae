/*
 * Turns raw server responses into view callbacks. Each request method passes the view's lifecycle
 * transformer and a listener to the model. onNext reads the response code: code 2 goes to login,
 * code 0 has its data parsed into an InviteEntity and handed to the view, and any other code shows
 * the server's message as a toast.
 */
package com.welbelix.sns.main.tab4.fission;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.utils.ToastUtil;

public class FissionPresenter extends FissionContract.Presenter {
    private Context context;
    /**
     * Raw type, so the model's generic transformer parameter is not checked here.
     */
    private FissionModel model= new FissionModel();
    public FissionPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void trade_get_money_info() {
        // mView.bindLifecycle() is called before any null check, so a view must be attached when
        // this runs.
        model.trade_get_money_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // code "2": session no longer valid, "0": success
                if (getCode(result).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(result).equals("0")) {
                    Gson gson = new Gson();
                    // A fresh Gson parses only the data part of the response. If getData returns
                    // null, fromJson returns null, and the activity's share-info callback ignores
                    // a null entity.
                    InviteEntity entity = gson.fromJson(getData(result), InviteEntity.class);
                    mView.trade_get_money_info(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_get_share_info() {
        model.user_get_share_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // Same code handling as trade_get_money_info, but the result goes to the view's
                // share-info callback.
                if (getCode(result).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(result).equals("0")) {
                    Gson gson = new Gson();
                    InviteEntity entity = gson.fromJson(getData(result), InviteEntity.class);
                    mView.user_get_share_info(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(result));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
