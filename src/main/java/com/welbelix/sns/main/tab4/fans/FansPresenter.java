/*
 * Fetches one followers page and maps each outcome to the view. Code "2" sends the user to login,
 * and code "0" parses the whole response into a BaseListEntity of AttentionEntity rows. Any other
 * code reports error type 2. Stream errors report type 2 for malformed JSON and type 1 for
 * anything else, which the activity shows as the no-data or error view.
 */
package com.welbelix.sns.main.tab4.fans;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.AttentionEntity;

public class FansPresenter extends FansContract.Presenter {

    private Context context;
    private FansModel model = new FansModel<>();

    public FansPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_fans_list(String page_no) {
        model.user_fans_list(context, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (getCode(response).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(response).equals("0")) {
                    // The TypeToken passes the full generic type, element type included, to the
                    // parser.
                    BaseListEntity<AttentionEntity> data = (BaseListEntity<AttentionEntity>) getObject(response, new TypeToken<BaseListEntity<AttentionEntity>>(){}.getType());
                    mView.user_fans_list(data);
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
