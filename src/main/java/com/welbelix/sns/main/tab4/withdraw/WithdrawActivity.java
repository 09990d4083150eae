/*
 * Shows the user's balance and bound payout account, and lets them submit either a withdrawal or a
 * conversion request. Each time the screen resumes, it asks the presenter for money info, and
 * trade_get_money_info fills the text views. onClick switches between the two request types by
 * changing the type field and relabelling the amount input. On submit it checks that an account
 * and an amount are present, then passes both to the presenter. A successful submission comes back
 * through trade_do_withdraw, which shows a toast and closes the screen.
 */
package com.welbelix.sns.main.tab4.withdraw;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab4.withdraw.alipayBinding.AlipayBindingActivity;
import com.welbelix.sns.main.tab4.withdraw.list.WithdrawListActivity;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class WithdrawActivity extends BaseActivity<WithdrawContract.View, WithdrawContract.Presenter> implements WithdrawContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mTvWithdraw)
    TextView mTvWithdraw;
    @BindView(R.id.mTvConversion)
    TextView mTvConversion;
    @BindView(R.id.mTvText)
    TextView mTvText;
    @BindView(R.id.mEtNum)
    EditText mEtNum;
    @BindView(R.id.mTvBalance)
    TextView mTvBalance;
    @BindView(R.id.mTvAccount)
    TextView mTvAccount;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvRules)
    TextView mTvRules;

    /**
     * Request type sent with the amount: "1" for the withdraw tab, which is the default, and "2"
     * for the conversion tab. It is only changed by the two tab clicks in onClick.
     */
    private String type = "1";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("提现");
        mTvConfirm.setText("明细");
        mTvConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_withdraw;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public WithdrawContract.Presenter createPresenter() {
        return new WithdrawPresenter(mContext);
    }

    @Override
    public WithdrawContract.View createView() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.trade_get_money_info();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvConfirm:
                startActivity(WithdrawListActivity.class);
                break;
            case R.id.mTvWithdraw:
                // Both tab cases recolour the two labels so that only the selected one uses
                // text_bg, and rewrite the amount label and hint. Typed text is kept across
                // switches.
                type = "1";
                mTvWithdraw.setTextColor(getResources().getColor(R.color.text_bg));
                mTvConversion.setTextColor(getResources().getColor(R.color.c_666));
                mTvText.setText("提现金额");
                mEtNum.setHint("请输入提现金额");
                break;
            case R.id.mTvConversion:
                type = "2";
                mTvConversion.setTextColor(getResources().getColor(R.color.text_bg));
                mTvWithdraw.setTextColor(getResources().getColor(R.color.c_666));
                mTvText.setText("兑换金额");
                mEtNum.setHint("请输入兑蜜豆金额");
                break;
            case R.id.mTvManage:
                startActivity(AlipayBindingActivity.class);
                break;
            case R.id.mTvSubmit:
                // The account check reads the displayed account text, so an empty or missing
                // account from the last info response blocks submission. The amount is only
                // checked for emptiness; it goes to the presenter as the raw string, with no
                // numeric or range check here.
                String s = mEtNum.getText().toString();
                if (TextUtils.isEmpty(mTvAccount.getText().toString())) {
                    ToastUtil.showShortToast("请先绑定支付宝账户");
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShortToast("请输入金额");
                    return;
                }
                mPresenter.trade_do_withdraw(s, type);
                break;
        }
    }

    @Override
    public void trade_get_money_info(InviteEntity entity) {
        // If the response data parsed to null, the views keep whatever they showed before.
        if (entity != null) {
            mTvBalance.setText(entity.getBalance());
            mTvAccount.setText(entity.getAccount());
            mTvName.setText(entity.getName());
            mTvPhone.setText(entity.getPhone());
            mTvRules.setText(entity.getRules());
        }
    }

    @Override
    public void trade_do_withdraw() {
        ToastUtil.showLongToast("申请提现成功");
        finish();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}
