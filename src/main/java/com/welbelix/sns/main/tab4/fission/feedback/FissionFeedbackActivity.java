/*
 * Shows the user's feedback-fund balance and bound payout account, and lets them submit either a
 * cash withdrawal or an exchange for a typed amount. Each time the screen resumes it asks the
 * presenter for the money info. The presenter answers through trade_get_money_info(InviteEntity),
 * which caches the entity and fills the labels. The two title tabs switch the shared type between
 * "1" and "2". The confirm tap checks the cached account and the amount, then sends both with type
 * to the presenter, whose success callback shows a toast and closes the screen.
 */
package com.welbelix.sns.main.tab4.fission.feedback;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab4.fission.detailList.DetailListActivity;
import com.welbelix.sns.main.tab4.fission.myAccount.MyCashAccountActivity;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class FissionFeedbackActivity extends BaseActivity<FissionFeedbackContract.View, FissionFeedbackContract.Presenter>
        implements FissionFeedbackContract.View {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cash_title)
    TextView tv_cash_title;
    @BindView(R.id.tv_exchange_title)
    TextView tv_exchange_title;
    @BindView(R.id.et_number)
    TextView et_number;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_canCash)
    TextView tv_canCash;
    @BindView(R.id.cl_exchange)
    ConstraintLayout cl_exchange;

    /**
     * Sent as the "types" request parameter. It starts as "1", so a user who never taps a tab
     * submits in cash mode; only showCash and showBean change it.
     */
    private String type = "1";// 1 提现  2 兑换

    /**
     * Stays null until the first successful info response. The confirm tap refuses to submit while
     * it is null or while its account, name or phone is empty.
     */
    private InviteEntity data;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fission_feedback;
    }

    @Override
    public FissionFeedbackContract.Presenter createPresenter() {
        return new FissionFeedbackPresenter(this);
    }

    /**
     * The request runs on every resume, not once in initData, so the balance and account labels
     * refresh whenever the user comes back, for example from the account screen opened by
     * tv_manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.trade_get_money_info();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.20f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar's confirm TextView is reused as the entry to the detail list and is hidden
        // until this makes it visible.
        mTvTitle.setText("回馈金");
        mTvConfirm.setText("明细");
        mTvConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * The view binder routes a tap on any of these five ids here.
     */
    @OnClick({R.id.tv_cash_title, R.id.tv_exchange_title, R.id.tv_manager, R.id.mTvConfirm, R.id.tv_confirm})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_cash_title:
                showCash();
                break;
            case R.id.tv_exchange_title:
                showBean();
                break;
            case R.id.tv_manager:
                startActivity(MyCashAccountActivity.class);
                break;
            case R.id.mTvConfirm:
                Intent intent = new Intent(this, DetailListActivity.class);
                // The detail list is opened with the extra "fun" set to "profit".
                intent.putExtra("fun", "profit");
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                // The amount text is passed on without parsing. Only emptiness is checked here, so
                // any non-empty text, such as "0", reaches the presenter.
                String number = et_number.getText().toString();
                // The account check runs before the amount check. With no bound account and an
                // empty amount, the user sees only the prompt to bind an account.
                if (data == null || TextUtils.isEmpty(data.getAccount()) || TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(data.getPhone())) {
                    ToastUtil.showShortToast("请先绑定支付宝账户");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showShortToast("请输入金额");
                    return;
                }
                mPresenter.trade_do_withdraw(number, type);
                break;
        }
    }

    /**
     * Switches to exchange mode. It highlights the exchange tab, swaps the card background and
     * hint, and sets type to "2". Any amount already typed is left in place.
     */
    private void showBean() {
        tv_cash_title.setTextColor(getResources().getColor(R.color.c_AAA));
        tv_exchange_title.setTextColor(getResources().getColor(R.color.colorSendName6));
        cl_exchange.setBackgroundResource(R.mipmap.back_fission_exchange);
        et_number.setHint("请输入兑换金额");
        type = "2";
    }

    private void showCash() {
        tv_cash_title.setTextColor(getResources().getColor(R.color.colorSendName6));
        tv_exchange_title.setTextColor(getResources().getColor(R.color.c_AAA));
        cl_exchange.setBackgroundResource(R.mipmap.back_fission_cash);
        et_number.setHint("请输入提现金额");
        type = "1";
    }

    /**
     * The presenter calls this only for response code "0". A null entity leaves the previous cache
     * and labels unchanged.
     */
    @Override
    public void trade_get_money_info(InviteEntity data) {
        if (data != null) {
            this.data = data;
            tv_canCash.setText("可兑换：" + data.getBalance());
            tv_account.setText("提现账户（支付宝）： " + data.getAccount());
            tv_name.setText("账户姓名（支付宝）： " + data.getName());
            tv_mobile.setText("已绑定手机： " + data.getPhone());
        }
    }

    /**
     * Success callback for the submit request. Finishing here closes the screen once the request
     * succeeds.
     */
    @Override
    public void trade_do_withdraw() {
        ToastUtil.showLongToast("申请提现成功");
        finish();
    }


    @Override
    public void getError(int message) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public FissionFeedbackContract.View createView() {
        return this;
    }
}
