/*
 * Builds and sends the network requests for this screen. Each method puts its arguments into a
 * NameValuePair list and passes that list to Api.getUrl with its WsMethod to form the URL. It then
 * passes the same values again as separate arguments to the matching Api service call. Finally it
 * subscribes through BaseModel.subscribe with the caller's transformer and listener. The type T
 * only links the transformer's type to the call, and the methods keep no state between calls.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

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

public class MiBeanDayListModel<T> extends BaseModel {

    /**
     * 蜜豆榜单
     * @param transformer
     * @param listener
     */
    public void count_get_list(Context context, String typePage, String toUserId, String pageno, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // Page size is fixed at 20 in both the URL parameters and the service arguments, so both
        // places must change together.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", typePage));
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("page_no", pageno));
        params.add(new BasicNameValuePair("page_size", "20"));
        // app_user_id is read from PreferencesManager instead of being taken as a parameter.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The three trailing arguments are false, false and an empty string. Every other method
        // here passes true, false and "加载中...".
        subscribe(context, Api.getApiService()
                        .count_get_list(Api.getUrl(Api.WsMethod.count_get_list, params), typePage, toUserId, pageno, "20", PreferencesManager.getInstance().getAppUserId()),
        listener, transformer, false, false, "");
    }

    /**
     * 用户详细信息查询
     * @param listener
     */
    public void user_get_user_by_id(Context context, String user_id, String app_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // user_id goes out under the key "id", and app_user_id under its own name.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", user_id));
        params.add(new BasicNameValuePair("app_user_id", app_user_id));
        subscribe(context, Api.getApiService()
                .user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params), user_id, app_user_id), listener, transformer, true, false,  "加载中...");
    }

    /**
     * 数据采集
     * @param transformer
     * @param listener
     */
    public void video_create_data_collect(Context context, String typePage, String eventId, String appUserId, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The key here is "types", not "type" as in the list request, and appUserId is sent as
        // app_user_id.
        params.add(new BasicNameValuePair("types", typePage));
        params.add(new BasicNameValuePair("event_id", eventId));
        params.add(new BasicNameValuePair("app_user_id", appUserId));
        subscribe(context, Api.getApiService()
                        .video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params), typePage, eventId, appUserId),
                listener, transformer, true, false, "加载中...");
    }


    /**
     * 我的信息 更新主播设置
     *
     * @param transformer
     * @param listener
     */
    public void user_update_anchor(Context context, String allow_video, String allow_voice, String video_price,
                                       String audio_price, String disturb, String app_user_id,
                                       ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // All six values are sent as the strings given; nothing here checks the prices or flags.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("allow_video", allow_video));
        params.add(new BasicNameValuePair("allow_voice", allow_voice));
        params.add(new BasicNameValuePair("video_price", video_price));
        params.add(new BasicNameValuePair("audio_price", audio_price));
        params.add(new BasicNameValuePair("disturb", disturb));
        params.add(new BasicNameValuePair("app_user_id", app_user_id));
        subscribe(context, Api.getApiService()
                        .user_update_anchor(Api.getUrl(Api.WsMethod.user_update_anchor, params), allow_video, allow_voice, video_price, audio_price, disturb, app_user_id),
                listener, transformer, true, false, "加载中...");
    }
    /**
     * 发起呼叫
     * @param toID
     * @param call_type 呼叫类型
     * @param transformer
     * @param listener
     */
    public void call_send_call(Context context, String toID, String call_type, String app_user_id,ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toID));
        params.add(new BasicNameValuePair("call_type", call_type));
        // The URL parameters take app_user_id from PreferencesManager, while the service call gets
        // the app_user_id argument.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService()
                        .call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params),
                                toID, call_type, app_user_id),
                listener, transformer, true, false, "加载中...");
    }

    /**
     * 约TA
     * @param toID
     * @param transformer
     * @param listener
     */
    public void user_appointment_user(Context context, String toID, String app_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // toID is sent as to_user_id, the same key the call requests use.
        params.add(new BasicNameValuePair("to_user_id", toID));
        params.add(new BasicNameValuePair("app_user_id", app_user_id));
        subscribe(context, Api.getApiService()
                        .user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params), toID, app_user_id),
                listener, transformer, true, false, "加载中...");
    }

    /**
     * 继续通话
     * @param toID
     * @param call_type 呼叫类型
     * @param transformer
     * @param listener
     */
    public void call_continue_call(Context context, String toID, String call_type, String app_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", toID));
        params.add(new BasicNameValuePair("call_type", call_type));
        // Here the URL parameters use the app_user_id argument, while the service call takes the
        // id from PreferencesManager.
        params.add(new BasicNameValuePair("app_user_id",app_user_id));
        subscribe(context, Api.getApiService()
                        .call_continue_call(Api.getUrl(Api.WsMethod.call_continue_call, params),
                                toID, call_type, PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, true, false, "加载中...");
    }

}
