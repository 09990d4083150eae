/*
 * Fetches one page of impression labels through ImpressionModel and turns the response into a call
 * on the view. The string result's code picks the outcome: "2" sends the user to login, "0" parses
 * a BaseListEntity of ImpressionEntity for the view, and any other code reports error mark 2.
 * Stream errors report mark 2 for JSON syntax problems and mark 1 for all others.
 */
package com.welbelix.sns.main.tab4.impression;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.ImpressionEntity;

public class ImpressionPresenter extends ImpressionContract.Presenter{
    private ImpressionModel model = new ImpressionModel();
    private Context context;

    public ImpressionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void comment_get_my_label(final String pageno) {
        // mView.bindLifecycle is read at call time, so this needs an attached view.
        model.comment_get_my_label(context,pageno, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // Code "2" goes to login before the view is checked.
                if (getCode(result).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (null != mView && getCode(result).equals("0")) {
                    BaseListEntity entity = (BaseListEntity) getObject(result, new TypeToken<BaseListEntity<ImpressionEntity>>() {}.getType());
                    mView.comment_get_my_label(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    // A JSON syntax error counts as no data (mark 2); any other throwable shows
                    // the error view (mark 1).
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }
}
