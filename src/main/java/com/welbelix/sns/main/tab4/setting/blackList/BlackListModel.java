/*
 * Builds and subscribes the two blacklist requests: fetching one page of blocked users, and
 * unblocking a user. Each call adds the current app user's id from PreferencesManager to its
 * parameters. The list goes to Api.getUrl together with the method constant, and the same values
 * also go to the service method as separate arguments. The caller's transformer and listener are
 * passed unchanged to BaseModel.subscribe.
 */
package com.welbelix.sns.main.tab4.setting.blackList;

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

/**
 * 黑名单
 * @param <T>
 */
public class BlackListModel<T> extends BaseModel {

    public void user_get_list_black(Context context, String pageno, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageno));
        // The page size is the literal 20 both in these URL parameters and in the service
        // arguments below.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService()
                .user_get_list_black(Api.getUrl(Api.WsMethod.user_get_list_black, params), pageno, "20", PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, transformer, false, false, "");
    }

    public void user_add_black(Context context, String to_user_id, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().user_add_black(Api.getUrl(Api.WsMethod.user_add_black, params), to_user_id, id, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, transformer, false, false, "");
    }

}
