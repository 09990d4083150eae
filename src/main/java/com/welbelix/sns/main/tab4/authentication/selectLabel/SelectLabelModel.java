/*
 * Builds and sends the label-list request. category_id and the stored app user id are used both to
 * build the URL through Api.getUrl and as direct call arguments, and then the call goes through
 * BaseModel.subscribe with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab4.authentication.selectLabel;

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

public class SelectLabelModel<T> extends BaseModel {

  public void comment_get_list(Context context, String category_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("category_id", category_id));
    // The app user id is read from PreferencesManager here and again on the next line, once for
    // the URL parameters and once as a call argument.
    params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
    subscribe(context, Api.getApiService().comment_get_list(Api.getUrl(Api.WsMethod.comment_get_list, params), category_id, PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
  }

}
