/*
 * Builds the balance request for the stored user and hands it to BaseModel.subscribe, together
 * with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab4.wallet;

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
 * T only ties the type of the transformer passed in to what subscribe receives.
 */
public class WalletModel<T> extends BaseModel {

    /**
     * 获取余额
     * app_user_id
     */
    public void trade_get_money_info(Context context, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener mObserverResponseListener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id goes out twice: once among the pairs that Api.getUrl uses to build the URL,
        // and once as its own argument to the service method.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().trade_get_money_info(Api.getUrl(Api.WsMethod.trade_get_money_info, pairs), PreferencesManager.getInstance().getAppUserId());
        // Unlike the detail list requests, this passes true as the second flag and a non-empty
        // loading text.
        subscribe(context, observable, mObserverResponseListener, tObservableTransformer, false, true, "正在加载...");
    }

}
