/*
 * Requests one page of records for the stored app user with a fixed page size of 20. It passes the
 * request to BaseModel.subscribe together with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab3.myMiBean;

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

public class MyMiBeanModel<T> extends BaseModel {

    /**
     * 查看蜜豆列表
     */
    public void user_get_list_bean(Context context, String pageno, ObservableTransformer<T, T> transformer,
                                   ObserverResponseListener listener) {
        // These pairs feed only Api.getUrl; the service call below also gets the same three values
        // directly, and both use 20 as the page size.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageno));
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().user_get_list_bean(Api.getUrl(Api.WsMethod.user_get_list_bean, params),
                pageno, "20", PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false, "");
    }
}
