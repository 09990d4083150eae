/*
 * Sends one earnings ranking request for a type and page through the base model's subscribe, with
 * the caller's lifecycle transformer and listener. The same type, page, page size and stored app
 * user id go into the parameter list for Api.getUrl and are also passed as separate service
 * arguments.
 */
package com.welbelix.sns.main.tab1.rankingList.earnings;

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

public class EarningModel<T> extends BaseModel {

    public void count_get_list_profit(Context context, String type, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener observer) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("page_no", pageNo));
        // The page size is fixed at 20 in both places, while the fragment advances pageno by one
        // per page.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().count_get_list_profit(Api.getUrl(Api.WsMethod.count_get_list_profit, params), type, pageNo, "20", PreferencesManager.getInstance().getAppUserId()), observer, transformer, false,false, "");
    }
}
