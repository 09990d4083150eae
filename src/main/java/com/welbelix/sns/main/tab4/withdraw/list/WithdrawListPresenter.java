/*
 * Fetches a page through WithdrawListModel and maps the outcome onto the view. A
 * JsonSyntaxException error, or a reply code other than "0" or "2", reaches the view as
 * getError(2); any other error becomes getError(1). Code "2" goes to App.goLogin, and code "0" is
 * parsed into a BaseListEntity of WithdrawEntity and passed to trade_get_withdraw_list.
 */
package com.welbelix.sns.main.tab4.withdraw.list;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.WithdrawEntity;

public class WithdrawListPresenter extends WithdrawListContract.Presenter {
    private WithdrawListModel model = new WithdrawListModel();
    private Context context;

    public WithdrawListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void trade_get_withdraw_list(String pageNo) {
        model.trade_get_withdraw_list(context, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);//逻辑异常处理
                    } else {
                        mView.getError(1);//网络异常处理
                    }
                }
            }

            @Override
            public void onNext(String s) {
                // "2": session expired, log in again
                if (getCode(s).equals("2")) {
                    // Returning here skips the view callbacks, so getError is not called for this
                    // reply.
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    if (getCode(s).equals("0")) {
                        // The anonymous subclass keeps the full generic type
                        // BaseListEntity<WithdrawEntity> available at run time for getObject.
                        TypeToken token = new TypeToken<BaseListEntity<WithdrawEntity>>() {
                        };
                        BaseListEntity entity = (BaseListEntity) getObject(s, token.getType());
                        mView.trade_get_withdraw_list(entity);
                    } else {
                        mView.getError(2);
                    }
                }
            }
        });
    }
}
