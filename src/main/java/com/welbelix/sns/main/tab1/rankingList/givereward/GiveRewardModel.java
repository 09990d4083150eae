/*
 * Builds the parameters for one page of the reward ranking and subscribes the API call through the
 * base model. The same five values go both into the URL built by Api.getUrl and as separate
 * arguments to the service method. The page size is fixed at 20, and the app user id is read from
 * preferences at call time.
 */
package com.welbelix.sns.main.tab1.rankingList.givereward;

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

public class GiveRewardModel<T> extends BaseModel {

    /**
     *  礼物值列表
     * @param context
     * @param observerResponseListener
     */
    public void count_get_list(Context context, String type, String toUserId, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("page_no", page_no));
        // Kept equal to the "20" passed again to the service method below.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().count_get_list(Api.getUrl(Api.WsMethod.count_get_list, params), type, toUserId, page_no, "20", PreferencesManager.getInstance().getAppUserId()), observerResponseListener, transformer, false, false, "");
    }


}
