/*
 * Builds the request for the impression statistics of a given user id and subscribes the caller's
 * listener through BaseModel. The target user id is sent as "id", and the stored app user id as
 * "app_user_id". Both appear in the URL parameters and again as service arguments.
 */
package com.welbelix.sns.main.tab4.impression.statistics;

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

public class ImpressionStatisticsModel<T> extends BaseModel {

    public void comment_get_list_eva(Context context, String user_id,
                                     ObservableTransformer<T, T> transformer,
                                     ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> divide = Api.getApiService().comment_get_list_eva(
                Api.getUrl(Api.WsMethod.comment_get_list_eva, params),
                user_id,
                PreferencesManager.getInstance().getAppUserId());
        // BaseModel.subscribe delivers the response string to the listener, using the view's
        // lifecycle transformer.
        subscribe(context, divide, listener, transformer, false, false, "");
    }
}
