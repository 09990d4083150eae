/*
 * Registers a user with a phone number, SMS code, password and optional invite id, or binds a
 * phone number when an openId extra is passed. Clicks check the input on the device and then call
 * the presenter. Registering first goes through the permissions dispatcher, so register runs only
 * while READ_PHONE_STATE is held. On success the presenter calls back user_do_register with the
 * parsed user. That callback saves the user, sets the push alias and, for listed channels, reports
 * the IMEI before hchuan_call_IMEI opens MainActivity. The phone field is shared state: the click
 * sets it and register reads it later.
 */
package com.welbelix.sns.main.user.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.welbelix.sns.kotlin.utils.DeviceUtils;
import com.welbelix.sns.txlive.common.net.TCHTTPMgr;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.ClickUtil;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.utils.VersionUtils;
import com.welbelix.sns.web.MyWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 注册界面
 */
@RuntimePermissions
public class RegisterActivity extends BaseActivity<RegisterContract.View, RegisterContract.Presenter> implements RegisterContract.View, View.OnClickListener {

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
  @BindView(R.id.mEtInvite_id)
  EditText mEtInvite_id;
  @BindView(R.id.mTvRegister)
  TextView mTvRegister;

  /**
   * Holds the number read at the last send or register click. register reads this field, not the
   * EditText, so a register click must set it first.
   */
  private String phone = "";
  /**
   * An empty value means plain registration. A non-empty value switches the screen to binding
   * wording and is sent as the openid request parameter.
   */
  private String openId = "";
  /**
   * Kept so onDestroy can cancel the resend countdown.
   */
  private CountDownTimer mTimer;

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_register;
  }

  @Override
  public RegisterContract.Presenter createPresenter() {
    return new RegisterPresenter(mContext);
  }

  @Override
  public void initViews() {
  }

  @Override
  public void initData() {
    openId = getIntent().getStringExtra("openId");
    // A missing extra becomes an empty string, so the isEmpty checks below and the request
    // parameter never get null.
    openId = openId == null ? "" : openId;
    // Title and button text follow openId: "手机号注册" and "注册" for registration, "手机号绑定" and "绑定手机号"
    // for binding.
    mTvTitle.setText(openId.isEmpty() ? "手机号注册" : "手机号绑定");
    mTvRegister.setText(openId.isEmpty() ? "注册" : "绑定手机号");
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void onClick(View v) {
    // When ClickUtil.isOne returns false the whole click is dropped, whichever view was tapped.
    if (!ClickUtil.isOne()) {
      return;
    }
    switch (v.getId()) {
      case R.id.mTvSend:
        phone = mEtPhone.getText().toString();
        // Only the first character and the length are checked. For example, "13800000000" passes,
        // while "23800000000" or a 10-character value shows the toast.
        if (!phone.startsWith("1") || phone.length() != 11) {
          ToastUtil.showShortToast("请输入正确的手机号");
          return;
        }
        // Sends sms_type "1". The countdown starts only when the presenter sees a success code and
        // calls send_sms().
        mPresenter.send_sms(phone, "1");
        break;
      case R.id.mTvRegister:
        LogUtils.e("register", "---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
        phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        String invite_id = mEtInvite_id.getText().toString();
        LogUtils.e("register", "click----" + code + "-----" + phone);
        if (!phone.startsWith("1") || phone.length() != 11) {
          ToastUtil.showShortToast("请输入正确的手机号");
          return;
        }
        if (TextUtils.isEmpty(code)) {
          ToastUtil.showShortToast("请输入验证码");
          return;
        }
        // Only the length is checked: "abcdefgh" (8 characters) passes, "abcdefg" (7) is rejected.
        if (password.length() < 8) {
          ToastUtil.showShortToast("密码不能小于8位");
          return;
        }
        // If READ_PHONE_STATE is already granted, register runs at once. Otherwise the dispatcher
        // keeps these values and calls register after the user grants the permission.
        RegisterActivityPermissionsDispatcher.registerWithPermissionCheck(this, code, password, invite_id);
        break;
      case R.id.mTvPrivacy:
        startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "用户协议").putExtra("url", Api.HOST_H5 + "/h5/index/agree.html"));
        break;
    }
  }

  /**
   * Called only through the dispatcher. It uses the stored phone field and always sends an empty
   * type.
   */
  @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
  public void register(String code, String password, String invite_id) {
    LogUtils.e("register", "register----" + code + "-----" + phone);
    mPresenter.user_do_register(phone, code, password, invite_id,"", openId);
  }


  /**
   * The dispatcher shows this when the system says a rationale is due. The dialog buttons then
   * continue or cancel the pending request.
   */
  @OnShowRationale({Manifest.permission.READ_PHONE_STATE})
  void showRationaleForCamera(PermissionRequest request) {
    showRationaleDialog("注册需要获取读取手机状态的权限", request);
  }

  @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
  void onCameraDenied() {
    ToastUtil.showShortToast("你拒绝了读取手机状态权限");
  }

  /**
   * Reached when the permission is refused and no rationale is due. The positive button opens this
   * app's details page in system settings.
   */
  @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
  void onCameraNeverAskAgain() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("当前应用缺少读取手机状态的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app to show.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
      }
    });
    builder.create().show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // NOTE: delegate the permission handling to generated method
    RegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * The dialog cannot be dismissed with Back, so it always ends through a button. OK calls
   * proceed, which asks the system again; Cancel calls cancel, which ends in onCameraDenied.
   */
  private void showRationaleDialog(String messageResId, final PermissionRequest request) {
    new AlertDialog.Builder(this)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(@NonNull DialogInterface dialog, int which) {
            request.proceed();
            dialog.dismiss();
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(@NonNull DialogInterface dialog, int which) {
            request.cancel();
            dialog.dismiss();
          }
        })
        .setCancelable(false)
        .setMessage(messageResId)
        .show();
  }

  @Override
  public void getError(int code) {

  }

  @Override
  public void user_do_register(UserEntity entity) {
    LogUtils.e("register", "startResponse---" + entity.getMobile());
    if (entity != null && entity != null) {
      Map<String, String> map = new HashMap<>();
      map.put("mobile", entity.getMobile());
      map.put("user_id", entity.getId());
      map.put("channelId", VersionUtils.getChannelData(this));
      MobclickAgent.onEvent(this, "mk_register", map);
      App.saveAsPerson(entity);
      PreferencesManager.getInstance().setIsFirst(true);
      //设置极光jpush的别名
      JPushInterface.setAlias(mContext, entity.getId(), new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {

        }
      });
      String channelData = VersionUtils.getChannelData(this);
      // For the listed channels the IMEI is sent through the presenter, which calls
      // hchuan_call_IMEI back on both success and error. Every other channel goes straight to
      // hchuan_call_IMEI.
      switch (channelData) {
        case "pangu":
        case "dingyue":
        case "kunpeng":
        case "kunpeng2":
        case "kunpeng3":
        case "zuiyou":
        case "supao":
        case "supao2":
        case "supao3":
          mPresenter.hchuan_call_IMEI(entity, DeviceUtils.getIMEI(getApplicationContext()));
          break;
        default:
          hchuan_call_IMEI(entity);
          break;
      }
    }

  }

  @Override
  public void hchuan_call_IMEI(UserEntity entity) {
    // Sends a fixed password string and the IM token from the register response as userSig. The
    // login callbacks are empty, so navigation goes on right after the call.
    login(entity.getId().toString(), "11111111", entity.getIm_token());
    ActivityCollector.removeAllActivity();
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.putExtra("registerFlag", true);
    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context, not
    // an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    LogUtils.e("register", "startMain--" + entity.getMobile());
    getApplicationContext().startActivity(intent);
  }

  private void login(String userId, String pwd, String userSig) {
    TCUserMgr.getInstance().login(userId, pwd, userSig, new TCHTTPMgr.Callback() {
      @Override
      public void onFailure(int code, final String msg) {

      }

      @Override
      public void onSuccess(JSONObject data) {

      }
    });
  }

  @Override
  public void send_sms() {
    // Runs for 90000 ms with a tick every 1000 ms. The button shows the whole seconds left, about
    // 89 s down to 1 s, and cannot be clicked until onFinish sets "再次发送".
    mTimer = new CountDownTimer(90000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        mTvSend.setText(millisUntilFinished / 1000 + " s");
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
    // Cancelling stops later ticks from writing to views after the activity is destroyed.
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    super.onDestroy();
  }

  /**
   * 绑定生命周期
   */
  @Override
  public <T> ObservableTransformer<T, T> bindLifecycle() {
    // The presenter passes this transformer into every model request.
    return this.bindToLifecycle();
  }

  /**
   * 创建View
   */
  @Override
  public RegisterContract.View createView() {
    return this;
  }

}
