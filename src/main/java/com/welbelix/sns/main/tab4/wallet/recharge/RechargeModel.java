/*
 * Builds the two recharge requests: one loads the balance and package list, and one creates an
 * order for a package and a payment method. Each puts its arguments into a NameValuePair list for
 * Api.getUrl and also passes the same values straight to the Api service method. It then hands the
 * observable to BaseModel.subscribe together with the presenter's transformer and listener.
 */
package com.welbelix.sns.main.tab4.wallet.recharge;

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
 * 充值
 */
public class RechargeModel<T> extends BaseModel {
    public void trade_get_member_buyinfo(Context context, ObservableTransformer<T, T> transformer,
                                         ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The two booleans passed to subscribe are false and true here but true and true in
        // trade_buy_bean, and both calls use the same loading text; BaseModel.subscribe gives the
        // flags their meaning.
        subscribe(context,
                Api.getApiService().trade_get_member_buyinfo(Api.getUrl(Api.WsMethod.trade_get_member_buyinfo, params), PreferencesManager.getInstance().getAppUserId()),
                observerResponseListener, transformer, false, true, "正在加载...");
    }

    /**
     * 购买蜜豆
     */
    public void trade_buy_bean(Context context, String pay_type,String id, ObservableTransformer<T, T> transformer,
                               ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // pay_type is "1" or "2" as set by the activity, and id is the selected package's id.
        params.add(new BasicNameValuePair("pay_type", pay_type));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,
                Api.getApiService().trade_buy_bean(Api.getUrl(Api.WsMethod.trade_buy_bean, params), pay_type,id, PreferencesManager.getInstance().getAppUserId()),
                observerResponseListener, transformer, true, true, "正在加载...");
    }
}
