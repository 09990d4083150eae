/*
 * Builds the three server requests used by the appointment screens. Each one puts its values in a
 * NameValuePair list to build the URL with Api.getUrl. It passes the same values again as separate
 * arguments to the matching API service method, with the stored app user id added. The resulting
 * Observable goes to BaseModel.subscribe with the caller's lifecycle transformer and listener. The
 * flags and loading text given to subscribe differ per request.
 */
package com.welbelix.sns.main.tab3.appointment;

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

public class AppointmentModel<T> extends BaseModel {


    /**
     * 预约列表
     */
    public void user_get_list_appoint(Context context, String type,String page_no,
                                      ObservableTransformer<T,T> transformer,
                                      ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("page_no", page_no));
        // The page size "20" appears both here and in the service call below; both must change
        // together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Argument order must match the service method: type, page number, page size, user id.
        Observable list = Api.getApiService().user_get_list_appoint(Api.getUrl(Api.WsMethod.user_get_list_appoint,params),type,page_no,"20", PreferencesManager.getInstance().getAppUserId());
        // The list request passes both flags false and no loading text.
        subscribe(context, list,listener,transformer, false, false,"");
    }

    /**
     * 更新主播信息
     */
    public void user_update_anchor(Context context,String allow_video, String allow_voice,String video_price,
                                   String audio_price,String disturb,
                                   ObservableTransformer<T,T> transformer,
                                   ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("allow_video", allow_video));
        params.add(new BasicNameValuePair("allow_voice", allow_voice));
        params.add(new BasicNameValuePair("video_price", video_price));
        params.add(new BasicNameValuePair("audio_price", audio_price));
        params.add(new BasicNameValuePair("disturb", disturb));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // All five anchor fields are always sent, so a caller that changes one passes the others
        // as empty strings.
        Observable list = Api.getApiService().user_update_anchor(Api.getUrl(Api.WsMethod.user_update_anchor,params),allow_video,allow_voice,video_price,audio_price,disturb,PreferencesManager.getInstance().getAppUserId());
        // The update request passes false then true, with a loading text.
        subscribe(context, list,listener,transformer, false, true,"正在加载...");
    }


    /**
     * 发起通话
     */
    public void call_send_call(Context context, String to_user_id,String call_type,
                                   ObservableTransformer<T,T> transformer,
                                   ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable list = Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call,params),to_user_id,call_type,PreferencesManager.getInstance().getAppUserId());
        // The call request passes both flags true, with a loading text.
        subscribe(context, list,listener,transformer, true, true,"正在加载...");
    }

}
