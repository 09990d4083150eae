/*
 * Builds and starts the phone login request. The mobile and password go into a name-value list for
 * Api.getUrl and are also passed separately to the service call. The request is then subscribed
 * through BaseModel with the caller's transformer, listener and a progress message.
 */
package com.welbelix.sns.main.user.loginPhone;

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

public class LoginPhoneModel<T> extends BaseModel {
    public void user_do_login(Context context, final String mobile, final String password, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", password));
        // The URL is built from params, while the same values are also sent as separate arguments.
        Observable observable = Api.getApiService().user_do_login(Api.getUrl(Api.WsMethod.user_do_login, params), mobile, password);
        super.subscribe(context, observable, listener, tObservableTransformer, true, true, "正在加载...");
    }
}
