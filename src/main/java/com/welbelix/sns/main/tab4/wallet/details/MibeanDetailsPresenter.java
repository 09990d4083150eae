/*
 * Fetches one page of bean or ticket history through MibeanDetailsModel and turns each reply into
 * a BaseListEntity of MibeanDetailsEntity for the view. Reply codes are checked in order: "2"
 * calls App.goLogin and stops, and "0" parses the whole reply and forwards it to the matching view
 * method. Any other code reports getError(2). A JsonSyntaxException from the stream also reports
 * getError(2), and any other error reports getError(1). The activity shows these as the no-data
 * view and the error view.
 */
package com.welbelix.sns.main.tab4.wallet.details;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MibeanDetailsEntity;

public class MibeanDetailsPresenter extends MibeanDetailsContract.Presenter {

    private MibeanDetailsModel model;
    private Context context;

    public MibeanDetailsPresenter(Context context) {
        model = new MibeanDetailsModel();
        this.context = context;
    }

    @Override
    public void trade_get_bean_list(String pageno) {
        // mView.bindLifecycle() is read as the request starts, so the view must already be
        // attached.
        model.trade_get_bean_list(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseListEntity<MibeanDetailsEntity>, so getObject receives the item type as
                    // well as the wrapper.
                    BaseListEntity<MibeanDetailsEntity> baseListEntity = getObject(s, new TypeToken<BaseListEntity<MibeanDetailsEntity>>() {
                    }.getType());
                    mView.trade_get_bean_list(baseListEntity);
                } else {
                    // For a refresh this shows the no-data view; for a load-more it marks that
                    // page as failed so it can be retried.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A parse failure is reported as 2, the same code as a bad reply code; any
                    // other failure is reported as 1 and shows the error view.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }

        });
    }


    @Override
    public void trade_get_ticket_list(String pageno) {
        // Mirrors trade_get_bean_list for the ticket list and answers through
        // trade_get_ticket_list.
        model.trade_get_ticket_list(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    BaseListEntity<MibeanDetailsEntity> baseListEntity = getObject(s, new TypeToken<BaseListEntity<MibeanDetailsEntity>>() {
                    }.getType());
                    mView.trade_get_ticket_list(baseListEntity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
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
