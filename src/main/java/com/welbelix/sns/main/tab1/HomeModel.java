/*
 * Builds the requests for the home user list and the ad list. Each method puts its arguments into
 * a name-value list, which goes to Api.getUrl together with the method name. It passes the same
 * values again as direct arguments to the API service call and hands the resulting observable to
 * BaseModel.subscribe with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab1;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeModel<T> extends BaseModel {
    public void user_get_list(Context context, String types,String PageNum, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("page_no", PageNum));
        // The page size is fixed at "20" both here and in the service call below; the two must
        // change together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The parameter list and the direct arguments carry the same four values, so editing one
        // without the other makes them disagree.
        subscribe(context, Api.getApiService().user_get_list(Api.getUrl(Api.WsMethod.user_get_list, params), types,PageNum,"20", PreferencesManager.getInstance().getAppUserId()), listener, transformer,false,false, "");
    }

    public void ads_get_list(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().ads_get_list(Api.getUrl(Api.WsMethod.ads_get_list, params), PreferencesManager.getInstance().getAppUserId()), listener, transformer,false,false, "");
    }

}
