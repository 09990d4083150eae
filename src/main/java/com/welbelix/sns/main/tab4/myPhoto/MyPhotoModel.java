/*
 * Builds and starts the five photo-related API requests. Each method puts its parameters into a
 * NameValuePair list for Api.getUrl together with the matching WsMethod, and passes the same
 * values again as separate arguments to the ApiService call. The app_user_id is read from
 * PreferencesManager on every call rather than stored. BaseModel.subscribe receives the
 * observable, the caller's listener, the lifecycle transformer, two boolean flags and a message
 * string.
 */
package com.welbelix.sns.main.tab4.myPhoto;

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
 * T is only the element type of the lifecycle transformer passed through to subscribe.
 */
public class MyPhotoModel<T> extends BaseModel {

    public void user_get_img_list(Context context, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> stringHashMap = new ArrayList<>();
        stringHashMap.add(new BasicNameValuePair("page_no", page_no));
        // The page size of 100 is written here and again as a literal in the service call below,
        // so changing it means changing both.
        stringHashMap.add(new BasicNameValuePair("page_size", "100"));
        stringHashMap.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Passes false for both flags and an empty message, like user_upload_img.
        subscribe(context, Api.getApiService().user_get_img_list(Api.getUrl(Api.WsMethod.user_get_img_list, stringHashMap), page_no, "100", PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }

    public void files_upload(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> stringHashMap = new ArrayList<>();
        stringHashMap.add(new BasicNameValuePair("file_contents", file_contents));

        // The only request that passes true for both flags, along with a non-empty message string.
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, stringHashMap), file_contents), responseListener, transformer, true, true, "正在上传...");
    }

    public void user_upload_img(Context context, String file_url, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> stringHashMap = new ArrayList<>();
        stringHashMap.add(new BasicNameValuePair("file_url", file_url));
        stringHashMap.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().user_upload_img(Api.getUrl(Api.WsMethod.user_upload_img, stringHashMap), file_url, PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }

    public void user_del_img(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> stringHashMap = new ArrayList<>();
        stringHashMap.add(new BasicNameValuePair("id", id));
        stringHashMap.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // Delete and set-head pass false then true, with the same message string that the upload
        // uses.
        subscribe(context, Api.getApiService().user_del_img(Api.getUrl(Api.WsMethod.user_del_img, stringHashMap), id, PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, true, "正在上传...");
    }

    public void user_set_head(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> stringHashMap = new ArrayList<>();
        stringHashMap.add(new BasicNameValuePair("id", id));
        stringHashMap.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().user_set_head(Api.getUrl(Api.WsMethod.user_set_head, stringHashMap), id, PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, true, "正在上传...");
    }

}
