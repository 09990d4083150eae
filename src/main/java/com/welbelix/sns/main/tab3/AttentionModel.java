/*
 * Builds the request for one page of the attention list. page_no, a fixed page_size of 20 and the
 * stored app user id go into the parameter list that Api.getUrl turns into the URL. The same three
 * values are also passed as separate arguments to the service call. subscribe runs it with the
 * presenter's transformer and hands the raw reply to the listener, with both flags false and an
 * empty text.
 */
package com.welbelix.sns.main.tab3;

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

public class AttentionModel<T> extends BaseModel {

    //消息—关注列表
    public void user_get_list_like(Context context, String page_no, ObservableTransformer<T, T> transformer,
                                   ObserverResponseListener listener) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("page_no", page_no));
        param.add(new BasicNameValuePair("page_size", "20"));
        param.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,
                Api.getApiService().user_get_list_like(
                        Api.getUrl(Api.WsMethod.user_get_list_like, param),
                        page_no,
                        "20",
                        PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, false, "");
    }

}
