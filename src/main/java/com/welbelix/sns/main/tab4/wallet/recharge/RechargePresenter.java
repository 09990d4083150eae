/*
 * Sits between RechargeActivity and RechargeModel. Each request passes the view's lifecycle
 * transformer and a listener that reads the code in the response string. Code "2" calls
 * App.goLogin, code "0" parses the data part with Gson and hands it to the view, and any other
 * code shows the response message as a toast. saveUmPay makes no request and only sends an
 * analytics event.
 */
package com.welbelix.sns.main.tab4.wallet.recharge;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.PayEntity;
import com.welbelix.sns.entitys.RechargeEntity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RechargePresenter extends RechargeContract.Presenter {
    private Context context;
    private RechargeModel model = new RechargeModel();

    public RechargePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void trade_get_member_buyinfo() {
        // mView.bindLifecycle() is evaluated as the call is made, so a view must be attached when
        // this method is called.
        model.trade_get_member_buyinfo(context,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // Code "2" is checked before mView, so goLogin runs even after the view is
                        // detached; a "0" response with no view attached falls through to the
                        // toast branch.
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                        } else if (mView != null && getCode(response).equals("0")) {
                            RechargeEntity rechargeEntity = new Gson().fromJson(getData(response), RechargeEntity.class);
                            mView.trade_get_member_buyinfo(rechargeEntity);
                        } else {
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                    }
                });
    }

    @Override
    public void trade_buy_bean(String pay_type,String id) {
        model.trade_buy_bean(context, pay_type,id,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                        } else if (mView != null && getCode(response).equals("0")) {
                            // PayEntity carries both the WeChat fields and the Alipay order
                            // string; the activity chooses which ones to use from its pay_type.
                            PayEntity payEntity = new Gson().fromJson(getData(response), PayEntity.class);
                            mView.trade_buy_bean(payEntity);
                        } else {
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                    }
                });
    }

    /**
     * 储存友盟数据
     */
    @Override
    public void saveUmPay(String type, RechargeEntity.ListBean recharge) {
        // recharge must not be null; the activity passes its selected package, and type is its
        // pay_type at the moment the payment succeeded.
        Map<String, String> map = new HashMap<String, String>();
        map.put("amount", recharge.getAmount());
        map.put("nums", recharge.getNums());
        map.put("type", type);
        map.put("user_id", PreferencesManager.getInstance().getUserId());
        map.put("channelId", VersionUtils.getChannelData(context));
        MobclickAgent.onEvent(context, "mk_paydata", map);
    }
}
