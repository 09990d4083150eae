/*
 * Builds the custom comment list request for the current user and hands it to BaseModel.subscribe.
 * The user id from PreferencesManager goes into the url pairs and is also passed as a separate
 * argument to the API service call.
 */
package com.welbelix.sns.main.tab2.muitChatRoom;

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

public class MuitChatRoomModel<T> extends BaseModel {

    /**
     * 自定义评论列表
     * @param context
     * @param bindLifecycle
     * @param observerResponseListener
     */
    public void comment_get_list_quick(Context context, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        // The single pair carries app_user_id and, together with the method name, is passed to
        // Api.getUrl to produce the url used below.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.comment_get_list_quick, nvps);
        Observable<String> observable = Api.getApiService().comment_get_list_quick(url, PreferencesManager.getInstance().getAppUserId());
        // Responses and failures are delivered to observerResponseListener, which is where the
        // presenter checks the code and parses the body.
        subscribe(context, observable, observerResponseListener, bindLifecycle, false, false, "");
    }
}
