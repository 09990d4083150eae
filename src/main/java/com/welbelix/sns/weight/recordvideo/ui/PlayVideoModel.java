/*
 * Builds and sends the three video-related API requests. Each method packs its arguments into
 * name-value pairs, which are used only to build the request URL through Api.getUrl. The same
 * values are then passed again to the matching ApiService call, and the resulting observable goes
 * to the inherited subscribe along with the caller's lifecycle transformer and listener.
 */
package com.welbelix.sns.weight.recordvideo.ui;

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

public class PlayVideoModel<T> extends BaseModel {

    public void video_add_video(Context context, String remarks, String cover, String video_url, String is_secret, String secret_price, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        //请求参数
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("remarks", remarks));
        list.add(new BasicNameValuePair("cover", cover));
        list.add(new BasicNameValuePair("video_url", video_url));
        list.add(new BasicNameValuePair("is_secret", is_secret));
        list.add(new BasicNameValuePair("secret_price", secret_price));
        // app_user_id is not a parameter; it is read from PreferencesManager here and again on the
        // next line, so both the URL and the request fields carry the stored user id.
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The two flags and the progress text "Loading..." go to BaseModel.subscribe.
        subscribe(context, Api.getApiService().video_add_video(Api.getUrl(Api.WsMethod.video_add_video, list), remarks, cover, video_url, is_secret, secret_price, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在加载...");
    }

    public void files_upload(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        //请求参数
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("file_contents", file_contents));
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, list), file_contents), listener, transformer, false, true, "正在上传...");
    }

    public void upload_video(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        //请求参数
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("file_contents", file_contents));
        // This works like files_upload except that the first subscribe flag is true rather than
        // false; the progress text reads "Uploading...".
        subscribe(context, Api.getApiService().upload_video(Api.getUrl(Api.WsMethod.upload_video, list), file_contents), listener, transformer, true, true, "正在上传...");
    }
}
