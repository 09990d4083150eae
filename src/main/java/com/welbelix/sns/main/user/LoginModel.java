/*
 * Builds the two login requests. Each one packs its arguments as name-value pairs into a URL from
 * Api.getUrl and hands the URL plus the raw values to the API service. It then subscribes through
 * BaseModel with the caller's lifecycle transformer, listener and a loading text. Replies reach
 * the listener as strings for the presenter to parse.
 */
package com.welbelix.sns.main.user;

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

public class LoginModel<T> extends BaseModel {

    public void video_get_index_video(Context mContext, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The stored app user id is sent both in the URL pairs and as a separate argument to the
        // service call.
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(mContext, Api.getApiService().video_get_index_video(Api.getUrl(Api.WsMethod.video_get_index_video, nameValuePairs)
                , PreferencesManager.getInstance().getAppUserId()), listener, bindLifecycle, false, true, "正在加载...");
    }


    public void user_get_user_by_openid(Context mContext, String type, String openId, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // type and openid go into the URL pairs and again as separate service arguments, in the
        // same order.
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("openid", openId));
        subscribe(mContext, Api.getApiService().user_get_user_by_openid(Api.getUrl(Api.WsMethod.user_get_user_by_openid, nameValuePairs)
                , type, openId), listener, bindLifecycle, false, true, "正在加载...");
    }
}
