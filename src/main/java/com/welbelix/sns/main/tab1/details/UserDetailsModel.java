/*
 * Builds and sends the network requests for the user details page. Every method follows the same
 * steps: it puts the request's fields into a name-value list, always adding the current
 * app_user_id from PreferencesManager. It then asks Api to build the URL from that list, calls the
 * service method of the same name, and passes the Observable to BaseModel.subscribe. The reply
 * goes to the given ObserverResponseListener, and the transformer links the request to the
 * caller's lifecycle.
 */
package com.welbelix.sns.main.tab1.details;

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
 * T only types the transformers; the Observables themselves are raw, so nothing here checks the
 * reply type.
 */
public class UserDetailsModel<T> extends BaseModel {

    /**
     * The id is the user whose details are fetched, and app_user_id is the signed-in user making
     * the request.
     */
    public void user_get_user_by_id(Context context,String id,
                             ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The same values appear twice: once in params, which Api.getUrl uses to build the URL,
        // and again as direct arguments to the service method. Any change must keep both in step.
        Observable observable = Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params), id,PreferencesManager.getInstance().getAppUserId());
        // The two flags and the message string are interpreted by BaseModel.subscribe; this
        // request passes true, true and a loading message.
        subscribe(context, observable, observerResponseListener, transformer, true, true, "正在加载...");
    }


    public void video_create_data_collect(Context context,String types,String event_id,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService().video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params), types,event_id,PreferencesManager.getInstance().getAppUserId());
        // This request uses false, true and a different message text than the loading calls, so
        // its subscribe options differ from the user lookup.
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在上传...");
    }

    public void user_add_black(Context context,String to_user_id,String id,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable observable = Api.getApiService().user_add_black(Api.getUrl(Api.WsMethod.user_add_black, params), to_user_id,id,PreferencesManager.getInstance().getAppUserId());
        // The only call here that passes false, false and an empty message.
        subscribe(context, observable, observerResponseListener, transformer, false, false, "");
    }

    public void gift_get_list_buy(Context context,
                                       ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // app_user_id is the only field this request sends.
        Observable observable = Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, params), PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在加载...");

    }


    public void gift_send_gift(Context context,String to_user_id,String event_id,String id,String type,String num,String types,
                                      ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The argument order must match the service method's parameter list exactly. Every
        // argument is a String, so swapping two of them still compiles.
        Observable observable = Api.getApiService().gift_send_gift( Api.getUrl(Api.WsMethod.gift_send_gift, params),to_user_id,event_id,id,type,num,types,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, transformer, true, true, "正在加载...");
    }


    public void call_send_call(Context context,String to_user_id,String call_type,
                              ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable observable = Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params), to_user_id,call_type,PreferencesManager.getInstance().getAppUserId());
        // Sends the same three fields as call_continue_call, with the same subscribe options; only
        // the endpoint differs.
        subscribe(context, observable, observerResponseListener, transformer, true, true, "正在加载...");
    }


    public void user_update_anchor(Context context,String allow_video,String allow_voice,String video_price,String audio_price,String disturb,
                               ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        // The five fields go into params in the same order they are passed to user_update_anchor
        // below.
        params.add(new BasicNameValuePair("allow_video", allow_video));
        params.add(new BasicNameValuePair("allow_voice", allow_voice));
        params.add(new BasicNameValuePair("video_price", video_price));
        params.add(new BasicNameValuePair("audio_price", audio_price));
        params.add(new BasicNameValuePair("disturb", disturb));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // This call is split across two lines. Its arguments follow the same order as the params
        // list above, with app_user_id last.
        Observable observable = Api.getApiService().user_update_anchor(Api.getUrl(Api.WsMethod.user_update_anchor, params), allow_video,allow_voice,
                video_price,audio_price,disturb,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在加载...");
    }

    public void user_appointment_user(Context context,String to_user_id,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Uses the same field pattern as the other single-target calls: to_user_id, then
        // app_user_id.
        Observable observable = Api.getApiService().user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params), to_user_id,PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在加载...");
    }

    public void call_continue_call(Context context,String to_user_id,String call_type,
                                    ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable observable = Api.getApiService().call_continue_call(Api.getUrl(Api.WsMethod.call_continue_call, params), to_user_id,call_type,PreferencesManager.getInstance().getAppUserId());
        // Matches call_send_call in its fields and flags, so the two stay interchangeable apart
        // from the endpoint they reach.
        subscribe(context, observable, observerResponseListener, transformer, true, true, "正在加载...");
    }


}
