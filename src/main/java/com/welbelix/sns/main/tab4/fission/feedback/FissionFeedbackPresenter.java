/*
 * Runs the screen's two requests through the model and interprets each string response with the
 * inherited getCode, getData and getMessage helpers. Code "2" sends the user to login through
 * App.goLogin. Code "0", when a view is attached, is delivered to the view's matching callback.
 * Any other outcome shows the response message as a short toast.
 */
package com.welbelix.sns.main.tab4.fission.feedback;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.utils.ToastUtil;

public class FissionFeedbackPresenter extends FissionFeedbackContract.Presenter {
    private FissionFeedbackModel model;
    private Context context;

    /**
     * The activity passes itself; the context is kept for the model's subscribe calls.
     */
    public FissionFeedbackPresenter(Context context) {
        model = new FissionFeedbackModel();
        this.context = context;
    }

    @Override
    public void trade_get_money_info() {
        // mView is dereferenced here before the request starts, so a view must be attached when
        // this is called.
        model.trade_get_money_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login redirect is checked before the view check, so it happens even if the
                // view has detached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    // Gson turns the data part into an InviteEntity. The activity ignores a null
                    // result and keeps its earlier labels.
                    InviteEntity data = new Gson().fromJson(getData(s), InviteEntity.class);
                    mView.trade_get_money_info(data);
                } else ToastUtil.showShortToast(getMessage(s));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void trade_do_withdraw(String number, String type) {
        model.trade_do_withdraw(context, number, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // Same order as the info request: redirect on "2", success callback on "0" with a
                // view attached, otherwise a toast of the server message.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    mView.trade_do_withdraw();
                } else ToastUtil.showShortToast(getMessage(s));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
