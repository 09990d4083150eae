/*
 * Screen for setting the withdrawal account. The user requests an SMS code and the button counts
 * down. The user then fills in account, name and code, and submit passes them with the phone
 * number to the presenter. The presenter's success callbacks either start the countdown or close
 * the screen. The phone field is prefilled from stored preferences.
 */
package com.welbelix.sns.main.tab4.fission.myAccount;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class MyCashAccountActivity extends BaseActivity<MyCashAccount.View, MyCashAccount.Presenter> implements MyCashAccount.View {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_alipay)
    EditText et_alipay;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.bt_confirm)
    TextView bt_confirm;

    /**
     * Set only when the send button is tapped, and submit sends this value rather than the current
     * field text. If no code was requested, an empty phone is submitted. If the number is edited
     * after sending, the number the code went to is still used.
     */
    private String phone = "";

    @Override
    public void getError(int errorCode) {

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的提现账户");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    public void initViews() {


    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Prefills the number from preferences; the user can still edit it before sending.
        et_mobile.setText(PreferencesManager.getInstance().getPhone());
    }



    @Override
    public MyCashAccount.Presenter createPresenter() {
        return new MyCashAccountPresenter(this);
    }

    @OnClick({R.id.bt_send,R.id.bt_confirm})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                phone = et_mobile.getText().toString();
                // "2" is passed through unchanged as the SMS type. The phone is not checked here,
                // so an empty number still goes to the presenter.
                mPresenter.send_sms(phone,"2");
                break;
            case R.id.bt_confirm:
                submit();
                break;
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }



    // 修改提现账户成功
    public void trade_update_account() {
        // Runs only after a successful update and closes the screen.
        ToastUtil.showShortToast("提交成功");
        finish();
    }

    /**
     * Kept in a field so onDestroy can stop it.
     */
    private CountDownTimer mTimer;

    // 获取手机验证码成功
    public void send_sms() {
        // 90 000 ms with a tick every 1000 ms. Each tick shows whole seconds left by truncating
        // division: at 45 900 ms the button reads "45 s".
        mTimer = new CountDownTimer(90000, 1000) {
            public void onTick(long millisUntilFinished) {
                bt_send.setText(millisUntilFinished / 1000 + " s");
                // Disabled on every tick and re-enabled only in onFinish, so no new code can be
                // requested during the countdown.
                bt_send.setClickable(false);
            }

            public void onFinish() {
                bt_send.setText("再次发送");
                bt_send.setClickable(true);
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching bt_send after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void submit() {
        String account = et_alipay.getText().toString();
        String name = et_name.getText().toString();
        String code = et_code.getText().toString();

        // Checks run in the order account, name, code. Only the first missing value is reported
        // and nothing is sent.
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

        // Uses the stored phone field, not et_mobile.
        mPresenter.trade_update_account(account, name, phone,code);
    }

}
