/*
 * Builds and starts the four background-wall server requests. Each method puts its arguments and
 * the stored app user id into a name-value list. It passes Api.getUrl's result for that method and
 * list to the matching ApiService call, along with the same values as separate arguments. The
 * resulting observable goes to subscribe with the caller's transformer and listener. The type
 * parameter only fixes the transformer's type.
 */
package com.welbelix.sns.main.tab4.wall;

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

public class WallModel<T> extends BaseModel {

    public void user_get_background(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Only the app user id is sent, and subscribe gets false, false where the set and delete
        // requests pass true, false.
        subscribe(context, Api.getApiService().user_get_background(Api.getUrl(Api.WsMethod.user_get_background, params), PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }

    public void user_set_background(Context context, String pid, String bid, String types , ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pid", pid));
        params.add(new BasicNameValuePair("bid", bid));
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // bid carries the tapped wall entry's id and types the photo or video choice, as the
        // activity supplies them.
        subscribe(context, Api.getApiService().user_set_background(Api.getUrl(Api.WsMethod.user_set_background, params), pid, bid, types, PreferencesManager.getInstance().getAppUserId()), listener, transformer, true, false, "正在加载..");
    }

    public void user_delete_back_img(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_delete_back_img(Api.getUrl(Api.WsMethod.user_delete_back_img, params), id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, true, false, "正在加载..");
    }


    public void user_set_head(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Unlike the other three requests, this one passes false, true to subscribe.
        subscribe(context, Api.getApiService().user_set_head(Api.getUrl(Api.WsMethod.user_set_head, params), id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在上传...");
    }
}
