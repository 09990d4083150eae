/*
 * Requests a ranking page through the model with the view's lifecycle transformer and turns the
 * string reply into view callbacks. Result code "2" sends the user to login. "0" is parsed with
 * Gson into a list entity of MiBeanDayListEntity for count_get_list, and any other code reports
 * error 2.
 */
package com.welbelix.sns.main.tab1.rankingList.givereward;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MiBeanDayListEntity;

public class GiveRewardPresenter extends GiveRewardContract.Presenter {

    private GiveRewardModel model = new GiveRewardModel<>();
    private Context context;

    public GiveRewardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void count_get_list(String type, String toUserId, String page_no) {
        // mView.bindLifecycle() is called when the request is made, so the view must be attached
        // at that moment.
        model.count_get_list(context, type, toUserId, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login redirect comes before the mView check, so it runs even after the view
                // has detached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    if (getCode(s).equals("0")) {
                        BaseListEntity baseEntity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<MiBeanDayListEntity>>() {
                        }.getType());
                        mView.count_get_list(baseEntity);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null) {
                    // A Gson syntax error maps to code 2, and any other throwable maps to 1.
                    if (throwable instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }
}
