/*
 * Loads invite and share data through InviteModel and hands the parsed InviteEntity to the
 * attached view. Both request methods handle the response string the same way. Code "2" sends the
 * user to login. Code "0" parses the data part into an InviteEntity when a view is attached. Any
 * other code shows the response message as a toast. Both methods call mView.bindLifecycle() when
 * the request starts, so the view must already be attached.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.utils.ToastUtil;

public class InvitePresenter extends InviteContract.Presenter {
    private InviteModel model = new InviteModel();
    private Context context;

    public InvitePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void trade_get_money_info() {
        model.trade_get_money_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The login check runs before the mView null check, so a code "2" reply redirects
                // to login even after the view has detached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    // Gson is created per response. The data part must be JSON that maps onto
                    // InviteEntity.
                    InviteEntity inviteEntity = new Gson().fromJson(getData(response), InviteEntity.class);
                    mView.trade_get_money_info(inviteEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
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
            public void onNext(String response) {
                // Same order as in trade_get_money_info: login redirect first, then success only
                // while a view is attached, else the server message as a toast.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else if (mView != null && getCode(response).equals("0")) {
                    InviteEntity inviteEntity = new Gson().fromJson(getData(response), InviteEntity.class);
                    mView.user_get_share_info(inviteEntity);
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
