/*
 * Builds the signed followers-list request. The page number, a fixed page size of 20 and the
 * stored user id go into the signature pairs and, with the same values, into the service call.
 * subscribe then runs that call with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab4.fans;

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

public class FansModel<T> extends BaseModel {

    public void user_fans_list(Context context, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page_no", page_no ));
        // The size is repeated as a separate literal in the service call below, so both must stay
        // equal.
        params.add(new BasicNameValuePair("page_size", "20" ));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId() ));
        String sign =Api. getUrl(Api.WsMethod.user_fans_list, params);

        subscribe(context, Api.getApiService().user_fans_list(
                sign, page_no, "20", PreferencesManager.getInstance().getAppUserId()), observerListener, transformer, false, false, "");
    }

}
