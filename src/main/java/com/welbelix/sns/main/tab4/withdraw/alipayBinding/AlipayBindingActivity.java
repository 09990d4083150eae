/*
 * Lets the user enter a withdrawal account, a name and an SMS code, and submits them with the
 * phone number shown on screen. The activity is the View of its contract: taps go to
 * AlipayBindingPresenter, which calls the model. Replies come back through send_sms(), which
 * starts a 90-second resend lockout, or through trade_update_account(), which toasts and closes
 * the screen. Besides the views, the only state kept between calls is the captured phone number
 * and the countdown timer.
 */
package com.welbelix.sns.main.tab4.withdraw.alipayBinding;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class AlipayBindingActivity extends BaseActivity<AlipayBindingContract.View, AlipayBindingContract.Presenter> implements AlipayBindingContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mEtAccount)
    EditText mEtAccount;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mTvSend)
    TextView mTvSend;

    /**
     * Set only when the send-code button is tapped, and reused by submit(), so the account update
     * carries the number the code was sent to.
     */
    private String phone = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_alipay_binding;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Shows the stored phone number; onClick reads it back from this view rather than from
        // preferences.
        mTvPhone.setText(PreferencesManager.getInstance().getPhone());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public AlipayBindingContract.Presenter createPresenter() {
        return new AlipayBindingPresenter(mContext);
    }

    @Override
    public AlipayBindingContract.View createView() {
        return this;
    }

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
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("管理我的提现账户");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id other than the two handled here does nothing.
        switch (v.getId()) {
            case R.id.mTvSubmit:
                submit();
                break;
            case R.id.mTvSend:
                phone = mTvPhone.getText().toString();
                mPresenter.send_sms(phone, "2");
                break;
            default:
                break;
        }
    }

    /**
     * Checks account, name and code in that order and stops at the first blank one with a toast,
     * so at most one message shows per tap; the request goes out only when all three are filled.
     */
    private void submit() {
        String account = mEtAccount.getText().toString();
        String name = mEtName.getText().toString();
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast("请输入提现账户");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        mPresenter.trade_update_account(account, name, phone, code);

    }

    @Override
    public void trade_update_account() {
        ToastUtil.showShortToast("提交成功");
        finish();
    }

    private CountDownTimer smsCountDownTimer;

    @Override
    public void send_sms() {
        // Counts 90,000 ms in 1,000 ms steps; while it runs the send view is not clickable, so
        // another code cannot be requested until onFinish restores it.
        smsCountDownTimer = new CountDownTimer(90 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds come from integer division, e.g. 89,500 ms left shows as 89 s.
                mTvSend.setText(millisUntilFinished / 1000 + " s");
                mTvSend.setClickable(false);
            }

            @Override
            public void onFinish() {
                mTvSend.setText("再次发送");
                mTvSend.setClickable(true);
            }
        };
        smsCountDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating mTvSend after the activity is
        // gone.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void getError(int isNetWork) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter passes this transformer to the model with each request.
        return bindToLifecycle();
    }
}
