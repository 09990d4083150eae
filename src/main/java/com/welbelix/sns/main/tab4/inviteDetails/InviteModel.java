/*
 * Holds the two share-to-earn requests: money info and share info. Each puts the stored user id
 * into the parameter list for Api.getUrl and also passes it straight to the API call. It then
 * starts the request through the base subscribe with the caller's transformer and listener. Both
 * pass true and a loading message as the last flag and its text.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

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

public class InviteModel<T> extends BaseModel {

    /**
     * 分享赚钱信息
     */
    public void trade_get_money_info(Context context, ObservableTransformer<T, T> mTransformer, ObserverResponseListener mObserverResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Same user-id parameter as user_get_share_info below; only the WsMethod and the API
        // service method differ.
        subscribe(context, Api.getApiService().trade_get_money_info(Api.getUrl(Api.WsMethod.trade_get_money_info, params), PreferencesManager.getInstance().getAppUserId()), mObserverResponseListener, mTransformer, false, true, "正在加载...");
    }


    /**
     * 获取分享信息
     */
    public void user_get_share_info(Context context, ObservableTransformer<T, T> mTransformer, ObserverResponseListener mObserverResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().user_get_share_info(Api.getUrl(Api.WsMethod.user_get_share_info, params), PreferencesManager.getInstance().getAppUserId()), mObserverResponseListener, mTransformer, false, true, "正在加载...");
    }

}
