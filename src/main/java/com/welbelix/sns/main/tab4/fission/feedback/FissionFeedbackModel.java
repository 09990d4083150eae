/*
 * Builds the two network requests for the screen and hands them to BaseModel.subscribe. Each
 * method collects its parameters, including the current app_user_id from PreferencesManager, as
 * name/value pairs for Api.getUrl. It also passes the same values as separate arguments to the API
 * service call. T types only the lifecycle transformer passed through to subscribe.
 */
package com.welbelix.sns.main.tab4.fission.feedback;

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

public class FissionFeedbackModel<T> extends BaseModel {

    public void trade_get_money_info(Context mContext, ObservableTransformer<T, T> transformer, ObserverResponseListener subscriber) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The user id is read again at call time, once for the URL pairs and once as a direct
        // argument.
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable = Api.getApiService().trade_get_money_info(Api.getUrl(Api.WsMethod.trade_get_money_info, nameValuePairs), PreferencesManager.getInstance().getAppUserId());
        // The last argument is the loading-message text; both requests pass the same flags and
        // text.
        subscribe(mContext, observable, subscriber, transformer, false, true, "正在加载...");
    }

    public void trade_do_withdraw(Context mContext,String number, String type,ObservableTransformer<T, T> transformer,ObserverResponseListener subscriber) {
        List<NameValuePair> nameValuePairs=new ArrayList<>();
        // The amount goes out as the raw typed text; "types" carries "1" or "2".
        nameValuePairs.add(new BasicNameValuePair("amount",number));
        nameValuePairs.add(new BasicNameValuePair("types",type));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Observable<String> observable= Api.getApiService().trade_do_withdraw(Api.getUrl(Api.WsMethod.trade_do_withdraw,nameValuePairs),number,type,PreferencesManager.getInstance().getAppUserId());
        subscribe(mContext,observable,subscriber,transformer,false,true,"正在加载...");
    }
}
