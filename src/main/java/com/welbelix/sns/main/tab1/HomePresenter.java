/*
 * Connects the home view to HomeModel. Each call passes the view's lifecycle transformer and a
 * listener that reads the response code. On success the listener parses the body with Gson into a
 * BaseListEntity of HomeEntity or BannerEntity and hands it to the view. The constructor's context
 * is reused for every request.
 */
package com.welbelix.sns.main.tab1;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.BannerEntity;
import com.welbelix.sns.entitys.HomeEntity;

public class HomePresenter extends HomeContract.Presenter {
    private HomeModel model = new HomeModel();
    private Context context;

    public HomePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_list(String types, String PageNum) {
        // mView.bindLifecycle is called while the request is built, so the view must be attached
        // at that point; only the callbacks check mView for null.
        model.user_get_list(context, types,PageNum, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" sends the user to login before any view check. Code "0" parses and
                // delivers the list, and any other code reports getError(2).
                if (getCode(response).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null) {
                        if (getCode(response).equals("0")) {
                            BaseListEntity data1 = (BaseListEntity) getObject(response, new TypeToken<BaseListEntity<HomeEntity>>() {
                            }.getType());
                            mView.user_get_list(data1);
                        } else {
                            //失败
                            mView.getError(2);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Malformed JSON is reported as error 2, the same as a failure code from the
                    // server; every other error is reported as error 1.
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
    public void ads_get_list() {
        model.ads_get_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null) {
                    // Only code "0" reaches the view. Other codes, and errors in onError, produce
                    // no callback at all.
                    if (getCode(response).equals("0")) {
                        BaseListEntity data1 = (BaseListEntity) getObject(response, new TypeToken<BaseListEntity<BannerEntity>>() {
                        }.getType());
                        mView.ads_get_list(data1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
