/*
 * Requests a user's gift list along with the app user id from PreferencesManager, passing the
 * caller's transformer and listener to BaseModel.subscribe.
 */
package com.welbelix.sns.main.tab4.giftArk;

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

public class GiftArkModel<T> extends BaseModel {

    public void gift_get_list(Context context, String user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("user_id", user_id));
        // Both ids go into the URL parameter list and again as call arguments; the app user id is
        // read from PreferencesManager separately for each place it is used.
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(context, Api.getApiService().gift_get_list(Api.getUrl(Api.WsMethod.gift_get_list, list), user_id, PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }
}
