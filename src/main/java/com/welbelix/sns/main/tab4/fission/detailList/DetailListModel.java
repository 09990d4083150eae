/*
 * Builds the request for each list endpoint and hands the service observable to
 * BaseModel.subscribe along with the caller's transformer and listener. Each method collects its
 * query values into NameValuePair keys for Api.getUrl, then passes the same values to the service
 * method with that URL.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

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

public class DetailListModel<T> extends BaseModel {

    /**
     * 积分奖励-总
     */
    public void trade_get_profit_list(Context context, String pageno, ObservableTransformer<T, T> transformer,
                                      ObserverResponseListener listener) {
        // Page size is fixed at 20 rows; pageno arrives as a string, such as "2", built by the
        // activity from its int counter.
        String page_size="20";
        List<NameValuePair> keys = new ArrayList<>();
        keys.add(new BasicNameValuePair("page_no", pageno));
        keys.add(new BasicNameValuePair("page_size", page_size));
        // The user id is read from PreferencesManager on each call, so the request uses the id
        // stored at that moment.
        keys.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.trade_get_profit_list, keys);
        subscribe(context, Api.getApiService().trade_get_profit_list(url, pageno,page_size, PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }


    /**
     * 积分奖励-总
     */
    public void trade_get_profit_balance_list(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // This request sends only the user id, with no page number or size.
        List<NameValuePair> keys = new ArrayList<>();
        keys.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.trade_get_profit_balance_list, keys);
        subscribe(context, Api.getApiService().trade_get_profit_balance_list(url,PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }

    /**
     * 提现列表
     */
    public void trade_get_withdraw_list(Context context,String pageno,ObservableTransformer<T, T> transformer,
                                        ObserverResponseListener listener) {
        // Same paging parameters as the profit list, sent to the withdraw endpoint.
        String page_size="20";
        List<NameValuePair> keys = new ArrayList<>();
        keys.add(new BasicNameValuePair("page_no", pageno));
        keys.add(new BasicNameValuePair("page_size", page_size));
        keys.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.trade_get_withdraw_list, keys);
        subscribe(context, Api.getApiService().trade_get_withdraw_list(url, pageno,page_size, PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }


}
