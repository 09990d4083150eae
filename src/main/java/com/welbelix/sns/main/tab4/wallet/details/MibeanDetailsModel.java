/*
 * Builds the two paged history requests, one for beans and one for tickets, for the stored user
 * and passes them to BaseModel.subscribe. Both use a fixed page size of 20 and differ only in the
 * service method and the WsMethod used to build the URL. Neither request parses the reply; the
 * listener from the presenter receives the raw string.
 */
package com.welbelix.sns.main.tab4.wallet.details;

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
public class MibeanDetailsModel<T> extends BaseModel {


    /**
     * 蜜豆明细
     * page_no page_size app_user_id
     */
    public void trade_get_bean_list(Context context, String page_no, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener mObserverResponseListener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Each parameter is added to the pairs that Api.getUrl turns into the URL and is also
        // passed as its own argument to the service method, so a change to one must be made to the
        // other.
        pairs.add(new BasicNameValuePair("page_no", page_no));
        // The page size "20" appears twice in each method, and both copies must agree.
        pairs.add(new BasicNameValuePair("page_size", "20"));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().trade_get_bean_list(Api.getUrl(Api.WsMethod.trade_get_bean_list, pairs), page_no, "20", PreferencesManager.getInstance().getAppUserId());
        // Both flags are false and the loading text is empty, unlike the wallet balance request.
        subscribe(context, observable, mObserverResponseListener, tObservableTransformer, false, false, "");
    }

    /**
     * 蜜票明细
     * page_no page_size app_user_id
     */
    public void trade_get_ticket_list(Context context, String page_no, ObservableTransformer<T, T> tObservableTransformer, ObserverResponseListener mObserverResponseListener) {
        // Same request shape as the bean list; only the service method and the WsMethod differ.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("page_no", page_no));
        pairs.add(new BasicNameValuePair("page_size", "20"));
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().trade_get_ticket_list(Api.getUrl(Api.WsMethod.trade_get_ticket_list, pairs), page_no, "20", PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, mObserverResponseListener, tObservableTransformer, false, false, "");
    }

}
