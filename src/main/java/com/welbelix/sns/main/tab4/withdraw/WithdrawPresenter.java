/*
 * Connects the withdraw view to WithdrawModel and interprets each string response by its code.
 * Code "2" sends the user to login, "0" is success and is forwarded to the view, and any other
 * code shows the response message as a toast. Parsing of code, data and message is done by helpers
 * in the base presenter.
 */
package com.welbelix.sns.main.tab4.withdraw;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.utils.ToastUtil;

public class WithdrawPresenter extends WithdrawContract.Presenter {
    private WithdrawModel model;
    private Context context;

    public WithdrawPresenter(Context context) {
        // One model and context per presenter. The context is the one passed from the activity and
        // is reused for both requests.
        model = new WithdrawModel();
        this.context = context;
    }

    @Override
    public void trade_get_money_info() {
        // mView.bindLifecycle() is called before the request starts, so this needs an attached
        // view.
        model.trade_get_money_info(context, mView.bindLifecycle(),new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The "2" check runs before the mView null check, so the login redirect happens
                // even if the view has detached. For other codes, a detached view falls into the
                // toast branch.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(response).equals("0")) {
                        Gson gson = new Gson();
                        // Only the data part of the response is parsed into InviteEntity. A null
                        // result is passed on and ignored by the view.
                        InviteEntity entity = gson.fromJson(getData(response), InviteEntity.class);
                        mView.trade_get_money_info(entity);
                    } else {
                        ToastUtil.showShortToast(getMessage(response));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void trade_do_withdraw(String money, String type) {
        model.trade_do_withdraw(context, money, type, mView.bindLifecycle(),new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null && getCode(response).equals("0")) {
                        // The view closes itself on this callback, so no refresh follows a
                        // successful submission.
                        mView.trade_do_withdraw();
                    } else {
                        ToastUtil.showShortToast(getMessage(response));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
