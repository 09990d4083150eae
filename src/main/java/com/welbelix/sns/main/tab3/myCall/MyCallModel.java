/*
 * Requests one page of the user's call list, twenty rows at a time. The page number, page size and
 * stored app user id go into the list that Api.getUrl turns into the address. They also go into
 * the service call, which subscribe runs with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab3.myCall;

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

public class MyCallModel<T> extends BaseModel {
    public void user_get_list_call(Context context, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page_no", pageNo));
        // This page size must match the "20" passed to the service call below.
        list.add(new BasicNameValuePair("page_size", "20"));
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_get_list_call(Api.getUrl(Api.WsMethod.user_get_list_call, list), pageNo, "20", PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }
}
