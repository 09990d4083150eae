/*
 * Builds and starts the user-search request. The search key and the stored app user id go into the
 * URL built by Api.getUrl and are also passed again as separate call arguments.
 * BaseModel.subscribe then runs the observable with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab1.search;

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

public class SearchModel<T> extends BaseModel {

    public void user_search_user(Context context, String search_key, ObservableTransformer<T, T> composeSchedulers, ObserverResponseListener observerResponseListener) {
        // These pairs are used only for the URL passed to Api.getUrl; the service call receives
        // the same two values directly.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("search_key", search_key));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable observable = Api.getApiService()
                .user_search_user(Api.getUrl(Api.WsMethod.user_search_user, pairs), search_key, PreferencesManager.getInstance().getAppUserId());
        // composeSchedulers is the view's lifecycle transformer handed through by the presenter,
        // and the raw reply reaches observerResponseListener.
        subscribe(context, observable, observerResponseListener, composeSchedulers, false, false, "");
    }
}
