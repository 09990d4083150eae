/*
 * Builds and starts the two network calls for this screen. Each method puts its fields into a
 * name/value list and turns that list and the method name into a URL through Api.getUrl. It then
 * passes the same fields again to the matching service call and hands the resulting observable to
 * BaseModel.subscribe with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab4.withdraw.alipayBinding;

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

public class AlipayBindingModel<T> extends BaseModel {

    /**
     * 提交提现账号
     */
    public void trade_update_account(Context context, String account, String name, String phone, String code, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The user id is read from preferences here and again for the service call, so both the
        // URL parameters and the service arguments take it at request time.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.trade_update_account, params);
        Observable<String> observable = Api.getApiService().trade_update_account(url, account, name, phone, code, PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, transformer, false, true, "正在加载...");
    }

    /**
     * 短信验证码
     */
    public void send_sms(Context context, String phone,String smsType, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("sms_type", smsType));
        String url = Api.getUrl(Api.WsMethod.send_sms, params);
        // Keep these arguments in step with the list above: the URL is built from the list, while
        // the service receives the values directly.
        Observable<String> observable = Api.getApiService().send_sms(url,phone,smsType);
        subscribe(context, observable, listener, transformer, true, true, "正在发送...");
    }
}
