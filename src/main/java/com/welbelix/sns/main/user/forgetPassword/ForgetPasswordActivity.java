/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * Tapping send validates the phone and asks the presenter for a code. A successful send calls back
 * send_sms, which starts a 60-second countdown that blocks resending. Submit reuses the phone
 * stored at send time, checks the code and password, then asks the presenter to reset. Success
 * calls back user_find_password, which shows a toast and closes the screen, and onDestroy cancels
 * any running countdown.
 */
package com.welbelix.sns.main.user.forgetPassword;

import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordContract.View, ForgetPasswordContract.Presenter> implements ForgetPasswordContract.View,
        View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mEtPassword)
    EditText mEtPassword;

    /**
     * Phone captured when send is tapped; it starts empty, so submitting before any send fails the
     * phone check.
     */
    private String phone = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public ForgetPasswordContract.View createView() {
        return this;
    }

    @Override
    public ForgetPasswordContract.Presenter createPresenter() {
        return new ForgetPasswordPresenter(mContext);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("忘记密码");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void getError(int errorType) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvSend:
                phone = mEtPhone.getText().toString();
                // Only 11-character strings beginning with "1" pass: "13800000000" is accepted,
                // while "1380000" and "23800000000" are rejected; the characters themselves are
                // not checked for digits.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // The fixed value "2" is passed as sms_type.
                mPresenter.send_sms(phone, "2");

                break;
            case R.id.mTvSubmit:
                String code = mEtCode.getText().toString();
                String password = mEtPassword.getText().toString();
                // This checks the phone stored by the last send tap, not the field's current text,
                // so edits made after sending are not seen here.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // A seven-character password is rejected; eight or more passes.
                if (password.length() < 8) {
                    ToastUtil.showShortToast("密码不能小于8位");
                    return;
                }
                mPresenter.user_find_password(phone, code, password);
                break;
        }
    }

    @Override
    public void user_find_password() {
        ToastUtil.showShortToast("密码修改成功，请重新登录");
        finish();
    }

    /**
     * Kept in a field so onDestroy can cancel it; each successful send assigns a new timer.
     */
    private CountDownTimer mTimer;

    @Override
    public void send_sms() {
        // Runs 60 seconds with a 1-second tick; the label shows whole seconds left by integer
        // division, e.g. 59500 ms shows "59 s".
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSend.setText(millisUntilFinished / 1000 + " s    ");
                // The button is disabled on each tick and enabled again only in onFinish.
                mTvSend.setClickable(false);
            }

            @Override
            public void onFinish() {
                mTvSend.setText("再次发送");
                mTvSend.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter passes this transformer to the model, so each request is tied to this
        // activity's lifecycle.
        return this.bindToLifecycle();
    }
}
