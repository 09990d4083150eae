/*
 * Turns each video action of the screen into one call on the API service and hands the resulting
 * string stream to the inherited subscribe. Every method builds a name-value list, which
 * Api.getUrl combines with a WsMethod constant, and it also passes the same values as separate
 * arguments. The shown methods keep the list and the arguments in step, so a new parameter goes
 * into both places. The type parameter only ties the caller's transformer to subscribe. The
 * responses are plain strings that MyVideoPresenter reads.
 */
package com.welbelix.sns.main.tab4.myVideo;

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

public class MyVideoModel<T> extends BaseModel {

    /**
     * Requests one page of videos. The page size is the literal 20 in both the list and the
     * argument, so changing it means changing both. The current user id is read from
     * PreferencesManager once for each place it is used.
     */
    public void video_get_list(Context context, String to_user_id, String types, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("to_user_id", to_user_id));
        list.add(new BasicNameValuePair("types", types));
        list.add(new BasicNameValuePair("page_no", page_no));
        list.add(new BasicNameValuePair("page_size","20"));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().video_get_list(
                Api.getUrl(Api.WsMethod.video_get_list,list),
                to_user_id,
                types,
                page_no,
                "20" ,
                PreferencesManager.getInstance().getAppUserId()
        );
        // Passes false, false and an empty text, as video_buy_video does. The delete, add and
        // upload calls pass true as the second flag together with a non-empty text, and only
        // upload_video also passes true as the first flag.
        subscribe(context, observable, observerResponseListener, transformer, false, false, "");
    }

    /**
     * Deletes the video with the given id for the current user.
     */
    public void video_del_video(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("id", id));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().video_del_video(
                Api.getUrl(Api.WsMethod.video_del_video,list),
                id,
                PreferencesManager.getInstance().getAppUserId()
        );
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在上传...");
    }

    /**
     * Creates a video record from remarks, cover url, video url, the secret flag and its price,
     * all sent as strings exactly as the caller gives them. SelectVideoActivity fills them from
     * SetVideoDialog and the two upload replies.
     */
    public void video_add_video(Context context, String remarks,String cover, String video_url,String is_secret, String secret_price, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("remarks", remarks));
        list.add(new BasicNameValuePair("cover", cover));
        list.add(new BasicNameValuePair("video_url", video_url));
        list.add(new BasicNameValuePair("is_secret", is_secret));
        list.add(new BasicNameValuePair("secret_price", secret_price));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().video_add_video(
                Api.getUrl(Api.WsMethod.video_add_video,list),
                remarks,
                cover,
                video_url,
                is_secret,
                secret_price,
                PreferencesManager.getInstance().getAppUserId()
        );
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在加载...");
    }

    /**
     * Sends file contents with no user id, unlike the video calls. SelectVideoActivity passes a
     * Base64 cover image here.
     */
    public void files_upload(Context context,String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("file_contents", file_contents));
        Observable<String> observable = Api.getApiService().files_upload(
                Api.getUrl(Api.WsMethod.files_upload,list),
                file_contents
        );
        subscribe(context, observable, observerResponseListener, transformer, false, true, "正在上传...");
    }

    /**
     * Has the same request shape as files_upload but uses the upload_video method. It is the only
     * call that passes true as the first subscribe flag.
     */
    public void upload_video(Context context,String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("file_contents", file_contents));

        Observable<String> observable = Api.getApiService().upload_video(
                Api.getUrl(Api.WsMethod.upload_video,list),
                file_contents
        );
        subscribe(context, observable, observerResponseListener, transformer, true, true, "正在上传...");
    }

    /**
     * Buys the video with the given id for the current user, with the same parameters as
     * video_del_video.
     */
    public void video_buy_video(Context context,String id, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("id", id));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        Observable<String> observable = Api.getApiService().video_buy_video(
                Api.getUrl(Api.WsMethod.video_buy_video,list),
                id,
                PreferencesManager.getInstance().getAppUserId()
        );
        subscribe(context, observable, observerResponseListener, transformer, false, false, "");
    }
}
