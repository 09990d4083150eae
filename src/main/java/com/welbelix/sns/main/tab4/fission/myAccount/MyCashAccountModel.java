/*
 * Builds the two withdrawal-account requests. Each method puts its values into a name/value list
 * to produce the URL via Api.getUrl. It then passes the same values again to the matching service
 * call and hands the resulting stream to BaseModel.subscribe, together with the caller's listener
 * and lifecycle transformer.
 */
package com.welbelix.sns.main.tab4.fission.myAccount;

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

public class MyCashAccountModel<T> extends BaseModel {

    public MyCashAccountModel(){

    }

    /**
     * The transformer and listener come from the presenter. Responses reach the listener, and the
     * transformer ends the stream with the view's lifecycle.
     */
    public void trade_update_account(Context context, String account, String name, String phone,String code, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The user id is read from preferences, not passed in. It is read again on the service
        // call, so both places use the stored value at call time.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        String url = Api.getUrl(Api.WsMethod.trade_update_account, params);
        // The service call receives the URL built above plus the same five values as arguments.
        // Changing a parameter means updating both the list and this call.
        subscribe(context, Api.getApiService().trade_update_account(url, account, name, phone,code,PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, true, "正在加载...");
    }

    public void send_sms(Context context, String phone, String sms_type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("sms_type", sms_type));
        String url = Api.getUrl(Api.WsMethod.send_sms, params);
        // Same pattern as the account update, but with only phone and sms_type and different flags
        // and text for subscribe.
        subscribe(context, Api.getApiService().send_sms(url, phone, sms_type), listener, transformer, true, true, "正在发送...");
    }

}
