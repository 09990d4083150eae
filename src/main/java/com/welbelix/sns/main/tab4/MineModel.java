/*
 * Builds and sends the requests behind the Mine screen: loading the current user's data, saving
 * the anchor call settings, and a callback that carries a user id and an IMEI. Each method
 * collects its parameters as name-value pairs and turns them into a request URL with Api.getUrl
 * for its WsMethod. It then passes that URL and the same values to the matching Api service call.
 * The resulting Observable goes to BaseModel.subscribe together with the caller's transformer and
 * listener. No state is kept between calls.
 */
package com.welbelix.sns.main.tab4;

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

/**
 * T only ties together the input and output types of each method's transformer; no field or return
 * value uses it.
 */
public class MineModel<T> extends BaseModel {

    public MineModel() {
    }

    public void user_get_data(Context mContext, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The user id is read from PreferencesManager when the request is built, so it is whatever
        // id is stored at that moment.
        NameValuePair pair1 = new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId());
        valuePairs.add(pair1);

        String url = Api.getUrl(Api.WsMethod.user_get_data, valuePairs);
        Observable observable = Api.getApiService().user_get_data(url, PreferencesManager.getInstance().getAppUserId());
        // All three requests are subscribed with the same flags, false and true, and the same
        // loading text.
        subscribe(mContext, observable, listener, transformer,false,true,"正在加载...");
    }

    /**
     * Every setting goes into the request whether empty or not; the screen sends an empty string
     * for each setting it is not changing.
     */
    public void user_update_anchor(Context mContext, String allow_video,String allow_voice,String video_price,String audio_price,String disturb, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        NameValuePair pair2 = new BasicNameValuePair("allow_video", allow_video);
        valuePairs.add(pair2);
        NameValuePair pair3 = new BasicNameValuePair("allow_voice", allow_voice);
        valuePairs.add(pair3);
        NameValuePair pair4 = new BasicNameValuePair("video_price", video_price);
        valuePairs.add(pair4);
        NameValuePair pair5 = new BasicNameValuePair("audio_price", audio_price);
        valuePairs.add(pair5);
        NameValuePair pair6 = new BasicNameValuePair("disturb", disturb);
        valuePairs.add(pair6);
        NameValuePair pair = new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId());
        valuePairs.add(pair);

        String url = Api.getUrl(Api.WsMethod.user_update_anchor, valuePairs);
        Observable observable = Api.getApiService().user_update_anchor(url, allow_video, allow_voice, video_price, audio_price, disturb,PreferencesManager.getInstance().getAppUserId());
        subscribe(mContext, observable, listener, transformer,false,true,"正在加载...");
    }

    /**
     * Unlike the other two methods, the user id here comes from the caller rather than from
     * PreferencesManager.
     */
    public void requestHchuan(Context mContext, String appUserId,String imei, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        NameValuePair pair1 = new BasicNameValuePair("app_user_id", appUserId);
        valuePairs.add(pair1);
        NameValuePair pair2 = new BasicNameValuePair("imei", imei);
        valuePairs.add(pair2);

        String url = Api.getUrl(Api.WsMethod.hchuan_callback, valuePairs);
        Observable observable = Api.getApiService().hchuanCallback(url, appUserId,imei);
        subscribe(mContext, observable, listener, transformer,false,true,"正在加载...");
    }
}
