/*
 * Shows the user's bean and ticket balances and reloads them each time the screen resumes.
 * onResume asks the presenter for the money info, and the reply comes back through
 * trade_get_money_info, which fills the three balance text views. The withdrawable-ticket row is
 * visible only when the stored anchor flag equals "1". onClick maps the charge, detail and
 * withdraw view ids to their screens. The two detail ids pass "1" or "2" as the type extra, so one
 * detail screen can show either list.
 */
package com.welbelix.sns.main.tab4.wallet;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab4.wallet.details.MibeanDetailsActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.main.tab4.withdraw.WithdrawActivity;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity<WalletContract.View, WalletContract.Presenter> implements WalletContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvMiBean)
    TextView mTvMiBean;
    @BindView(R.id.mTvMiTicket)
    TextView mTvMiTicket;
    @BindView(R.id.mLayMiTicket_with)
    LinearLayout mLayMiTicket_with;
    @BindView(R.id.mTvMiTicket_with)
    TextView mTvMiTicket_with;


    @Override
    public WalletContract.Presenter createPresenter() {
        // The presenter gets mContext, and createView returns this activity, so the presenter's
        // replies land in the view methods below.
        return new WalletPresenter(mContext);
    }

    @Override
    public WalletContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_wallet;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and switches to dark status-bar text; the back
        // arrow finishes this activity.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("我的钱包");


    }


    @Override
    public void initViews() {
        // The flag is compared as a string, so any value other than "1", including an empty one,
        // hides the row.
        mLayMiTicket_with.setVisibility(PreferencesManager.getInstance().getIs_anchor().equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData means the balances reload after returning from the
        // recharge or withdraw screens.
        mPresenter.trade_get_money_info();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvCharge://充值
                startActivity(RechargeActivity.class);
                break;
            case R.id.mTvMiBean_details://蜜豆明细
                // MibeanDetailsActivity loads the bean list for "1" and the ticket list for any
                // other type.
                startActivity(new Intent(mContext, MibeanDetailsActivity.class)
                        .putExtra("type", "1"));
                break;
            case R.id.mTvMiTicket_details://蜜票明细
                startActivity(new Intent(mContext, MibeanDetailsActivity.class)
                        .putExtra("type", "2"));
                break;
            case R.id.mTvWithDraw://提现
                startActivity(WithdrawActivity.class);
                break;
        }

    }


    @Override
    public void getError(int errorType) {

    }

    @Override
    public void trade_get_money_info(InviteEntity inviteEntity) {
        // A null entity leaves the balances from the previous load on screen.
        if (inviteEntity != null) {
            mTvMiBean.setText(inviteEntity.getBean_balance());
            mTvMiTicket.setText(inviteEntity.getTicket_balance());
            mTvMiTicket_with.setText(inviteEntity.getCan_get_ticket());
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter a transformer from bindToLifecycle, so the balance request is
        // disposed along with this activity's lifecycle.
        return bindToLifecycle();
    }
}
