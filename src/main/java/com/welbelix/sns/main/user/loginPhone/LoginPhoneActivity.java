/*
 * Phone-and-password login screen that also links to the user agreement, password reset and
 * registration. A login tap validates the input and asks the presenter to log in, and the
 * presenter calls back user_do_login with the parsed user. For a non-null user it stores the user
 * through App.saveAsPerson and sets the JPush alias to the user id. It then logs in through
 * TCUserMgr with the user's IM token, closes the tracked activities and starts MainActivity in a
 * new task. The toolbar's right-hand text doubles as the register button.
 */
package com.welbelix.sns.main.user.loginPhone;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welbelix.sns.App;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ActivityCollector;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.main.user.forgetPassword.ForgetPasswordActivity;
import com.welbelix.sns.main.user.register.RegisterActivity;
import com.welbelix.sns.txlive.common.net.TCHTTPMgr;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.web.MyWebViewActivity;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import org.json.JSONObject;

public class LoginPhoneActivity extends BaseActivity<LoginPhoneContract.View, LoginPhoneContract.Presenter> implements LoginPhoneContract.View,
        View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtPassword)
    EditText mEtPassword;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login_phone;
    }

    @Override
    public LoginPhoneContract.View createView() {
        return this;
    }

    @Override
    public LoginPhoneContract.Presenter createPresenter() {
        return new LoginPhonePresenter(mContext);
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
        mTvTitle.setText("手机号登录");
        // The toolbar's confirm text is relabelled and shown here; its tap opens RegisterActivity
        // in onClick.
        mTvConfirm.setText("注册");
        mTvConfirm.setTextColor(getResources().getColor(R.color.text_bg));
        mTvConfirm.setVisibility(View.VISIBLE);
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
            case R.id.mTvPrivacy:
                // The agreement page address is built from Api.HOST_H5 and passed with a title to
                // MyWebViewActivity.
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "用户协议").putExtra("url", Api.HOST_H5 + "/h5/index/agree.html"));
                break;
            case R.id.mTvForgetPassword:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.mTvLogin:
                String phone = mEtPhone.getText().toString();
                String password = mEtPassword.getText().toString();
                // Same phone rule as the reset screen: exactly 11 characters beginning with "1".
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                // Login accepts six characters, while the reset screen requires at least eight.
                if (password.length() < 6) {
                    ToastUtil.showShortToast("密码不能小于6位");
                    return;
                }
                mPresenter.user_do_login(phone, password);
                break;
            case R.id.mTvConfirm:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    public void user_do_login(UserEntity userEntity) {
        // A null user, which Gson returns for empty data, leaves the screen unchanged with no
        // message.
        if (userEntity != null) {
            ToastUtil.showShortToast("登录成功");
            App.saveAsPerson(userEntity);
            // The alias is the user id; the result callback does not act on the outcome.
            JPushInterface.setAlias(mContext, userEntity.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });

            // Uses the user id as the name, a fixed password string and the user's IM token;
            // navigation below does not wait for this login's result.
            login(userEntity.getId().toString(), "11111111", userEntity.getIm_token());
            // Closing the tracked activities first, then starting MainActivity from the
            // application context, which requires FLAG_ACTIVITY_NEW_TASK because that context is
            // not an activity.
            ActivityCollector.removeAllActivity();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            //关键的一步，设置启动模式
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Starts the TCUserMgr login asynchronously; neither callback acts on the result.
     */
    private void login(String userName, String userPass, String token) {
        TCUserMgr.getInstance().login(userName, userPass, token, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
