/*
 * Builds the request for one page of the current app user's impression labels and subscribes the
 * caller's listener to it through BaseModel. The page number, the page size and the app user id go
 * into the URL parameters and also as separate service arguments.
 */
package com.welbelix.sns.main.tab4.impression;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImpressionModel<T> extends BaseModel {

    public void comment_get_my_label(Context context, String pageno,
                                     ObservableTransformer<T, T> transformer,
                                     ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageno));
        // The page size is fixed at 20 here and in the service call below. Change both together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> divide = Api.getApiService().comment_get_my_label(
                Api.getUrl(Api.WsMethod.comment_get_my_label, params),
                pageno,
                "20",
                PreferencesManager.getInstance().getAppUserId());
        // BaseModel.subscribe delivers the response string to the listener, using the view's
        // lifecycle transformer.
        subscribe(context, divide, listener, transformer, false, false, "");
    }
}
