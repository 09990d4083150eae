/*
 * Builds the two network calls for the label screen: one fetches the labels of a category and the
 * other posts the chosen label ids for a user. Each method puts its parameters and the stored app
 * user id into a name-value list that Api.getUrl turns into the request address. It passes the
 * same values again to the service method. It then hands the call to the base class subscribe,
 * together with the caller's lifecycle transformer and listener.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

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

public class HostImpressedModel<T> extends BaseModel {
    public void comment_get_list(Context context,String type, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("category_id", type));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The user id is read from PreferencesManager a second time here, so the address and the
        // call arguments carry the same stored value.
        subscribe(context,Api.getApiService().comment_get_list(Api.getUrl(Api.WsMethod.comment_get_list,list),type,PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }
    public void comment_comment_action(Context context,String to_user_id,String evaluate, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("to_user_id", to_user_id));
        // evaluate is the comma-joined id string built by the activity, sent as given.
        list.add(new BasicNameValuePair("evaluate", evaluate));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,Api.getApiService().comment_comment_action(Api.getUrl(Api.WsMethod.comment_comment_action,list),to_user_id,evaluate,PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }
}
