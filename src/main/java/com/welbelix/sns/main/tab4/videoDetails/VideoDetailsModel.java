/*
 * Sends the video detail screen's server requests. Each method builds a list of name/value pairs
 * and passes it with a method constant to Api.getUrl to form the request URL. It then calls the
 * matching Api service method with the same values as separate arguments and hands the resulting
 * Observable to BaseModel.subscribe, together with the caller's lifecycle transformer, its
 * listener and a progress message. Every method except category_get_list adds the current user id
 * from PreferencesManager under app_user_id, reading it once for the list and again for the
 * service call.
 */
package com.welbelix.sns.main.tab4.videoDetails;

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
 * T only types the lifecycle transformer; the Observables themselves are raw, so no result type is
 * checked here and the listener receives what the service returns.
 */
public class VideoDetailsModel<T> extends BaseModel {

    public void category_get_list(Context context, String parentId, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The pair list feeds only Api.getUrl; parentId is also passed to the service call on its
        // own.
        params.add(new BasicNameValuePair("parent_id", parentId));
        Observable observable = Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, params),parentId);
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在加载...");
    }

    public void user_report_action(Context context, String type,String toUserId,String contents,String reason, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("reason", reason));
        // Both reads of the user id go through PreferencesManager, so the URL and the call
        // arguments agree only as long as the stored id does not change between the two reads.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().user_report_action(Api.getUrl(Api.WsMethod.user_report_action, params),type,toUserId,contents,reason,PreferencesManager.getInstance().getAppUserId());
        // Report and data-collect requests show the uploading message; the other requests show the
        // loading message.
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在上传...");
    }

    public void video_get_data(Context context, String id, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().video_get_data(Api.getUrl(Api.WsMethod.video_get_data, params),id, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在加载...");
    }

    public void video_create_data_collect(Context context, final String types,final String eventId, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The key is types, plural, and the service arguments follow the list order: types,
        // eventId, then the user id.
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("event_id", eventId));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params),types,eventId, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在上传...");
    }

    public void gift_get_list_buy(Context context, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, params), PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在加载...");
    }

    public void gift_send_gift(Context context, String toUserId,String eventId,String id,String type,String num,String types, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("event_id", eventId));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("num", num));
        // Both type and types are sent, each under its own key, carrying separate caller-supplied
        // values.
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, params),toUserId,eventId,id,type,num,types, PreferencesManager.getInstance().getAppUserId());
        // The fifth argument to subscribe is true only here, in call_send_call and in
        // call_continue_call; every other method passes false.
        subscribe(context, observable , observerResponseListener,bindLifecycle,true,true,"正在加载...");
    }

    public void call_send_call(Context context, String toUserId,String callType, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("call_type", callType));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params),toUserId,callType,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,true,true,"正在加载...");
    }

    public void user_update_anchor(Context context, String allowVideo,String allowVoice,String videoPrice,String audioPrice,String disturb, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // All five settings are sent as strings exactly as given; nothing here parses or checks
        // them.
        params.add(new BasicNameValuePair("allow_video", allowVideo));
        params.add(new BasicNameValuePair("allow_voice", allowVoice));
        params.add(new BasicNameValuePair("video_price", videoPrice));
        params.add(new BasicNameValuePair("audio_price", audioPrice));
        params.add(new BasicNameValuePair("disturb", disturb));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().user_update_anchor(Api.getUrl(Api.WsMethod.user_update_anchor, params),allowVideo,allowVoice,videoPrice,audioPrice,disturb, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在加载...");
    }

    public void user_appointment_user(Context context, String toUserId, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params),toUserId, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,false,true,"正在加载...");
    }

    /**
     * Builds the same pairs as call_send_call and differs only in the method constant and service
     * call used.
     */
    public void call_continue_call(Context context, String toUserId,String callType, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("call_type", callType));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().call_continue_call(Api.getUrl(Api.WsMethod.call_continue_call, params),toUserId,callType, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable , observerResponseListener,bindLifecycle,true,true,"正在加载...");
    }

}
