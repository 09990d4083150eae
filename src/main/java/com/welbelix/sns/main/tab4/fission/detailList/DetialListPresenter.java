/*
 * Runs each list request through DetailListModel and turns the raw JSON string reply into view
 * callbacks. Each listener reads the reply's code: "2" sends the user to login, "0" parses the
 * body with Gson and passes it to the matching view method, and anything else reports getError(2).
 * Failures reported through onError become getError(2) for a JsonSyntaxException and getError(1)
 * otherwise.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.InviteEntity;

import java.lang.reflect.Type;
import java.util.List;

public class DetialListPresenter extends DetailListContract.Presenter {
    private DetailListModel model;
    private Context context;

    /**
     * The context passed in is the activity, and the model uses it for its subscribe calls.
     */
    public DetialListPresenter(Context context) {
        model = new DetailListModel();
        this.context = context;
    }

    @Override
    public void trade_get_profit_list(String pageno) {
        model.trade_get_profit_list(context,pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                if (mView == null) return;
                // Code "2" passes this outer test only to reach the login redirect and return, so
                // it is never parsed.
                if (getCode(object).equals("0") || getCode(object).equals("2")) {
                    if (getCode(object).equals("2")) {
                        App.goLogin();
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // the list with InviteEntity objects.
                    Type type = new TypeToken<BaseListEntity<InviteEntity>>() {}.getType();
                    BaseListEntity entity = (BaseListEntity) getObject(object, type);
                    mView.trade_get_profit_list(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Only a Gson syntax error maps to 2; any other throwable, such as a network
                    // failure, maps to 1, and the activity then shows its error view.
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
    public void trade_get_profit_balance_list() {
        model.trade_get_profit_balance_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                if (mView == null) return;
                if (getCode(object).equals("0") || getCode(object).equals("2")) {
                    if (getCode(object).equals("2")) {
                        App.goLogin();
                        return;
                    }
                    // The datalist string is first pulled out of the reply's data part, then
                    // parsed as a plain List<InviteEntity> rather than a BaseListEntity.
                    String datalist=getDataList(getData(object));
                    Type type = new TypeToken<List<InviteEntity>>() {}.getType();
                    List<InviteEntity> entity = (List<InviteEntity>) getObject(datalist,type);
                    mView.trade_get_profit_balance_list(entity);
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

    @Override
    public void trade_get_withdraw_list(String pageno) {
        model.trade_get_withdraw_list(context,pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {

                // Here the login check runs before the null-view check, so code "2" still triggers
                // login after the view is gone.
                if (getCode(object).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null) return;
                if (getCode(object).equals("0")) {
                    Type type = new TypeToken<BaseListEntity<InviteEntity>>() {}.getType();
                    BaseListEntity entity = (BaseListEntity) getObject(object, type);
                    mView.trade_get_withdraw_list(entity);

                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The null check drops errors that arrive after the view has been cleared.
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
