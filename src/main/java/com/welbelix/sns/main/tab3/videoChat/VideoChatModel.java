/*
 * Starts the requests used during a video chat: profile lookup, ending a call, charging by call,
 * listing and sending gifts, connecting a call and sending a data event. Each method collects its
 * parameters with the stored app_user_id last and builds the URL through Api.getUrl with the
 * matching Api.WsMethod constant. It passes the same values again as service arguments, then
 * subscribes with the caller's transformer and listener. Every subscribe call here passes false
 * and true as its two flags, and only the progress message differs between them.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.content.Context;
import android.util.Log;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * T ties the presenter's transformer type to each request started here.
 */
public class VideoChatModel<T> extends BaseModel {
    /**
     * The same request as CallModel.user_get_user_by_id, except that the first subscribe flag is
     * false here.
     */
    public void user_get_user_by_id(Context context, String id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params),id ,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * id and call_time go to the call_over_call endpoint in the same order as in the parameter
     * list.
     */
    public void call_over_call(Context context, String id, String call_time, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("call_time", call_time));
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        // The parameter list, including app_user_id, is logged as JSON at error level with a
        // separator line before the request is sent. No other method in this class logs.
        Log.e("over_call" , StringUtils.NameValuePairToJson(params)+"\n-------------------------------------------------------------------");
        Observable<String> observable = Api.getApiService().call_over_call(Api.getUrl(Api.WsMethod.call_over_call, params),id ,call_time ,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * The only key besides app_user_id is call_id. For example, call_id "42" gives the params
     * call_id=42 and app_user_id set to the stored id.
     */
    public void call_dec_balance_by_call(Context context ,String call_id , ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("call_id", call_id));
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().call_dec_balance_by_call(Api.getUrl(Api.WsMethod.call_dec_balance_by_call, params),call_id ,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * Takes no arguments of its own, so app_user_id is the only parameter.
     */
    public void gift_get_list_buy(Context context, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, params) ,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * Some argument names differ from their keys: gift_id is sent under "id" and send_type under
     * "type", while to_user_id, event_id, num and types keep their names. The service method
     * receives the values in the order to_user_id, event_id, gift_id, send_type, num, types,
     * app_user_id.
     */
    public void gift_send_gift(Context context, String to_user_id, String event_id, String gift_id, String send_type, String num, String types, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("id", gift_id));
        params.add(new BasicNameValuePair("type", send_type));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("types", types));
        // As in every method here, app_user_id is appended last, after the request-specific keys.
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, params), to_user_id, event_id, gift_id, send_type, num,types,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * The same request as CallModel.call_connect_call, including the same subscribe flags.
     */
    public void call_connect_call(Context context, String id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().call_connect_call(Api.getUrl(Api.WsMethod.call_connect_call, params) ,id ,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在加载...");
    }

    /**
     * Sends types and event_id unchanged, in that order, both as URL parameters and as service
     * arguments.
     */
    public void video_create_data_collect(Context context, String types, String event_id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("app_user_id" ,PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params),types,event_id,PreferencesManager.getInstance().getAppUserId());
        // The only request in this class whose progress message differs from the loading text used
        // elsewhere.
        subscribe(context, observable, observerResponseListener, observableTransformer ,false ,true ,"正在上传...");
    }

}
