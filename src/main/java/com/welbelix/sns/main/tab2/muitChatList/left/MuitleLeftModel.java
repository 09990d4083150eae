/*
 * Builds and sends the paged contributor-list request for a show. The four caller values, a fixed
 * page size of 20 and the stored app user id are gathered as name/value pairs for Api.getUrl. They
 * are also passed one by one to the service method. The resulting observable goes to
 * BaseModel.subscribe with the caller's lifecycle transformer and listener.
 */
package com.welbelix.sns.main.tab2.muitChatList.left;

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

public class MuitleLeftModel<T> extends BaseModel {

    public void room_get_contribute_list(Context context, String show_id, String types, String rank_type, String page_no,
                                  ObservableTransformer<T, T> observableTransformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> paramsToSortList = new ArrayList<>();
        paramsToSortList.add(new BasicNameValuePair("show_id", show_id));
        paramsToSortList.add(new BasicNameValuePair("types", types));
        paramsToSortList.add(new BasicNameValuePair("rank_type", rank_type));
        paramsToSortList.add(new BasicNameValuePair("page_no", page_no));
        // The page size of 20 is written here and again in the service call below, so change both
        // together.
        paramsToSortList.add(new BasicNameValuePair("page_size", "20"));
        paramsToSortList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Each value appears both in the pair list and as a direct argument, so adding or renaming
        // a parameter means editing both.
        Observable<String> observable = Api.getApiService().room_get_contribute_list(Api.getUrl(Api.WsMethod.room_get_contribute_list, paramsToSortList), show_id, types, rank_type, page_no, "20", PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, observerResponseListener, observableTransformer, false, false,"");
    }

}
