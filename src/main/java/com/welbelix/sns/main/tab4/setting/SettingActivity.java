/*
 * Runs the settings screen: it shows the app's cache size and version, and handles taps on its
 * rows directly, with no presenter. Taps open the blacklist, start an update check, clear the
 * cache, open a support chat, or show the about and privacy web pages. On API 26 and up, the
 * update check runs only once the install-unknown-apps permission is granted; otherwise a dialog
 * offers that settings page instead. Logout first asks for confirmation. It then starts the JPush
 * alias and IM logout calls without waiting for them, wipes stored preferences, calls
 * ActivityCollector.removeAllActivity and opens LoginActivity.
 */
package com.welbelix.sns.main.tab4.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ActivityCollector;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab4.setting.blackList.BlackListActivity;
import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.utils.DataCleanManager;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.utils.VersionUtils;
import com.welbelix.sns.web.MyWebViewActivity;
import com.welbelix.sns.weight.InfoDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These four fields are filled by SettingActivity_ViewBinding from the layout given by
     * getLayoutId, and are set back to null by its unbind.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvCache)
    TextView mTvCache;
    @BindView(R.id.mTvVersions)
    TextView mTvVersions;

    /**
     * Returns null, as createPresenter does; this class never refers to a presenter and does all
     * its work itself.
     */
    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("个性设置");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Both labels share one try, so an exception from the cache-size call also leaves the
        // version label unset. The try is also what absorbs the checked exception getVersionName
        // declares.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(mContext));
            mTvVersions.setText(getVersionName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.mLayBlackList:
                startActivity(BlackListActivity.class);
                break;
            case R.id.mLayUpload:
                // The per-app permission to install packages from unknown sources exists from API
                // 26. There, the update check runs only once that permission is granted, and
                // otherwise the user is asked first. Older versions go straight to checkVer.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        showUnknownDialog();
                    } else {
                        checkVer();
                    }
                } else {
                    checkVer();
                }
                break;
            case R.id.mLayClean:
                //清除缓存
                DataCleanManager.clearAllCache(mContext);
                // The label is set to a fixed value rather than measured again after
                // clearAllCache.
                mTvCache.setText("0KB");
                ToastUtil.showShortToast("清理完成");
                break;
            case R.id.mLayUnsubscribe:
                //联系客服
                ChatInfo chatInfo2 = new ChatInfo();
                // Builds a one-to-one chat with a fixed peer id and display name, and hands it to
                // ChatActivity as the chatInfo extra.
                chatInfo2.setType(TIMConversationType.C2C);
                chatInfo2.setId("9999");
                chatInfo2.setChatName("在线客服");
                Intent intent2 = new Intent(App.getContext(), ChatActivity.class);
                intent2.putExtra("chatInfo", chatInfo2);
                // The intent is built on the application context and flagged NEW_TASK. Request
                // code 1001 is also the one showUnknownDialog uses for the settings page.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent2, 1001);
                break;
            case R.id.mLayAbout:
                //关于我们
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("url", Api.HOST_H5 + "/h5/index/about.html?id=" + 1367));
                break;
            case R.id.mLayPrivacy:
                //隐私协议
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", Api.HOST_H5 + "/h5/index/secret.html"));
                break;
            case R.id.mTvExit:
                // Logout needs confirmation; cancel only dismisses the dialog.
                final InfoDialog dialog = new InfoDialog(mContext, "", "确认退出登录吗？");
                dialog.setCancelButtonText("取消");
                dialog.setConfirmButtonText("确认");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The JPush alias call and the IM logout are asynchronous and neither is
                        // awaited. The local session is cleared and the login screen opened right
                        // away, whatever their outcome.
                        dialogInterface.dismiss();
                        //退出登录
                        JPushInterface.setAlias(mContext, "", new TagAliasCallback() {

                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                // A failed IM logout only shows a toast with the error code and
                                // message; the local logout below runs regardless.
                                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage("logout fail: " + i + "=" + s);

                            }

                            @Override
                            public void onSuccess() {
                                // TUIKit is torn down only after the IM logout reports success.
                                TUIKit.unInit();
                            }
                        });
                        PreferencesManager.getInstance().clear();
                        // Comes after clear(), so this is the one stored value written back once
                        // the preferences are wiped.
                        PreferencesManager.getInstance().setIsFirst(false);
                        ActivityCollector.removeAllActivity();
                        // Started after removeAllActivity, so the login screen is not among the
                        // activities that call removes.
                        startActivity(LoginActivity.class);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Reads the versionName of this app's own package, with flags 0 so no extra package data is
     * requested. Any lookup failure is thrown on to initData, which catches it.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * 检测更新
     */
    private void checkVer() {
        // Only the no-update result is handled here, as a toast; what happens when a newer version
        // exists is left to VersionUtils.
        final VersionUtils verChk = new VersionUtils(SettingActivity.this);
        verChk.checkUpdateInfo();
        verChk.setOnVerCheckCompleteListener(new VersionUtils.OnVerCheckCompleteListener() {
            @Override
            public void onVerCheckCompleteEvent(boolean newVerExist) {
                if (!newVerExist) {
                    ToastUtil.showShortToast("当前已是最新版本");
                }
            }
        });
    }

    /**
     * 提示
     */
    public void showUnknownDialog(){
        // Cancel leaves the permission off and warns that updating may fail. Confirm opens the
        // system page where this single package, addressed by a package: URI, can be allowed to
        // install unknown apps.
        final InfoDialog dialog = new InfoDialog(this, "提示", "应用需要先获取安装未知来源应用的权限");
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确认");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ToastUtil.showShortToast("应用未获取安装未知来源应用的权限，可能无法进行更新，请在设置中打开权限");
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                //跳转
                Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // Started with request code 1001, the same code used for the support chat.
                startActivityForResult(intent, 1001);
            }
        });
        dialog.show();
    }
}
