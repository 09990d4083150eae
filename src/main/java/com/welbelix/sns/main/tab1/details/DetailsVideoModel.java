/*
 * Sends the two video requests through Api's service. Each method builds a parameter list, which
 * Api.getUrl combines with the method name into the request address, then passes the same values
 * again as direct arguments. The resulting observable goes to BaseModel.subscribe with the
 * caller's transformer and listener. The app user id is read from PreferencesManager at call time.
 */
package com.welbelix.sns.main.tab1.details;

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

public class DetailsVideoModel<T> extends BaseModel {

    public void video_get_list(Context c, String to_user_id, String type, String page_no,
                               ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("types", type));
        params.add(new BasicNameValuePair("page_no", page_no));
        // The page size is fixed at "20" both here and in the direct arguments of the service call
        // below.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // The trailing false, false and "" go to BaseModel.subscribe unchanged, and their effect
        // is set there.
        subscribe(c, Api.getApiService().video_get_list(Api.getUrl(Api.WsMethod.video_get_list, params), to_user_id, type, page_no, "20",
                PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }

    public void video_buy_video(Context c, String id,
                               ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Same pattern as video_get_list: the video id and app user id appear in the getUrl
        // parameters and again as direct arguments.
        subscribe(c, Api.getApiService().video_buy_video(Api.getUrl(Api.WsMethod.video_buy_video, params), id,
                PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }

}
