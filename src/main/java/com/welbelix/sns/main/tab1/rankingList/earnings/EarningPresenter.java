/*
 * Connects the view's requests to EarningModel and turns each reply into a view callback.
 * count_get_list_profit forwards the type, page and the view's lifecycle transformer to the model,
 * then reads the reply code. "2" sends the user to login, "0" is parsed into a BaseListEntity of
 * RankingListEntity rows and passed to the view, and any other code or a failure ends in getError.
 */
package com.welbelix.sns.main.tab1.rankingList.earnings;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.RankingListEntity;

public class EarningPresenter extends EarningContract.Presenter {
    private Context context;

    private EarningModel model = new EarningModel();

    public EarningPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void count_get_list_profit(String type, String pageNo) {
        model.count_get_list_profit(context, type, pageNo, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // Code 2 is checked before the view null test, so the login redirect
                        // happens even after the view has gone.
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                        } else if (mView != null) {
                            if (getCode(response).equals("0")) {
                                BaseListEntity listEntity = (BaseListEntity) getObject(response, new TypeToken<BaseListEntity<RankingListEntity>>() {
                                }.getType());
                                mView.count_get_list_profit(listEntity);
                            } else {
                                mView.getError(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Malformed JSON reports 2, like an unexpected code, and other
                            // failures report 1; the fragment's getError does not read the number.
                            if (e instanceof JsonSyntaxException) {
                                mView.getError(2);
                            } else {
                                mView.getError(1);
                            }
                        }
                    }
                });
    }
}
