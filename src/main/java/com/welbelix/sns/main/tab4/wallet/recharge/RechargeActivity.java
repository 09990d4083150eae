/*
 * Shows the bean recharge packages in a grid and lets the user pick one and a payment method. It
 * then asks the server for a signed order and hands that order to the WeChat or Alipay SDK. On
 * every resume the presenter reloads the balance and package list, and trade_get_member_buyinfo
 * preselects the first package; a tap on a package replaces that choice. pay_type, pay_id and
 * recharge are the state shared between the click handlers and the later steps: the pay button,
 * the order callback and the payment-result handler all read them. Alipay runs on a worker thread
 * and reports back through mHandler on the main thread, where a success logs an analytics event
 * and refreshes the balance.
 */
package com.welbelix.sns.main.tab4.wallet.recharge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.PayEntity;
import com.welbelix.sns.entitys.RechargeEntity;
import com.welbelix.sns.main.tab4.adapter.RechargeAdapter;
import com.welbelix.sns.tool.alipay.AuthResult;
import com.welbelix.sns.tool.alipay.PayResult;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.utils.VersionUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包--充值
 */
public class RechargeActivity extends BaseActivity<RechargeContract.View, RechargeContract.Presenter> implements RechargeContract.View, View.OnClickListener {
    /**
     * RechargeActivity_ViewBinding's constructor fills these view fields and its unbind sets them
     * back to null, so they are only usable between those two calls.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRlyWechat)
    RelativeLayout mRlyWechat;
    @BindView(R.id.mRlyAlipay)
    RelativeLayout mRlyAlipay;
    @BindView(R.id.mIvWechat)
    ImageView mIvWechat;
    @BindView(R.id.mIvAlipay)
    ImageView mIvAlipay;
    @BindView(R.id.mTvMiBean)
    TextView mTvMiBean;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvPay)
    TextView mTvPay;

    /**
     * Starts with no data; each buy-info response replaces its list, and the is_select flags set
     * in this class mark the chosen package.
     */
    private RechargeAdapter mAdapter;
    // 支付方式（1-支付宝，2-微信）
    private String pay_type = "2";
    // 蜜豆数量
    private String mdNum;
    private String amount;
    //蜜豆ID
    private String pay_id = "";

    /**
     * These are the what codes of Messages handled by mHandler; onAlipay posts only SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created in initViews and used by onWxPay, so a WeChat payment can only start after initViews
     * has run.
     */
    private IWXAPI msgApi;

    /**
     * Holds the whole package item that pay_id points to, so saveUmPay can report its amount and
     * count after an Alipay success; it stays null until a package is selected or preselected.
     */
    private RechargeEntity.ListBean recharge;

    /**
     * Built with the looper of the thread that creates the activity, so the payV2 result posted
     * from onAlipay's worker thread is handled here on the UI thread, where toasts and presenter
     * calls are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        // Logs the paid package first and then reloads; the reload runs the
                        // preselection again, so the choice resets to the first package.
                        mPresenter.saveUmPay(pay_type, recharge);
                        mPresenter.trade_get_member_buyinfo();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public RechargeContract.Presenter createPresenter() {
        // The presenter keeps this context for its model requests and its analytics events.
        return new RechargePresenter(mContext);
    }

    @Override
    public RechargeContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets RESULT_OK on every exit, whether or not anything was bought;
                // onBackPressed does the same.
                setResult(RESULT_OK);
                finish();
            }
        });
        mTvTitle.setText("充值蜜豆");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_recharge;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The WeChat API is created with a null app id; onWxPay registers an id just before each
        // request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The adapter starts with a null list until the first buy-info response arrives; the grid
        // shows three packages per row.
        mAdapter = new RechargeAdapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed, because the super call finishes the
        // activity and fixes its result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the adapter's own list, so the flag changes below edit the items
                // that are on screen.
                List<RechargeEntity.ListBean> listBeanList = adapter.getData();
                switch (view.getId()) {
                    // Only taps on the child view mLayout select a package; other child ids do
                    // nothing.
                    case R.id.mLayout:
                        Map<String, String> mkMap = new HashMap<>();
                        mkMap.put("user_id", PreferencesManager.getInstance().getUserId());
                        mkMap.put("channelId", VersionUtils.getChannelData(RechargeActivity.this));
                        MobclickAgent.onEvent(RechargeActivity.this, "mk_amount", mkMap);
                        // Clears every flag and then sets the tapped one, so exactly one package
                        // stays selected. For example, tapping position 2 of 6 leaves only item 2
                        // flagged and puts its id in pay_id.
                        for (int i = 0; i < listBeanList.size(); i++) {
                            listBeanList.get(i).setIs_select(false);
                        }
                        listBeanList.get(position).setIs_select(true);
                        pay_id = listBeanList.get(position).getId();
                        recharge = listBeanList.get(position);
                        mTvPay.setText("确认支付 ( ¥ " + listBeanList.get(position).getAmount() + ") ");
                        // A full refresh is needed because every flag in the list may have
                        // changed.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a payment app, so the balance is
        // refreshed and the selection resets to the first package.
        mPresenter.trade_get_member_buyinfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvPay:
                Map<String, String> payMap = new HashMap<>();
                payMap.put("user_id", PreferencesManager.getInstance().getUserId());
                payMap.put("channelId", VersionUtils.getChannelData(this));
                // The pay-button event is logged even when the tap is then refused for having no
                // package.
                MobclickAgent.onEvent(this, "mk_pay", payMap);
                // pay_id stays empty until a package has been selected or preselected, so this
                // check blocks paying before the list has loaded.
                if (TextUtils.isEmpty(pay_id)) {
                    ToastUtil.showShortToast("请先选择充值蜜豆数量");
                    return;
                }
                // Requests a signed order from the server; the reply comes back through
                // trade_buy_bean(PayEntity) below.
                mPresenter.trade_buy_bean(pay_type,pay_id);


                break;
            case R.id.mRlyWechat:
                pay_type = "2";
                // Each method has a background and a check icon, and both pairs are switched
                // together so only the chosen method looks selected.
                mRlyWechat.setBackgroundResource(R.drawable.withdraw_select_bg);
                mRlyAlipay.setBackgroundResource(R.drawable.withdraw_noselect_bg);
                mIvWechat.setVisibility(View.VISIBLE);
                mIvAlipay.setVisibility(View.GONE);
                break;
            case R.id.mRlyAlipay:
                pay_type = "1";
                mRlyAlipay.setBackgroundResource(R.drawable.withdraw_select_bg);
                mRlyWechat.setBackgroundResource(R.drawable.withdraw_noselect_bg);
                mIvAlipay.setVisibility(View.VISIBLE);
                mIvWechat.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter BaseActivity's lifecycle transformer, so its Rx requests are tied to
        // this activity.
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void trade_get_member_buyinfo(RechargeEntity rechargeEntity) {
        // A null entity leaves the screen unchanged.
        if (rechargeEntity != null) {
            mTvMiBean.setText(rechargeEntity.getBean_balance());
            // The server list replaces the old one, so any earlier selection is dropped with it.
            mAdapter.setNewData(rechargeEntity.getList());
            // When there is at least one package, the first is selected just as a tap would select
            // it, so pay_id, recharge and the button label are ready. With an empty list, the
            // previous pay_id and recharge are left unchanged.
            if (rechargeEntity.getList().size() > 0) {
                mAdapter.getData().get(0).setIs_select(true);
                pay_id = mAdapter.getData().get(0).getId();
                recharge = mAdapter.getData().get(0);
                mTvPay.setText("确认支付 ( ¥ " + mAdapter.getData().get(0).getAmount() + ") ");
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void trade_buy_bean(PayEntity payEntity) {
        if (payEntity != null) {
            // The current pay_type decides which SDK receives the order; any value other than "1"
            // or "2" does nothing.
            switch (pay_type) {
                case "2":
                    onWxPay(payEntity.getApp_id(), payEntity.getPartner(), payEntity.getPrepayid(), payEntity.getNoncestr(),
                            payEntity.getTimestamp(), payEntity.getSign());
                    break;
                case "1":
                    onAlipay(payEntity.getAli_sign());
                    break;
            }

        }
    }

    private void onWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        // packageValue is a fixed string, while partnerId, prepayId, nonceStr, timeStamp and sign
        // come unchanged from the server's order.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;

        // The id is registered right before sendReq, and App.fromActivity records this activity
        // before the request leaves the app.
        msgApi.registerApp(req.appId);
        App.fromActivity = this;
        msgApi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; passing true
     * asks the SDK to show its loading view.
     */
    private void onAlipay(final String ali_sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());

                // The result map is sent to mHandler, whose SDK_PAY_FLAG branch checks the status
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
