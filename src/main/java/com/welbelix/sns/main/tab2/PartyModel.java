/*
 * Builds and sends the party-room requests: listing rooms, creating one, joining one and uploading
 * file contents. Each method first puts the values it will send into a NameValuePair list. It
 * passes that list and the method id to Api.getUrl, and the returned string goes first into the
 * ApiService call. The resulting observable then goes to BaseModel.subscribe with the caller's
 * lifecycle transformer and listener.
 */
package com.welbelix.sns.main.tab2;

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

/**
 * T only types the lifecycle transformer that is passed on to subscribe.
 */
public class PartyModel<T> extends BaseModel {

    public void room_get_list(Context context, String page_no, ObservableTransformer<T,T> bindToLifeCycle,
                              ObserverResponseListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", page_no));
        // The page size is fixed at 20, both here and in the service call.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // This list mirrors the arguments of the service call below, so keep the two in step when
        // adding or changing a parameter.
        String sign = Api.getUrl(Api.WsMethod.room_get_list, params);
        subscribe(context, Api.getApiService().room_get_list(sign,page_no,"20",
                PreferencesManager.getInstance().getAppUserId()), mListener, bindToLifeCycle, false, false, "");
    }

    public void room_create_room(Context context, String title, String types, String img_url,
                              ObservableTransformer<T,T> bindToLifeCycle,
                              ObserverResponseListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("image_url", img_url));
        // The list mirrors the service arguments, but the image URL goes in under the key
        // image_url while the method parameter is img_url.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String sign = Api.getUrl(Api.WsMethod.room_create_room, params);
        subscribe(context, Api.getApiService().room_create_room(sign,title,types,img_url,
                PreferencesManager.getInstance().getAppUserId()), mListener, bindToLifeCycle, false, false, "");
    }

    public void room_join_room(Context context, String show_id, String room_id,
                            ObservableTransformer<T,T> bindToLifeCycle,
                            ObserverResponseListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("show_id", show_id));
        params.add(new BasicNameValuePair("room_id", room_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String sign = Api.getUrl(Api.WsMethod.room_join_room, params);
        // Join is the only room call here that passes true for the first flag and a progress text;
        // list and create pass false and an empty string.
        subscribe(context, Api.getApiService().room_join_room(sign,show_id,room_id,
                PreferencesManager.getInstance().getAppUserId()), mListener, bindToLifeCycle, true, false, "正在加入房间...");
    }

    public void files_upload(Context context, String file_contents, ObservableTransformer<T,T> bindToLifeCycle, ObserverResponseListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        // Upload puts only file_contents in the list, with no app_user_id, and is the only call
        // that passes true for both flags.
        params.add(new BasicNameValuePair("file_contents",file_contents));
        String sign = Api.getUrl(Api.WsMethod.files_upload, params);
        subscribe(context, Api.getApiService().files_upload(sign, file_contents), mListener, bindToLifeCycle, true, true, "正在上传...");
    }
}
