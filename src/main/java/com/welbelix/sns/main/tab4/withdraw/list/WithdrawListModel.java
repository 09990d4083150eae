/*
 * Requests one page of withdrawal records for the stored user, 20 rows per page. It builds the URL
 * from a name/value list, passes the same values to the service call, and hands the result to
 * BaseModel.subscribe.
 */
package com.welbelix.sns.main.tab4.withdraw.list;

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

public class WithdrawListModel<T> extends BaseModel {

    /**
     * 提现记录
     */
    public void trade_get_withdraw_list(Context context, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageNo));
        // The page size appears here and again in the service call; both must change together.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.trade_get_withdraw_list, params);
        Observable<String> observable = Api.getApiService().trade_get_withdraw_list(url, pageNo, "20", PreferencesManager.getInstance().getAppUserId());
        subscribe(context, observable, listener, transformer, false, false, "");
    }
}
