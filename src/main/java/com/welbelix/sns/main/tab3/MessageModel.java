/*
 * Requests the message category list for the stored app user. The id goes into the parameter list
 * that Api.getUrl turns into the URL, and again as an argument to the service call. Unlike the
 * attention list, subscribe gets its second flag set and the text "正在加载...".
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

public class MessageModel<T> extends BaseModel {

    //消息—分类列表信息
    public void message_get_list(Context context, ObservableTransformer<T, T> transformer,
                                 ObserverResponseListener listener) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context,
                Api.getApiService().message_get_list(
                        Api.getUrl(Api.WsMethod.message_get_list, param),
                        PreferencesManager.getInstance().getAppUserId()),
                listener, transformer, false, true, "正在加载...");
    }

}
