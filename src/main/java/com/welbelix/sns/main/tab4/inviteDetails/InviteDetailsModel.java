/*
 * Builds the earnings-list request for one page. The page number, a fixed page size of 20 and the
 * stored user id go into the parameter list for Api.getUrl and are also passed as separate
 * arguments to the API call. The base subscribe then runs the request with the caller's lifecycle
 * transformer and listener.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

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

public class InviteDetailsModel<T> extends BaseModel {
    /**
     * 收益明细列表
     */
    public void trade_get_profit_list(Context context, String pageno, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageno));
        // The page size is the literal "20" here and again in the call below; change both
        // together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Passes false, false and an empty text to subscribe, whereas InviteModel passes true and
        // a loading message for the last flag and its text.
        subscribe(context, Api.getApiService().trade_get_profit_list(Api.getUrl(Api.WsMethod.trade_get_profit_list, params), pageno, "20", PreferencesManager.getInstance().getAppUserId()), listener, transformer, false, false,"");
    }
}
