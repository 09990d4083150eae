/*
 * Builds the gift ranking request. The same values go both into the name-value list that
 * Api.getUrl turns into the request URL and into the separate arguments of the service method. The
 * page size is fixed at 20, and the app user id is read from PreferencesManager.
 */
package com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank;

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

public class VideoGiftrRankModel<T> extends BaseModel {

    /**
     * Explain：礼物榜
     */
    public void gift_get_list_rank(Context context, String types, String to_user_id, String event_id, String page_no,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("page_no", page_no));
        // This literal must match the "20" passed to the service call below; if only one changes,
        // the URL and the arguments disagree.
        params.add(new BasicNameValuePair("page_size", "20"));
        // The user id is read twice, once for the URL list and once for the service arguments.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,
                Api.getApiService().gift_get_list_rank(Api.getUrl(Api.WsMethod.gift_get_list_rank, params), types, to_user_id, event_id, page_no, "20", PreferencesManager.getInstance().getAppUserId()),
                listener,
                transformer,
                false,
                false,
                "");
    }


}
