/*
 * Builds and starts the network requests for the call screen. Each method collects its parameters,
 * always ending with the stored app_user_id, and turns them into a URL through Api.getUrl with the
 * matching Api.WsMethod constant. It then passes the same values again as arguments to the service
 * method and hands the resulting Observable<String> to BaseModel.subscribe with the caller's
 * lifecycle transformer and response listener. Nothing is kept between calls, and the listener
 * receives the raw response string.
 */
package com.welbelix.sns.main.tab3.videoChat;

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
 * T is the element type of the transformer the presenter passes in, so the view's lifecycle
 * binding can be applied to each request.
 */
public class CallModel<T> extends BaseModel {
    /**
     * Requests the profile of the user with the given id. It is the only method in this class that
     * passes true as the first subscribe flag; the other three pass false.
     */
    public void user_get_user_by_id(Context context, String id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        // The app user id is read from PreferencesManager here and read again for the service call
        // below, so the URL parameters and the service arguments both carry the value stored at
        // that moment.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params), id, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer, true, true, "正在加载...");
    }

    /**
     * Sends to_user_id and call_type, unchanged, both in the URL parameters and as service
     * arguments.
     */
    public void call_send_call(Context context, String to_user_id, String call_type,
                               ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params), to_user_id, call_type, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer, false, true, "正在加载...");
    }

    /**
     * Sends id to the call_connect_call endpoint. It uses the same parameter keys as
     * user_get_user_by_id but a different WsMethod.
     */
    public void call_connect_call(Context context, String id,
                                  ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().call_connect_call(Api.getUrl(Api.WsMethod.call_connect_call, params), id, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer, false, true, "正在加载...");
    }

    /**
     * Sends to_user_id to the appointment endpoint, and the reply goes unparsed to the listener.
     */
    public void user_appointment_user(Context context, String to_user_id,
                                      ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params), to_user_id, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer, false, true, "正在加载...");
    }

}
