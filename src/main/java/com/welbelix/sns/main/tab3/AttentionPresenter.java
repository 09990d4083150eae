/*
 * Fetches one page of the attention list through AttentionModel and hands the outcome to the view.
 * Success delivers a parsed list entity; failure calls getError with a type code. The request is
 * tied to the view's lifecycle through bindLifecycle.
 */
package com.welbelix.sns.main.tab3;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.AttentionEntity;

import java.lang.reflect.Type;

public class AttentionPresenter extends AttentionContract.Presenter {

    private Context context;
    private AttentionModel model = new AttentionModel();

    public AttentionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_list_like(String page) {
        model.user_get_list_like(context, page, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "2" sends the user to login and is checked before mView, so it runs even
                // with no view attached.
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(response).equals("0")) {
                    // The TypeToken keeps AttentionEntity as the element type, so the fragment can
                    // cast getDatalist() to List<AttentionEntity>.
                    Type type = new TypeToken<BaseListEntity<AttentionEntity>>() {}.getType();
                    BaseListEntity entity = (BaseListEntity) getObject(response, type);
                    mView.user_get_list_like(entity);
                } else if (mView != null) {
                    // Any other code reaches the view as type 2, which the fragment shows as the
                    // no-data view after a refresh.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof JsonSyntaxException) { // 此处为json解析异常 提示解析错误
                        mView.getError(2);
                    } else {
                        // Failures other than JSON parse errors become type 1, which the fragment
                        // shows as the error view.
                        mView.getError(1);
                    }

                }
            }
        });
    }
}
