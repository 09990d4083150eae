/*
 * Loads impression statistics for one user id through ImpressionStatisticsModel and maps the
 * response onto the view. On success it parses a BaseListEntity of ImpressionStatisticsEntity and
 * passes it to comment_get_list_eva. Failures become getError marks: 2 for a bad code or a JSON
 * syntax error, and 1 for any other stream error.
 */
package com.welbelix.sns.main.tab4.impression.statistics;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.ImpressionStatisticsEntity;

public class ImpressionStatisticsPresenter extends ImpressionStatisticsContract.Presenter {
    private ImpressionStatisticsModel model = new ImpressionStatisticsModel();
    private Context context;

    public ImpressionStatisticsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void comment_get_list_eva(String user_id) {
        // mView.bindLifecycle is read when the request is made, so the view must already be
        // attached.
        model.comment_get_list_eva(context,user_id, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // Code "0" with an attached view is parsed into statistics entries and "2" goes to
                // login. Any other code shows the no-data view.
                if (null != mView && (getCode(result).equals("0") || getCode(result).equals("2"))) {
                    if (getCode(result).equals("2")) {
                        App.goLogin();
                        return;
                    }
                    BaseListEntity entity = (BaseListEntity) getObject(result, new TypeToken<BaseListEntity<ImpressionStatisticsEntity>>() {}.getType());
                    mView.comment_get_list_eva(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    // A JSON syntax error counts as no data (mark 2); other throwables show the
                    // error view (mark 1).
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
