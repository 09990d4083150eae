/*
 * Builds the requests for two server endpoints and hands them to BaseModel.subscribe, which
 * delivers each raw response to the given listener. Both methods send the stored app user id.
 */
package com.welbelix.sns.main.tab4.fission;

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

/**
 * T is the element type of the stream that compose wraps.
 */
public class FissionModel<T> extends BaseModel {
    public void trade_get_money_info(Context context, ObservableTransformer<T, T> compose, ObserverResponseListener responseListener) {

        List<NameValuePair> params = new ArrayList<>();
        // The app user id is used twice: once as a query parameter used to build the URL, and once
        // as a separate argument to the API service method.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().trade_get_money_info(Api.getUrl(Api.WsMethod.trade_get_money_info, params), PreferencesManager.getInstance().getAppUserId()), responseListener, compose,false,true,"正在加载...");
    }

    public void user_get_share_info(Context context, ObservableTransformer<T, T> compose, ObserverResponseListener responseListener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_get_share_info(Api.getUrl(Api.WsMethod.user_get_share_info, params), PreferencesManager.getInstance().getAppUserId()), responseListener, compose,false,true,"正在加载...");
    }
}
