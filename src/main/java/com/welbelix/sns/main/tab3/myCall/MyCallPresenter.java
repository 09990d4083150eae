/*
 * Fetches a page of calls through the model and maps the response to the view. Code "2" redirects
 * to login, and code "0" is parsed into a list of call entries and delivered. Any other code, and
 * a JSON parse error, are reported as error type 2; any other failure is reported as type 1.
 */
package com.welbelix.sns.main.tab3.myCall;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MyCallEntity;

public class MyCallPresenter extends MyCallContract.Presenter {
    private Context context;
    private MyCallModel model;
    public MyCallPresenter(Context context) {
        this.model = new MyCallModel();
        this.context = context;
    }

    @Override
    public void user_get_list_call(String pageNo) {
        model.user_get_list_call(context, pageNo,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login redirect returns before the view is touched.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(s).equals("0")) {
                    BaseListEntity entity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<MyCallEntity>>() {
                    }.getType());
                    mView.user_get_list_call(entity);
                } else {
                    // A non-success code is reported as type 2, so the activity shows the no-data
                    // view or fails a pending load-more.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A malformed body counts as type 2, like a bad code, so after a refresh the
                    // activity shows no-data instead of the error view.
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
