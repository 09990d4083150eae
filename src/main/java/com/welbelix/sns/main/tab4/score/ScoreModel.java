/*
 * Sends the sign-in, task and points requests for the current user through the shared BaseModel
 * subscribe helper. Every method reads the user id from PreferencesManager and builds a name-value
 * list for Api.getUrl with the matching WsMethod. It also passes the id, and any extra value, as
 * separate string arguments to the ApiService call. Results go to the supplied
 * ObserverResponseListener, bound by the lifeCycle transformer typed with this class's parameter
 * T.
 */
package com.welbelix.sns.main.tab4.score;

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

/**
 * 积分模型
 */
public class ScoreModel<T> extends BaseModel {

    /**
     * 签到信息
     */
    public void sign_in_info(Context context, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {
        // This list only feeds Api.getUrl. The service method gets the user id again as its own
        // argument, read a second time from PreferencesManager.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // The two flags and the loading text are passed unchanged to BaseModel.subscribe; every
        // request in this class uses false, true and the same message.
        subscribe(context, Api.getApiService().sign_in_info(Api.getUrl(Api.WsMethod.sign_in_info, params), PreferencesManager.getInstance().getAppUserId()),
                callback, lifeCycle, false, true, "正在加载...");
    }

    /**
     * 执行签到
     */
    public void do_sign_in(Context context, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().do_sign_in(Api.getUrl(Api.WsMethod.do_sign_in, params), PreferencesManager.getInstance().getAppUserId()),
                callback, lifeCycle, false, true, "正在加载...");
    }

    /**
     * 任务列表
     */
    public void task(Context context, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        subscribe(context, Api.getApiService().task(Api.getUrl(Api.WsMethod.task, params), PreferencesManager.getInstance().getAppUserId()),
                callback, lifeCycle, false, true, "正在加载...");
    }

    /**
     * 执行任务
     *
     * @param task_type 任务类型
     */
    public void do_task(Context context, int task_type, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // Numbers are turned into text by string concatenation, so task_type 3 is sent as "3",
        // both in the URL list and as the direct argument.
        params.add(new BasicNameValuePair("task_type", task_type + ""));

        subscribe(context, Api.getApiService().do_task(Api.getUrl(Api.WsMethod.do_task, params), PreferencesManager.getInstance().getAppUserId(), task_type + ""),
                callback, lifeCycle, false, true, "正在加载...");
    }

    /**
     * 积分兑换
     */
    public void to_points(Context context, long points, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The exchange amount is sent under the key user_total_score, so points 500 becomes "500"
        // in the list and in the direct argument.
        params.add(new BasicNameValuePair("user_total_score", points + ""));

        subscribe(context, Api.getApiService().to_points(Api.getUrl(Api.WsMethod.to_points, params), PreferencesManager.getInstance().getAppUserId(), points + ""),
                callback, lifeCycle, false, true, "正在加载...");
    }

    /**
     * 积分兑换记录
     */
    public void points_list(Context context, ObservableTransformer<T, T> lifeCycle, ObserverResponseListener callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));

        // ScorePresenter parses this response as a non-paged list of ExchangeRecord.
        subscribe(context, Api.getApiService().points_list(Api.getUrl(Api.WsMethod.points_list, params), PreferencesManager.getInstance().getAppUserId()),
                callback, lifeCycle, false, true, "正在加载...");
    }
}
