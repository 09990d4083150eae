/*
 * Builds and starts the two network requests of the forgot-password flow. Each method puts its
 * arguments into a name-value list that is used only to build the URL through Api.getUrl. It then
 * passes the same values again to the matching service method. Finally it subscribes through
 * BaseModel with the caller's lifecycle transformer, the listener and a progress message, and
 * replies reach the listener.
 */
package com.welbelix.sns.main.user.forgetPassword;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPasswordModel<T> extends BaseModel {
    public void user_find_password(Context context, final String mobile, final String code, final String password, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener listener) {
        // The order of entries here is the order Api.getUrl receives them in.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("password", password));
        // The same mobile, code and password go both into the URL built from params and into the
        // call as separate arguments.
        Observable observable = Api.getApiService().user_find_password(Api.getUrl(Api.WsMethod.user_find_password, params), mobile, code, password);
        super.subscribe(context, observable, listener, tObservableTransformer, true, true, "正在加载...");
    }

    public void send_sms(Context context, final String phone, final String sms_type, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener listener) {
        // The phone and sms_type are listed in this order for Api.getUrl.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("sms_type", sms_type));
        Observable observable = Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, params), phone, sms_type);
        // Same subscription settings as the reset request, with its own progress message.
        super.subscribe(context, observable, listener, tObservableTransformer, true, true, "正在发送...");
    }
}
