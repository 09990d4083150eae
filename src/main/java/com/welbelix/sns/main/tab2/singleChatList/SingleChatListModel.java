/*
 * Builds the request for one page of the contribution ranking and passes it to
 * BaseModel.subscribe. Each value appears twice, once as a name-value pair for the url and once as
 * an argument to the API service call, so the two sets must be changed together.
 */
package com.welbelix.sns.main.tab2.singleChatList;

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

public class SingleChatListModel<T> extends BaseModel {

    /**
     * 直播间贡献榜
     * @param context
     * @param show_id
     * @param types
     * @param page_no
     * @param bindLifecycle
     * @param observerResponseListener
     */
    public void room_get_contribute_list(Context context, String show_id, String types, String page_no, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("show_id", show_id));
        nvps.add(new BasicNameValuePair("types", types));
        // rank_type is fixed at "1" and page_size at "20". The same literals are passed to the
        // service call below, so changing one without the other makes the url and the call
        // arguments differ.
        nvps.add(new BasicNameValuePair("rank_type", "1"));
        nvps.add(new BasicNameValuePair("page_no", page_no));
        nvps.add(new BasicNameValuePair("page_size", "20"));
        nvps.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.room_get_contribute_list, nvps);
        // The arguments follow the service method's order: url, show_id, types, rank_type,
        // page_no, page_size, app_user_id.
        Observable<String> observable = Api.getApiService().room_get_contribute_list(url, show_id, types, "1", page_no, "20", PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, bindLifecycle, false, false, "");
    }
}
