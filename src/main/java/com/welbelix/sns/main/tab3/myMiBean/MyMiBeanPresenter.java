/*
 * Runs one page request through the model and turns the raw string reply into view calls. Code "2"
 * sends the user to login, and "0" is parsed into a BaseListEntity of MyCallEntity for the view.
 * Any other code, and any error, becomes getError, which the view uses to choose what to show.
 */
package com.welbelix.sns.main.tab3.myMiBean;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MyCallEntity;

public class MyMiBeanPresenter extends MyMiBeanContract.Presenter {

    private MyMiBeanModel model = new MyMiBeanModel();
    private Context context;

    public MyMiBeanPresenter(Context mContext) {
        context = mContext;
    }

    @Override
    public void user_get_list_bean(String pageno) {
        model.user_get_list_bean(context, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // After login is started no view callback follows for this request.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                // mView is checked because the view may be gone by the time the reply arrives.
                if (null != mView && getCode(s).equals("0")) {
                    BaseListEntity entity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<MyCallEntity>>() {
                    }.getType());
                    mView.user_get_list_bean(entity);
                } else if (null != mView) {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    // JSON syntax errors map to 2, which shows the no-data view; every other
                    // throwable maps to 1, which shows the error view.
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
