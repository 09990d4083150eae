/*
 * Runs each wall request through WallModel and turns the JSON reply into a view callback. Each
 * listener reads the reply's code. "0" with a view still attached triggers the matching View
 * method, while any other code shows the reply's message as a toast. user_get_background instead
 * reports getError(2), so the grid falls back to the add cell. The load and set-background replies
 * also handle code "2" by calling App.goLogin and stopping. The view's bindLifecycle transformer
 * is fetched when each request starts.
 */
package com.welbelix.sns.main.tab4.wall;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.WallEntity;
import com.welbelix.sns.utils.ToastUtil;

public class WallPresenter extends WallContract.Presenter {
    private Context context;
    private WallModel model;

    public WallPresenter(Context context) {
        model = new WallModel();
        this.context = context;
    }

    @Override
    public void user_get_background() {
        model.user_get_background(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A network or parse failure of the load ends the same way as a non-zero code:
                    // the view keeps only the add cell.
                    mView.getError(2);
                }
            }

            @Override
            public void onNext(String jsonString) {
                if (getCode(jsonString).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(jsonString).equals("0")) {
                    // The reply is parsed as a BaseListEntity of WallEntity items, which the
                    // activity reads through getData().getDatalist().
                    BaseListEntity entity = (BaseListEntity) getObject(jsonString, new TypeToken<BaseListEntity<WallEntity>>() {
                    }.getType());
                    mView.user_get_background(entity);
                } else {
                    mView.getError(2);
                }
            }
        });
    }

    @Override
    public void user_set_background(String pid, String bid, String types) {
        model.user_set_background(context, pid, bid, types, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String jsonString) {
                if (getCode(jsonString).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(jsonString).equals("0")) {
                    // The view reloads the whole list rather than using anything from this reply.
                    mView.user_set_background();
                } else {
                    ToastUtil.showShortToast(getMessage(jsonString));
                }
            }
        });
    }

    @Override
    public void user_delete_back_img(String id) {
        model.user_delete_back_img(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String jsonString) {
                if (mView != null && getCode(jsonString).equals("0")) {
                    // Nothing is read from the reply; the view removes the cell position it
                    // recorded at tap time.
                    mView.user_delete_back_img();
                } else {
                    ToastUtil.showShortToast(getMessage(jsonString));
                }
            }
        });
    }

    @Override
    public void user_set_head(String id) {
        model.user_set_head(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String jsonString) {
                if (mView != null && getCode(jsonString).equals("0")) {
                    mView.user_set_head();
                } else {
                    ToastUtil.showShortToast(getMessage(jsonString));
                }
            }
        });
    }
}
