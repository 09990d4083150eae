/*
 * Drives the login screen: a background image wider than the screen pans back and forth, a WeChat
 * button starts third-party authorization, and other buttons open phone login or agreement pages
 * in a web view. WeChat authorization yields an openid that is kept in a field and sent to the
 * presenter. The presenter answers through user_get_user_by_openid. On success it saves the user,
 * sets a push alias, logs into IM and opens the main screen. Otherwise it opens registration
 * carrying the same openid. Back must be pressed twice within two seconds to leave.
 */
package com.welbelix.sns.main.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welbelix.sns.App;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.main.user.loginPhone.LoginPhoneActivity;
import com.welbelix.sns.main.user.register.RegisterActivity;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.web.MyWebViewActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableTransformer;

import java.util.Map;
import java.util.Set;

/**
 * 用户登陆页
 */

public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mIvBg)
    ImageView mIvBg;

    /**
     * right pans the image left by the overflow width and left pans it back; when either one ends,
     * its listener starts the other.
     */
    TranslateAnimation right;

    TranslateAnimation left;

    //每移动一像素所用的毫秒数，值越大越慢
    private static final int onePxSpeed = 8;
    /**
     * Holds the openid from the last WeChat authorization so registration can receive it when the
     * lookup reports no bound account; it stays empty until an authorization completes.
     */
    private String openId = "";

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(mContext);
    }

    @Override
    public LoginContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(false, 0.2f)//状态栏字体为亮色
                .init();
        // Starts the background pan once the bar is set up; it uses mIvBg, so the views must
        // already be bound when this runs.
        runAnimation();
    }

    @Override
    public void initData() {
        // The index video result comes back through video_get_index_video.
        mPresenter.video_get_index_video();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through with no effect.
        switch (view.getId()) {
            case R.id.mTvWeChat://微信
                doOauth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.mTvPhone://手机号
                startActivity(LoginPhoneActivity.class);
                break;
            case R.id.mTvAgreement://用户协议
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", Api.HOST_H5 + "/h5/index/agree.html"));
                break;
            case R.id.mTvPrivacy://隐私协议
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", Api.HOST_H5 + "/h5/index/secret.html"));
                break;
        }
    }

    private void doOauth(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        // A fresh config with this flag is applied to the shared UMShareAPI instance before each
        // request, and the outcome arrives in authListener.
        config.isNeedAuthOnGetUserInfo = true;
        UMShareAPI.get(mContext).setShareConfig(config);
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("openid", map.get("openid"));
            // openId must be stored before the lookup, because a "1" reply reads this field to
            // pass it to registration.
            openId = map.get("openid");
            // "1" is sent as the lookup type together with the openid.
            mPresenter.user_get_user_by_openid("1", openId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Shown for any error the SDK reports through this callback.
            ToastUtil.showShortToast("您的手机没有安装该应用");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showShortToast("您取消了登录");
        }
    };

    private void runAnimation() {

        // The pan distance in pixels is the bitmap width minus the screen width; for example, a
        // 1500 px image on a 1080 px screen gives 420 px, so each direction lasts 420 × 8 = 3360
        // ms.
        int BAR_WIDTH = BitmapFactory.decodeResource(getResources(), R.mipmap.login_bg)
                .getWidth() - getWindowManager().getDefaultDisplay().getWidth();

        // An image no wider than the screen has nothing to pan, so no animation is created and
        // right and left stay null.
        if (BAR_WIDTH <= 0) {
            return;
        }

        right = new TranslateAnimation(0, -BAR_WIDTH, 0, 0);
        left = new TranslateAnimation(-BAR_WIDTH, 0, 0, 0);
        right.setDuration(BAR_WIDTH * onePxSpeed);
        left.setDuration(BAR_WIDTH * onePxSpeed);
        // Fill-after holds the image at each end position, so it does not jump back before the
        // opposite pan starts.
        right.setFillAfter(true);
        left.setFillAfter(true);
        // Only right is started here; the two listeners below then alternate the animations
        // indefinitely.
        mIvBg.startAnimation(right);
        right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvBg.clearAnimation();
                mIvBg.startAnimation(left);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvBg.clearAnimation();
                mIvBg.startAnimation(right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    @Override
    public void getError(int id) {

    }

    @Override
    public void video_get_index_video(UploadEntity entity) {
        if (entity != null) {
            VideoView videoView = (VideoView) findViewById(R.id.video_background);
            Uri videoUri = Uri.parse(entity.getVideo_url());
            videoUri.toString();
        }
    }

    @Override
    public void user_get_user_by_openid(String code, UserEntity userEntity) {
        // "0" means the openid maps to a user; finish removes this screen so back from
        // MainActivity does not return to login.
        if (code.equals("0")) {
            ToastUtil.showShortToast("登录成功");
            App.saveAsPerson(userEntity);
            JPushInterface.setAlias(mContext, userEntity.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            // Logs in to IM as the phone login does, so chats, calls and a forced log-out work.
            TCUserMgr.getInstance().login(userEntity.getId(), "11111111", userEntity.getIm_token(), null);
            startActivity(MainActivity.class);
            finish();
        } else if (code.equals("1")) {
            ToastUtil.showShortToast("您的帐号未绑定手机号，请先绑定");
            startActivity(new Intent(mContext, RegisterActivity.class)
                    .putExtra("openId", openId));
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Supplies the lifecycle transformer that the presenter passes into each model request.
        return bindToLifecycle();
    }

    /**
     * Time of the last back press that showed the exit hint; it is 0 until the first press.
     */
    private long mExitTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back ACTION_DOWN is intercepted. For example, a press at 5000 ms after one at 4000
        // ms is 1000 ms apart and goes to the default handling, while a press 2500 ms after the
        // last one only shows the hint again and resets the timer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                return super.dispatchKeyEvent(event);
            } else {
                ToastUtil.showShortToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
