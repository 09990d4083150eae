/*
 * Main tabbed screen of the app: it builds a four-tab bottom bar over a pager, asks for runtime
 * permissions through a generated dispatcher, and on start either runs a new-user guide or checks
 * the login state with the server, sending the user to the login screen when that fails. It also
 * receives live-room callbacks and the IM forced-offline event, screens incoming call requests
 * through shared static flags and the stored preferences, queues gift banner dialogs with timers,
 * and shows a floating party bubble two seconds after each resume. The static instance field, set
 * in getLayoutId and cleared in onDestroy, gives code outside the activity a reference to the live
 * screen.
 */
package com.welbelix.sns;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ActivityCollector;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.kotlin.main.GuideCallActivity;
import com.welbelix.sns.kotlin.utils.DeviceUtils;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.main.tab1.HomeFragment;
import com.welbelix.sns.main.tab1.ScrollVisibilityListener;
import com.welbelix.sns.main.tab2.PartyFragment;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab3.MessageFragment;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab3.videoChat.VideoChatActivity;
import com.welbelix.sns.main.tab4.MineContract;
import com.welbelix.sns.main.tab4.MinePresenter;
import com.welbelix.sns.main.tab4.Mine_AFragment;
import com.welbelix.sns.main.user.LoginActivity;
import com.welbelix.sns.service.TestDialog;
import com.welbelix.sns.txlive.common.net.TCHTTPMgr;
import com.welbelix.sns.txlive.common.utils.TCUtils;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.utils.VersionUtils;
import com.welbelix.sns.view.GoFissionDialog;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.pageNavigationView.MyViewPagerAdapter;
import com.welbelix.sns.weight.pageNavigationView.NoTouchViewPager;
import com.welbelix.sns.weight.pageNavigationView.SpecialTab;
import com.welbelix.sns.weight.pageNavigationView.SpecialTabRound;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
  * @Description 主页
*/
@RuntimePermissions
public class MainActivity extends BaseActivity<MineContract.View, MineContract.Presenter>
        implements IMLVBLiveRoomListener,MineContract.View,View.OnClickListener {
    /**
     * Floating bubble for an open audience screen; onResume's timer shows or hides it, and the
     * close branch of onClick hides it.
     */
    @BindView(R.id.mRlyParty) // 派对
            RelativeLayout mRlyParty;
    @BindView(R.id.mIvTip)
    ImageView mIvTip;
    /**
     * Holds this activity only while it is alive; onDestroy compares before clearing, so a newer
     * instance that has already replaced it is not wiped.
     */
    public static MainActivity instence = null;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    /**
     * Cancelled and set to null in onDestroy when it is set.
     */
    Timer timTimer;
    private HomeFragment mHomeFragment;
    private PartyFragment mPartyFragment;
    private MessageFragment mMessageFragment;
    private Mine_AFragment mMine_aFragment;
    @BindView(R.id.mPageNavigationView)
    PageNavigationView mPageNavigationView;
    @BindView(R.id.mNoTouchViewPager)
    NoTouchViewPager mNoTouchViewPager;
    private MLVBLiveRoom mLiveRoom;
    private NavigationController navigationController;
    /**
     * The list order is the tab order (0 home, 1 party, 2 message, 3 mine); onPageSelected and
     * startGuide's setSelect both index by position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    /**
     * Set only in allowPermission; initData runs the version check only if this is already true
     * when initData runs.
     */
    private boolean havePermission;
    private IMEventListener mIMEventListener;
    /**
     * The newest banner built by show_window_gift, stored even while it is still waiting on its
     * delay timer.
     */
    private TestDialog mGiftBanner;
    /**
     * Delayed banner timers; finished ones stay in the list until onDestroy cancels and clears
     * them all.
     */
    private final List<CountDownTimer> mGiftTimers = new ArrayList<>();
    /**
     * One timer per resume; onPause cancels it, so a pause within two seconds of a resume skips
     * the bubble check.
     */
    private CountDownTimer mPartyTimer;

    @Override
    public int getLayoutId() {
        // Publishes this instance through the static field as soon as the layout is requested.
        // onDestroy clears it again if it still points at this instance.
        instence = this;
        return R.layout.activity_main;
    }

    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        LogUtils.e("register","inMain---"+ PreferencesManager.getInstance().getPhone());
        mContext = this;
        // Live-room singleton; setting this activity as its listener routes anchor and audience
        // exits and video requests to the callbacks below.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setListener(this);

        // Registers the IM listener before anything else here touches IM; onDestroy removes the
        // same listener object.
        setCustomConfig();
        // 已登录IM时记录自动登录
        String loginUserID = TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(loginUserID)){
            handleLogin(true);
        }

        FileUtil.initPath();
        // Four tabs in a fixed order, indices 0 to 3; the adapter below reads its page count from
        // this controller.
        navigationController
                = mPageNavigationView.custom()
                .addItem(newItem(R.mipmap.icon_bottom_noselect_1, R.mipmap.icon_bottom_select_1, "首页"))
                .addItem(newItem(R.mipmap.icon_bottom_noselect_2, R.mipmap.icon_bottom_select_2, "派对"))
                .addItem(newItem(R.mipmap.icon_bottom_noselect_3, R.mipmap.icon_bottom_select_3, "消息"))
                .addItem(newItem(R.mipmap.icon_bottom_noselect_4, R.mipmap.icon_bottom_select_4, "我的"))
                .build();
        // Clearing first keeps the list at four entries if initViews runs again; the null checks
        // reuse fragments that already exist.
        mFragmentList.clear();
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            // hide drops the pager's bottom padding first, then slides the bar down by its own
            // height and goes fullscreen only when the slide ends; show slides it back to 0, then
            // leaves fullscreen and restores padding equal to the bar height.
            mHomeFragment.setScrollVisibilityListener(new ScrollVisibilityListener() {
                @Override
                public void hide() {
                    // 隐藏底栏并全屏
                    mNoTouchViewPager.setPadding(0, 0, 0, 0);
                    mPageNavigationView.animate()
                            .translationY(mPageNavigationView.getHeight())
                            .setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    });
                }

                @Override
                public void show() {
                    // 显示底栏并退出全屏
                    mPageNavigationView.animate()
                            .translationY(0)
                            .setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            mNoTouchViewPager.setPadding(0, 0, 0, mPageNavigationView.getHeight());
                        }
                    });
                }
            });
        }
        if (mPartyFragment == null) {
            mPartyFragment = new PartyFragment();
        }
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
        }
        if (mMine_aFragment == null) {
            mMine_aFragment = new Mine_AFragment();
        }
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mPartyFragment);
        mFragmentList.add(mMessageFragment);
        mFragmentList.add(mMine_aFragment);
        // A limit equal to the page count (4) keeps every tab's fragment alive, so switching tabs
        // does not rebuild them.
        mNoTouchViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The adapter count comes from the navigation items, so it must match the four fragments
        // added above.
        mNoTouchViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount(), mFragmentList));

        mNoTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager does not call onHiddenChanged by itself; calling it with false lets
                // the newly selected fragment react to becoming visible.
                mFragmentList.get(position).onHiddenChanged(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Links tab taps and page changes so the bar and the pager stay in step.
        navigationController.setupWithViewPager(mNoTouchViewPager); // 注册接口
        // The generated dispatcher calls allowPermission at once if all five permissions are
        // granted; otherwise it shows the rationale or the system request, and the answer comes
        // back through onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.allowPermissionWithPermissionCheck(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The presenter delivers the result to user_get_data(UserEntity) below.
        mPresenter.user_get_data();

        if (havePermission) {
           checkVer(); //检查新版本
        }

        // A fresh registration runs the guide from step 0 and skips both the GoFissionDialog and
        // the login check; any other start shows the dialog and verifies the login.
        if (getIntent().getBooleanExtra("registerFlag",false)){
            startGuide(0,null); // 新手引导
        }else {
            new GoFissionDialog.Builder(this).create().show(); // 裂变引导提示
            loginUser(); // 免密登录
        }

    }
    @Override
    protected void onDestroy() {
        // Clears the static reference, detaches the IM listener and stops pending timers so none
        // of them act on this finished screen.
        super.onDestroy();
        if (instence == this) instence = null;
        TUIKit.removeIMEventListener(mIMEventListener);
        // Pending banner timers would otherwise still show their dialogs after the screen is gone.
        for (CountDownTimer giftTimer : mGiftTimers) {
            giftTimer.cancel();
        }
        mGiftTimers.clear();
        if (timTimer != null){
            timTimer.cancel();
            timTimer = null;
        }
    }
    /**
     * With no stored app user id the login screen opens at once; otherwise the user data is
     * fetched off the main thread and handled on it. A success code stores is_anchor and, when
     * there is no live-user token, the network is up and a saved user exists, starts an auto
     * login. Any other code, or a request error, ends here and opens the login screen.
     */
    private void loginUser() {
        if (!PreferencesManager.getInstance().getAppUserId().isEmpty()){
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
            Api.getApiService().user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params),
                    PreferencesManager.getInstance().getAppUserId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                        @Override
                        public void onNext(String json) {
                            // The code is the JSON element's string form, so a numeric 0 gives "0"
                            // and selects the logged-in branch.
                            String code = new JsonParser().parse(json).getAsJsonObject().get("code").toString();
                            if (code.equals("0")){ // 登录状态
                                // The same response is parsed a second time to read its data
                                // object.
                                UserEntity entity = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("data").toString(),UserEntity.class);
                                PreferencesManager.getInstance().setIs_anchor(entity.getIs_anchor());
                                // 自动登录处理
                                if (TextUtils.isEmpty(TCUserMgr.getInstance().getUserToken()) && TCUtils.isNetworkAvailable(MainActivity.this)) {
                                    if (TCUserMgr.getInstance().hasUser())
                                        TCUserMgr.getInstance().autoLogin(new TCHTTPMgr.Callback() {
                                            @Override
                                            public void onSuccess(JSONObject data) {
                                            }
                                            @Override
                                            public void onFailure(int code, final String msg) {
                                                // The reset starts activities and shows a toast, so
                                                // it is posted to the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showLongToast("登陆失败，请重新登录");
                                                        // clear wipes every stored value; the first flag is
                                                        // then written back as false.
                                                        PreferencesManager.getInstance().clear();
                                                        PreferencesManager.getInstance().setIsFirst(false);
                                                        // Closes every tracked activity, so the login screen
                                                        // is left alone.
                                                        ActivityCollector.removeAllActivity();
                                                        startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                                        finish();
                                                    }
                                                });
                                            }
                                        });
                                }

                            }else { // 未登录，跳转登录页
                                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                finish();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same reset as a failed auto login, but other open activities are not
                            // closed.
                            PreferencesManager.getInstance().clear();
                            PreferencesManager.getInstance().setIsFirst(false);
                            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                            finish();
                        }
                    },false,true,"正在加载..."));
        }else {
            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
            finish();
        }

    }
    // 新手引导
    private void startGuide(int step, View oldView) {
        // Each step inflates the layout named layout_guide_ plus the step number, looked up by
        // name at runtime. Steps 0 to 2 go on through ib_step, which removes the old overlay and
        // adds the next; step 3 ends through ib_guide_end. Each step also selects the tab with the
        // same index, so the guide walks tabs 0 to 3.
        if (null != oldView) {
            fl_main.removeView(oldView);
        }
        // getIdentifier returns 0 when no layout has that name, so each step number used here
        // needs its own guide layout.
        View newView = View.inflate(this, getResources().getIdentifier("layout_guide_" + step, "layout", getPackageName()), null);
        // Example: step 2 binds ib_step to open step 3, and step 3 binds ib_guide_end instead.
        if (step < 3) {
            newView.findViewById(R.id.ib_step).setOnClickListener((v) -> startGuide(step + 1, newView));
        } else {
            newView.findViewById(R.id.ib_guide_end).setOnClickListener(v -> {
                // After the overlay is removed and the dialog shown, the call-intro activity opens
                // 5000 ms later through a post on the container.
                fl_main.removeView(newView);
                new GoFissionDialog.Builder(this).create().show(); // 裂变引导提示
                // 延迟5秒打开通话功能介绍页
                fl_main.postDelayed(() -> startActivity(GuideCallActivity.class), 5000);
            });
        }
        fl_main.addView(newView);

        // The step is used as a tab index, so it has to stay within 0 to 3.
        navigationController.setSelect(step);
    }

    // 检查新版本
    private void checkVer() {
        // Runs only from initData, and only when permissions were already granted.
        VersionUtils versionUtils = new VersionUtils(this);
        versionUtils.checkUpdateInfo();
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        // Plain tab with separate unselected and selected icons and text colours.
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(ContextCompat.getColor(mContext, R.color.noselect_bg));
        mainTab.setTextCheckedColor(ContextCompat.getColor(mContext, R.color.text_bg));
        return mainTab;
    }

    // 圆形底部Item
    private BaseTabItem newRoundItem(int drawable, int checkedDrawable, String text) {
        // Round tab variant with its own text colours.
        SpecialTabRound tabItem = new SpecialTabRound(this);
        tabItem.initialize(drawable, checkedDrawable, text);
        tabItem.setTextDefaultColor(ContextCompat.getColor(mContext,R.color.c_999));
        tabItem.setTextCheckedColor(ContextCompat.getColor(mContext,R.color.title_bg));
        return tabItem;
    }

    /**
     * The long count is cast to int, so values beyond the int range wrap; any exception, such as a
     * bad position, is swallowed and the badge stays unchanged.
     */
    public void setMessageNumber(int position, long msgNum) {
        try {
            navigationController.setMessageNumber(position, (int) msgNum);
        } catch (Exception ex) {

        }
    }

    public void selectPage(int page) {
        // Changing the pager page also moves the bottom bar, since the two were linked in
        // initViews.
        mNoTouchViewPager.setCurrentItem(page);
    }

    @Override
    public void onError(int errorCode, String errorInfo, Bundle extraInfo) {

    }

    @Override
    public void onWarning(int warningCode, String warningInfo, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        // When the anchor leaves, an open call screen is closed through its static reference.
        if (CallActivity.mCallActivity != null){
            CallActivity.mCallActivity.finish();
        }
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        // An audience member leaving closes the call screen the same way.
        if (CallActivity.mCallActivity != null){
            CallActivity.mCallActivity.finish();
        }
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {

    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmdID, String message) {
    }

    @Override
    public void onRoomDestroy(String roomID) {

    }
    //  首页横幅礼物 弹窗
    public void show_window_gift(String head_img,String nickname,String title){

        // Posted to the UI thread because it builds and shows a dialog. If the previous banner is
        // still showing, the new one waits 5000 ms (ticks every 1000 ms do nothing); otherwise it
        // shows at once. The new dialog becomes the reference straight away, even while it waits.
        // Example: A is showing, B arrives and waits; C arrives one second later, finds B not yet
        // showing, and shows immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TestDialog testDialog = new TestDialog(mContext,head_img,nickname,title);
                Log.e("testDialog",""+testDialog.isShowing());
                if (mGiftBanner != null && mGiftBanner.isShowing()){
                    mGiftTimers.add(new CountDownTimer(5000, 1000) {
                        // 完成后要做的事情
                        public void onFinish() {
                            testDialog.show();
                        }
                        // 每一秒要执行的操作
                        public void onTick(long millisUntilFinished) {

                        }
                    }.start());
                }else {
                    testDialog.show();
                }
                mGiftBanner = testDialog;
            }
        });

    }

    /**
     * 返回键重写
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down back event is counted. Example: a press at 10000 ms shows the toast;
        // one at 11500 ms (1500 < 2000) goes on to the default back handling; one at 12500 ms
        // would show the toast again.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == event.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                return super.dispatchKeyEvent(event);
            } else {
                ToastUtil.showShortToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // 保存自动登录标记
    private void handleLogin(boolean isAuto) {
        // commit writes synchronously, so the flag is stored before login() goes on to start the
        // login screen.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("auto_login", isAuto);
        edit.commit();
    }

    public void login(boolean isAuto) {
        // Stores the flag, then opens the login screen with the logout extra; this activity itself
        // is not finished.
        handleLogin(isAuto);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    private void setCustomConfig(){
        // 添加监听 IM帐号登录事件回调
        TUIKit.addIMEventListener(mIMEventListener = new IMEventListener() {
            @Override
            public void onForceOffline() {
                ToastUtil.showLongToast("您的帐号已在其它终端登录");
                PreferencesManager.getInstance().clear();
                PreferencesManager.getInstance().setIsFirst(false);
                ActivityCollector.removeAllActivity();
                startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onDisconnected(int i, String s) {

            }
        });
    }
    /**
     * 权限通过
     *
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE})
    void allowPermission() {
        // The flag is set before the presenter call, so the version check in initData sees it once
        // permission is granted.
        havePermission = true;
        mPresenter.requestHchuan(PreferencesManager.getInstance().getAppUserId(), DeviceUtils.getIMEI(getApplicationContext()));

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher matches the request code and calls allowPermission,
        // onCameraDenied or onCameraNeverAskAgain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void user_get_data(UserEntity login) {
        // A null result is ignored. A disturb value of "1" asks whether to go online; confirming
        // sends "0" as the last of five update values and stores disturb "0" locally without
        // waiting for the server's reply.
        if (login != null){
            if (login.getDisturb().equals("1")){
                InfoDialog dialog = new InfoDialog(mContext, "", "您现在处于勿扰状态，是否改为在线状态？");
                dialog.setCancelButtonText("否");
                dialog.setConfirmButtonText("是");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 更新勿扰状态
                        mPresenter.user_update_anchor("","","","","0");
                        PreferencesManager.getInstance().setDisturb("0");
                    }
                });
                dialog.show();
            }
        }

    }

    @Override
    public void user_update_anchor() {
    }

    @Override
    public void getError(int flag) {
    }

    /**
     * 权限询问提示弹窗
     *
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE})
    void showRationaleForCamera(PermissionRequest request) {
        // The dialog's buttons call proceed or cancel on the pending request.
        showRationaleDialog("打开地图需要获取定位的权限",request);
    }


    /**
     * 拒绝权限
     *
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE})
    void onCameraDenied() {
        // Only a toast here; the permission flag stays false.
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }


    /**
     * 不在询问权限
     *
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE})
    void onCameraNeverAskAgain() {
        // When the system will no longer ask, the only way left is the app settings screen.
        AskForPermission();
    }


    /**
     * 权限弹窗询问
     *
     * @param message
     * @param request
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be dismissed, so one of the two buttons always ends the pending
        // request.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * 权限失败弹窗
     *
     */
    private void AskForPermission() {
        // The positive button opens this app's details page in system settings by a package URI;
        // the negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少定位的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands out the base class's lifecycle transformer so the presenter's streams stop with
        // this screen.
        return bindToLifecycle();
    }
    public void onRequestCall(String order_id,String send_user_id,String nickname,String head_img) { // order_id 订单id send_user_id 主叫id  nickname 呼叫昵称 head_img 昵称头像
        // App.is_call is a shared "0"/"1" guard: a request is handled only when it is "0", and it
        // becomes "1" on entry. Every early return sets it back to "0", but starting the call
        // screen leaves it at "1" in this method. A request is dropped when a call screen is open,
        // disturb is "1", allow_video is not "1", or a video chat is open while is_video is "1".
        if (App.is_call.equals("0")) {
            Log.e("onRequestCall",""+App.is_call);
            App.is_call = "1";
            if (CallActivity.mCallActivity != null){
                Log.e("onRequestCall","正在接听界面1");
                App.is_call = "0";
                return ;
            }

            if (PreferencesManager.getInstance().getDisturb().equals("1")) {
                App.is_call = "0";
                Log.e("onRequestCall","打开了勿扰");
                return;
            }
            if (!PreferencesManager.getInstance().getAllow_video().equals("1")) {
                App.is_call = "0";
                Log.e("onRequestCall","拒绝接受通话请求");
                return;
            }


            // A video chat screen not in a call is finished and its static reference cleared, so
            // the new call screen is the only one open.
            if (VideoChatActivity.mVideoChatActivity != null){
                if ("1".equals(PreferencesManager.getInstance().getIs_video())){
                    Log.e("onRequestCall","正在跟别人通话");
                    App.is_call = "0";
                    return ;
                }
                VideoChatActivity.mVideoChatActivity.finish() ;
                VideoChatActivity.mVideoChatActivity = null;
            }


            // Type "2" opens the call screen for the receiving side, with this user's own id as
            // receive_user_id.
            startActivity(new Intent(mContext, CallActivity.class)
                    .putExtra("type", "2")
                    .putExtra("order_id", order_id)
                    .putExtra("send_user_id", send_user_id)
                    .putExtra("receive_user_id", PreferencesManager.getInstance().getUserId())
                    .putExtra("nickname", nickname)
                    .putExtra("head_img", head_img))
            ;
        }

    }
    @Override
    public void onRequestVideo(VideoInfo videoInfo, String order_id) {
        Log.e("onRequestCall","IM "+App.is_call+"--"+videoInfo.type);
        // Only a "cancel" request is handled: each open call or video chat screen shows a toast
        // and closes. Other types fall through and do nothing.
        if (videoInfo.type.equals("cancel")) {
            if (CallActivity.mCallActivity != null){
                ToastUtil.showShortToast("对方已取消");
                CallActivity.mCallActivity.finish();
            }
            if (VideoChatActivity.mVideoChatActivity != null){
                ToastUtil.showShortToast("对方已取消");
                VideoChatActivity.mVideoChatActivity.finish();
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Close hides the bubble and finishes whichever audience screen is alive; tapping the
        // bubble opens the multi-user audience screen if it still exists, otherwise the single
        // one.
        switch (v.getId()){
            case R.id.mIvClose: // 关闭悬浮
                if (TCAudienceActivity.mTCAudienceActivity != null) {
                    mRlyParty.setVisibility(View.GONE);
                    TCAudienceActivity.mTCAudienceActivity.finish();
                }
                if (MuitTCAudienceActivity.mMuitTCAudienceActivity != null) {
                    mRlyParty.setVisibility(View.GONE);
                    MuitTCAudienceActivity.mMuitTCAudienceActivity.finish();
                }
                break;
            case R.id.mRlyParty: // 观众端
                // 进入观众列表
                if (MuitTCAudienceActivity.mMuitTCAudienceActivity == null) {
                    startActivity(TCAudienceActivity.class);
                } else {
                    startActivity(MuitTCAudienceActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two seconds after resuming, the bubble is shown with the stored cover image and a rotate
        // animation if either audience screen exists (the single one is checked first); otherwise
        // it is hidden. Ticks every 1000 ms do nothing.
        mPartyTimer = new CountDownTimer(2000, 1000) {
            // 完成后要做的事情
            public void onFinish() {
                if (TCAudienceActivity.mTCAudienceActivity != null) {
                    mRlyParty.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext).load(PreferencesManager.getInstance().getCover_url()).error(R.mipmap.icon_head).placeholder(R.mipmap.icon_head).into(mIvTip);
                    Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.ld_rotate);
                    mIvTip.startAnimation(anim);
                } else if (MuitTCAudienceActivity.mMuitTCAudienceActivity != null) {
                    mRlyParty.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext).load(PreferencesManager.getInstance().getCover_url()).error(R.mipmap.icon_head).placeholder(R.mipmap.icon_head).into(mIvTip);
                    Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.ld_rotate);
                    mIvTip.startAnimation(anim);
                } else {
                    mRlyParty.setVisibility(View.GONE);
                }

            }
            // 每一秒要执行的操作
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here means a finish after leaving the screen does not touch the bubble; the
        // next resume starts a fresh timer.
        if (mPartyTimer != null) {
            mPartyTimer.cancel();
            mPartyTimer = null;
        }
    }
}
