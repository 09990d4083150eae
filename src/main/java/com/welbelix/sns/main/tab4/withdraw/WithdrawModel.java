/*
 * Builds the two network requests for the withdraw screen. Each method puts its values into a
 * name/value list for Api.getUrl under its WsMethod key. It also passes the same values as
 * separate arguments to the ApiService call, then hands the resulting observable to
 * BaseModel.subscribe with the listener, the transformer, two flags and a loading message. The app
 * user id is read from PreferencesManager on every call.
 */
package com.welbelix.sns.main.tab4.withdraw;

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

public class WithdrawModel<T> extends BaseModel {
    public void trade_get_money_info(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener mObserverResponseListener) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().trade_get_money_info(Api.getUrl(Api.WsMethod.trade_get_money_info, params), PreferencesManager.getInstance().getAppUserId()), mObserverResponseListener, transformer, false, true, "正在加载...");
    }

    public void trade_do_withdraw(Context context, String money, String state, ObservableTransformer<T, T> transformer, ObserverResponseListener mObserverResponseListener) {
        // The list order is amount, types, then app_user_id. The state argument is the screen's
        // type field, "1" or "2", and is sent under the key "types".
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("amount", money));
        params.add(new BasicNameValuePair("types", state));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().trade_do_withdraw(Api.getUrl(Api.WsMethod.trade_do_withdraw, params), money, state, PreferencesManager.getInstance().getAppUserId()), mObserverResponseListener, transformer, false, true, "正在加载...");
    }
}
