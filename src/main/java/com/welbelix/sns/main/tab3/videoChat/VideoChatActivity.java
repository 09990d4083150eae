/*
 * Runs a one-to-one video call on the TRTC SDK. Intent extras fill the room parameters, the local
 * camera previews in a small window, and the remote user's video goes to the full-size view once
 * onUserVideoAvailable reports it. That first report asks the presenter for the peer's profile and
 * for call connection; the profile reply starts the call clock and a billing poll that repeats
 * every 30 s. Presenter replies then drive the anchor's countdown, a low-balance prompt and the
 * closing bill dialog. A dice mini-game travels as custom command messages with id 1, beside a
 * paged gift panel and SVGA gift animations. Every exit path detaches the SDK listener, leaves the
 * room, destroys the shared SDK instance and sets the is_video preference back to "0".
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.tiui.TiPanelLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.CallEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.kotlin.entitys.DiceEntity;
import com.welbelix.sns.kotlin.widget.DiceView;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.TCCameraAnchorActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCCameraAnchorActivity;
import com.welbelix.sns.main.tab3.hostImpressed.HostImpressedActivity;
import com.welbelix.sns.main.tab4.adapter.GiftNumAdapter;
import com.welbelix.sns.main.tab4.giftdemo.GridViewAdapter;
import com.welbelix.sns.main.tab4.giftdemo.Model;
import com.welbelix.sns.main.tab4.giftdemo.ViewPagerAdapter;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.trtc.customCapture.TestRenderVideoFrame;
import com.welbelix.sns.trtc.customCapture.TestSendCustomVideoData;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.utils.TimeRecord;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.InfoDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Receives presenter results through the VideoChatContract.View callbacks and handles every button
 * click in the single onClick switch, so each new clickable view needs its id added there.
 */
public class VideoChatActivity extends BaseActivity<VideoChatContract.View, VideoChatContract.Presenter> implements VideoChatContract.View, View.OnClickListener {
    /**
     * Intent extra keys read in initImmersionBar; KEY_CUSTOM_CAPTURE switches to file-driven
     * capture, and its source file path comes from KEY_VIDEO_FILE_PATH.
     */
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_USER_SIG = "user_sig";
    public static final String KEY_APP_SCENE = "app_scene";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ROLE = "role";
    public static final String KEY_SDK_APP_ID = "sdk_app_id";
    public static final String KEY_CUSTOM_CAPTURE = "custom_capture";
    public static final String KEY_VIDEO_FILE_PATH = "file_path";
    /**
     * Visibility state of the gift-quantity list: flipped by mTvSend_num clicks and reset to false
     * after a gift is sent.
     */
    private boolean is_show;
    private GiftNumAdapter giftNumAdapter;
    /**
     * Custom capture and render objects are created only when the custom-capture extra is true;
     * otherwise they stay null, and the null checks in finish, onClick and startCustomLocalPreview
     * depend on that.
     */
    private TestSendCustomVideoData mCustomCapture;
    private TestRenderVideoFrame mCustomRender;

    private static final String TAG = VideoChatActivity.class.getSimpleName();
    /**
     * Further intent keys; video_id identifies the call in every billing, connect and end-of-call
     * presenter request.
     */
    public static final String KEY_TYPE = "type";
    public static final String VIDEO_ID = "video_id";
    public static final String KEY_RECEIVE_USER_ID = "receive_user_id";
    /**
     * Set to null by each hang-up path after exitRoom, so code that touches it later must check
     * for null first, as exitRoom() and finish() do.
     */
    private TRTCCloud mTRTCCloud;
    private TRTCCloudListener mTRTCListener;
    /**
     * Static handle to the running call screen, set in getLayoutId and cleared in finish().
     */
    public static VideoChatActivity mVideoChatActivity;
    /**
     * Full-size view that shows the remote user's stream by default.
     */
    @BindView(R.id.trtc_tc_cloud_view)
    TXCloudVideoView mVideoView;
    /**
     * Small top-right view that holds the local camera preview by default.
     */
    @BindView(R.id.trtc_tc_cloud_view1)
    TXCloudVideoView mVideoView_window;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Room number from the intent; showGift_animation compares it, as a string, with the room id
     * of incoming gift events.
     */
    private int roomId;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    /**
     * True only when the custom-capture extra is set; it selects between SDK camera preview and
     * the file-based capture in startLocalPreview.
     */
    private boolean mIsCustomCaptureAndRender;
    private String mVideoFilePath;
    private int mAppScene;
    /**
     * With tag 1, mVideoView uses LayoutParamsBig and mVideoView_window uses LayoutParamsSmall;
     * changeSize swaps both and flips the value.
     */
    private int tag = 1;//1 窗体，0大屏
    /**
     * Replaced by the intent's string extras in initImmersionBar, so the empty defaults hold only
     * until then.
     */
    private String video_id = "", type = "", receive_user_id = "";
    /**
     * Read by startSDKLocalPreview for the camera choice and by the camera-switch click, which
     * passes 1 or 0 to custom capture.
     */
    private boolean is_front = true;//前置还是后置
    private boolean is_Voice = false;//语音
    /**
     * Despite the comment, toggling it hides the local window and stops sending local video
     * through muteLocalVideo.
     */
    private boolean is_mute = false;//是否关闭摄像头
    private boolean is_top = true;//是否悬置于顶部
    /**
     * Id of the last clicked gift in the panel; while empty, the send button only shows a
     * pick-a-gift toast.
     */
    private String select_id = "";
    /**
     * Makes the low-balance recharge dialog appear at most once per call, since it is set false
     * before the dialog is shown.
     */
    private boolean showRecharge = true;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mIvJingyin)
    ImageView mIvJingyin;
    @BindView(R.id.mTvTime)
    Chronometer mTvTime;
    @BindView(R.id.tv_dice)
    ImageView ivDice;
    @BindView(R.id.dice_view)
    DiceView diceView;

    @BindView(R.id.mLayNum)
    LinearLayout mLayNum;
    @BindView(R.id.mRecyclerView_num)
    RecyclerView mRecyclerView_num;


    @BindView(R.id.mLaySend)
    LinearLayout mLaySend;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mTvBean_balance)
    TextView mTvBean_balance;
    @BindView(R.id.mTvSend_num)
    TextView mTvSend_num;
    @BindView(R.id.mTvChange_camera)
    ImageView mTvChange_camera;

    @BindView(R.id.iv_link)
    ImageView ivLink;
    @BindView(R.id.mEtNum)
    EditText mEtNum;
    @BindView(R.id.mIvGift)
    ImageView mIvGift;
    @BindView(R.id.mTvGift_num)
    TextView mTvGift_num;
    @BindView(R.id.mIvSendGift_head)
    CircleImageView mIvSendGift_head;
    @BindView(R.id.mTvNickName_gift)
    TextView mTvNickName_gift;
    @BindView(R.id.mTvName_gift)
    TextView mTvName_gift;
    @BindView(R.id.mLaySendGift)
    RelativeLayout mLaySendGift;
    @BindView(R.id.mLayGift_animation)
    LinearLayout mLayGift_animation;
    private SVGAParser parser;
    private FrameLayout mFlyVideoChat;
    private ImageView mIvBg;
    /**
     * True until the first non-empty gift list has built the page dots; later loads only reset the
     * selected dot.
     */
    private boolean is_first = true;
    /**
     * Both parameter objects are shared between the two video views and swapped between them in
     * changeSize.
     */
    private RelativeLayout.LayoutParams LayoutParamsBig;
    private RelativeLayout.LayoutParams LayoutParamsSmall;
    private ImageView mIvHead_voice;
    private TextView mTvName;
    /**
     * Remote user id, overwritten by every onUserVideoAvailable event; used for fill mode, profile
     * fetch, follow, gift recipient and the impression screen.
     */
    private String user_Id = "";//切换窗体或者大屏,大屏用户
    /**
     * Guards the profile and connect-call requests so they go out on the first video-available
     * event only.
     */
    private String is_first_data = "0";//是否是第一次收到通知,0是，1不是
    /**
     * Stays "0" until the remote video is first reported; the 10-second callTimer ends the call if
     * it is still "0".
     */
    private String is_crash = "0";//判断是否网络崩了
    private LinearLayout ly_time;
    private TextView tv_time;
    /**
     * True while the anchor's 60-second countdown is ticking, so repeated billing replies do not
     * restart it.
     */
    private boolean istime = false;
    private LayoutInflater mInflater;
    private LinearLayout dotLayout;
    private ViewPager viewPager;
    private List<View> mPagerList;
    private int pageCount;
    /**
     * Gift pager state: pageSize gifts fit on one page, and curIndex is the page whose dot is
     * currently drawn as selected.
     */
    private int currPage;
    private int pageSize = 8;
    private int curIndex = 0;
    /**
     * Replaced with one adapter per page each time the gift list loads.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    private List<Model> mDataList;
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;
    private SVGAImageView mSVGAImageview;
    private MediaPlayer mediaPlayer;
    /**
     * Also read by callTimer: more than one very-bad report before the 10 s deadline picks the
     * "your network" message over the "peer's network" one.
     */
    int qualityCount = 0;


    /**
     * Besides returning the layout, registers this screen as the static instance and finishes any
     * live-stream audience or anchor screen still held in those classes' static fields, so they
     * are closed when a call opens.
     */
    @Override
    public int getLayoutId() {
        mVideoChatActivity = this;
        if (MuitTCAudienceActivity.mMuitTCAudienceActivity != null)
            MuitTCAudienceActivity.mMuitTCAudienceActivity.finish();
        if (TCAudienceActivity.mTCAudienceActivity != null)
            TCAudienceActivity.mTCAudienceActivity.finish();
        if (MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity != null)
            MuitTCCameraAnchorActivity.mMuitTCCameraAnchorActivity.finish();
        if (TCCameraAnchorActivity.mTCCameraAnchorActivity != null)
            TCCameraAnchorActivity.mTCCameraAnchorActivity.finish();

        return R.layout.activity_tab3_video_chat;

    }


    /**
     * Presenter that makes the network requests whose results come back through the View callbacks
     * below.
     */
    @Override
    public VideoChatContract.Presenter createPresenter() {
        return new VideoChatPresenter(mContext);
    }

    /**
     * Does the call setup along with the status bar: it shows a loading dialog that stays until
     * remote video arrives, or until callTimer gives up, and prepares the SDK that enterRoom in
     * initViews calls into.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        initProgressDialog(null, false, "正在加载视频...");
        showProgressDialog();

        Intent intent = getIntent();
        // Missing int extras read as 0; the role defaults to anchor when none is given.
        mAppScene = intent.getIntExtra(KEY_APP_SCENE, 0);
        final int sdkAppID = intent.getIntExtra(KEY_SDK_APP_ID, 0);
        roomId = intent.getIntExtra(KEY_ROOM_ID, 0);
        String userId = intent.getStringExtra(KEY_USER_ID);
        String userSig = intent.getStringExtra(KEY_USER_SIG);
        type = intent.getStringExtra(KEY_TYPE);
        video_id = intent.getStringExtra(VIDEO_ID);
        receive_user_id = intent.getStringExtra(KEY_RECEIVE_USER_ID);
        final int userRole = intent.getIntExtra(KEY_ROLE, TRTCCloudDef.TRTCRoleAnchor);
        mIsCustomCaptureAndRender = intent.getBooleanExtra(KEY_CUSTOM_CAPTURE, false);

        // Room parameters for enterRoom; the last two constructor arguments are passed as empty
        // strings.
        mTRTCParams = new TRTCCloudDef.TRTCParams(sdkAppID, userId, userSig, roomId, "", "");
        mTRTCParams.role = userRole;

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks a call in progress; each exit path writes "0" back.
        PreferencesManager.getInstance().setIs_video("1");

        // Beauty control panel laid over the whole screen (-1 is MATCH_PARENT) with its beauty
        // icon hidden.
        TiPanelLayout layout = new TiPanelLayout(this).init(TiSDKManager.getInstance());
        layout.tiBeautyIV.setVisibility(View.GONE);
        addContentView(layout, new FrameLayout.LayoutParams(-1, -1));

        mTRTCVideoStreams = new ArrayList<TRTCVideoStream>();

        // Must run before initViews, because enterRoom dereferences mTRTCCloud, which is created
        // here.
        initTRTCSDK();
    }


    /**
     * Returns 0 when the brand's gesture-navigation setting is on, otherwise the navigation bar
     * height if that bar is visible; the context must be an Activity because of the cast.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        return getCurrentNavigationBarHeight((Activity) context);
    }

    // 判断虚拟导航键是否打开
    public static boolean navigationGestureEnabled(Context context) {
        // A missing setting reads as the default 0, so the method returns false unless the brand's
        // key is present and non-zero.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * Picks a Settings.Global key name from Build.BRAND, compared case-insensitively; an empty or
     * unlisted brand gets the same default key as the first listed brand.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) return "navigationbar_is_min";
        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    // 获取虚拟导航键高度
    public static int getCurrentNavigationBarHeight(Activity activity) {
        // Height is reported only while the bar view is visible, so a hidden bar gives 0 even
        // though the dimension resource exists.
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    // 虚拟导航键是否显示
    public static boolean isNavigationBarShown(Activity activity) {
        // The system navigation bar background view is looked up in this activity's window; when
        // absent the bar counts as not shown.
        View vp = activity.findViewById(android.R.id.navigationBarBackground);
        if (vp == null) {
            return false;
        }

        //获取虚拟按键的视图，如果不是全屏模式是可以看到的
        return vp.getVisibility() != View.GONE && vp.getVisibility() != View.INVISIBLE;
    }

    // 获取虚拟导航键高度
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, which leaves result at
        // 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets up the views, fixes the two video view sizes and then joins the room; the SDK must
     * already exist from initImmersionBar.
     */
    @Override
    public void initViews() {
        // The camera-off button is hidden when the local user is an anchor (is_anchor "1").
        mIvJingyin.setVisibility(PreferencesManager.getInstance().getIs_anchor().equals("1") ? View.GONE : View.VISIBLE);
        viewPager = findViewById(R.id.viewpager);
        dotLayout = findViewById(R.id.ll_dot);
        mSVGAImageview = findViewById(R.id.mSVGAImageview);
        parser = new SVGAParser(mContext);
        // Created with no data; initData supplies the fixed quantity presets.
        giftNumAdapter = new GiftNumAdapter(null);
        mRecyclerView_num.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView_num.setAdapter(giftNumAdapter);
        mFlyVideoChat = findViewById(R.id.mFlyVideoChat);
        mIvBg = findViewById(R.id.mIvBg);
        mIvHead_voice = findViewById(R.id.mIvHead_voice);
        mTvName = findViewById(R.id.mTvName);
        ly_time = findViewById(R.id.ly_time);
        tv_time = findViewById(R.id.tv_time);
        LayoutParamsBig = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The small window is 218 by 384 pixels, not dp, pinned top-right 87 dp below the top and
        // 10 dp from the right edge.
        LayoutParamsSmall = new RelativeLayout.LayoutParams(218, 384);
        LayoutParamsSmall.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LayoutParamsSmall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LayoutParamsSmall.setMargins(0, ScreenUtils.dp2px(87), ScreenUtils.dp2px(10), 0);
        // Initial arrangement matches tag = 1: remote full size, local preview small.
        mVideoView.setLayoutParams(LayoutParamsBig);
        mVideoView_window.setLayoutParams(LayoutParamsSmall);

        // The custom capture objects must exist before enterRoom, because the preview started
        // there uses them.
        if (mIsCustomCaptureAndRender) {
            initCustomCapture();
        }

        enterRoom();

        mVideoView_window.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Applies every local setting before joining: capture mode, local preview, audio upload,
     * beauty smoothing at level 5, fill modes, speaker output and encoder parameters, then
     * enterRoom with the scene from the intent.
     */
    private void enterRoom() {
        mTRTCCloud.enableCustomVideoCapture(mIsCustomCaptureAndRender);
        startLocalPreview(true);
        mTRTCCloud.startLocalAudio();//开启声音上传
        mTRTCCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);//大小填充的方式，FILL为填充满状态,超出部分会照成画质不清晰
        mTRTCCloud.setRemoteViewFillMode(user_Id, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        enableAudioHandFree(true);//开启扬声器

        setTRTCCloudParam();
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
    }


    /**
     * Started in onEnterRoom for non-anchors and cancelled in onDestroy.
     */
    private TimeRecord timeRecord;

    /**
     * Reports a completed watch task (type 1, complete 1) for the current app user; the URL from
     * Api.getUrl and the separate arguments carry the same three values.
     */
    private void signscore_watch() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("is_complete", "1"));
        String url = Api.getUrl(Api.WsMethod.signscore_watch, params);
        Api.getApiService()
                .signscore_watch(url, PreferencesManager.getInstance().getAppUserId(),
                        "1", "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // A blank response is ignored before parsing, since parsing an empty
                        // string gives no JSON object.
                        if (TextUtils.isEmpty(result.trim()))
                            return;
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                        // The check compares the element's JSON text, so a numeric code 0 matches;
                        // the server message is then shown as a toast.
                        if (jsonObject.get("code").toString().equals("0")) {
                            ToastUtil.showShortToast(jsonObject.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + throwable.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }

                }, false, false, "加载中..."));
    }

    /**
     * true routes audio to the loudspeaker, false to the earpiece.
     */
    private void enableAudioHandFree(boolean enable) {
        if (enable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            Log.e("enableAudioHandFree", "11111");
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            Log.e("enableAudioHandFree", "22222");
        }
    }

    /**
     * The file path is read here so startCustomLocalPreview can feed that file to the SDK in place
     * of the camera.
     */
    private void initCustomCapture() {
        mCustomCapture = new TestSendCustomVideoData(this);
        mCustomRender = new TestRenderVideoFrame(this);
        mVideoFilePath = getIntent().getStringExtra(KEY_VIDEO_FILE_PATH);
    }


    /**
     * Attaches the listener to the shared SDK instance; each hang-up path detaches it and calls
     * destroySharedInstance.
     */
    private void initTRTCSDK() {
        mTRTCListener = new TRTCCloudListenerImpl(this);
        Log.e("initTRTCSDK", TRTCCloud.getSDKVersion() + "  bbb");
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);


        mTRTCCloud.enableCustomVideoCapture(mIsCustomCaptureAndRender);
    }

    /**
     * Inner, non-static listener: the weak reference is null-checked only where code goes through
     * activity, while other callbacks use the outer fields directly.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<VideoChatActivity> mActivityRef;

        public TRTCCloudListenerImpl(VideoChatActivity activity) {
            mActivityRef = new WeakReference<VideoChatActivity>(activity);
        }

        /**
         * Any SDK error leaves the room and closes the screen.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.i(TAG, "onError: errCode = " + errCode + " errMsg = " + errMsg);
            VideoChatActivity activity = mActivityRef.get();
            activity.exitRoom();
            activity.finish();
        }

        /**
         * result is non-negative on success and negative when joining failed.
         */
        @Override
        public void onEnterRoom(long result) {
            Log.i(TAG, "onEnterRoom: elapsed = " + result);
            VideoChatActivity activity = mActivityRef.get();
            if (activity != null) {
                // On success the speaker route and mix settings are applied again now that the
                // room exists.
                if (result >= 0) {
                    enableAudioHandFree(true);
                    activity.updateCloudMixtureParams();
                    // Only non-anchors ("0") start the 60 000 ms TimeRecord whose task reports the
                    // watch task through signscore_watch.
                    if ("0".equals(PreferencesManager.getInstance().getIs_anchor())){
                        timeRecord = new TimeRecord(1*60*1000, new TimeRecord.DoTaskListener() {
                            @Override
                            public void doTask() {
                                signscore_watch();
                            }
                        });
                        timeRecord.start();
                    }
                } else {
                    // On failure the room is left, but the screen is not finished here.
                    Toast.makeText(activity, "加入房间失败", Toast.LENGTH_SHORT).show();
                    activity.exitRoom();
                }

            }
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
        }

        @Override
        public void onUserEnter(String userId) {
            Log.i(TAG, "onUserEnter: userId = " + userId);
        }

        /**
         * Any remote user leaving ends the call: the elapsed seconds are read first, the SDK is
         * torn down, and call_over_call's reply opens the bill dialog that finishes the screen.
         */
        @Override
        public void onUserExit(String userId, int reason) {
            ToastUtil.showShortToast("对方已挂断");
            int time = getCallSeconds();

            mTvTime.stop();
            if (mTRTCCloud != null) {
                mTRTCCloud.setListener(null);
                mTRTCCloud.exitRoom();
            }
            // Nulling the field makes the later finish() skip its own listener removal and
            // exitRoom.
            mTRTCCloud = null;
            TRTCCloud.destroySharedInstance();
            PreferencesManager.getInstance().setIs_video("0");
            mPresenter.call_over_call(video_id, time + "");
        }

        /**
         * Fires on every change of a remote user's video; the first event starts billing-related
         * requests, and the available flag toggles between video and the avatar placeholder.
         */
        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            Log.e(TAG, "onUserVideoAvailable: userId = " + userId + " available = " + available);
            user_Id = userId;
            // First event only: loads the peer profile, which starts the clock and billing, and
            // reports the call as connected.
            if (is_first_data.equals("0")) {
                mPresenter.user_get_user_by_id(user_Id);
                mPresenter.call_connect_call(video_id);
            }
            // Marking the call as connected stops the 10-second callTimer from hanging up.
            is_first_data = "1";
            is_crash = "1";
            TRTCVideoStream newStream = new TRTCVideoStream();
            newStream.userId = userId;
            newStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            VideoChatActivity activity = mActivityRef.get();
            if (activity != null) {
                // Video on: the remote stream is bound to the full-size view, the loading dialog
                // closes, and the blurred-avatar placeholder is hidden.
                if (available) {
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView_window.setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userId, mVideoView);//将视频View绑定到mTRTCCloud中，第一个参数为成员的userID，第二个参数为承载视频画面的控件。若某个用户离开房间或者屏蔽了视频流，都务必将其对应的View移除
                    activity.updateCloudMixtureParams();
                    dismissProgressDialog();
                    mFlyVideoChat.setVisibility(View.GONE);
                    mTvChange_camera.setVisibility(View.VISIBLE);
                } else {
                    // Video off: the remote view is unbound, and the placeholder with the peer's
                    // avatar and name is shown in its place.
                    mVideoView.setVisibility(View.GONE);
                    mVideoView_window.setVisibility(View.VISIBLE);
                    mTRTCCloud.stopRemoteView(userId);
                    mFlyVideoChat.setVisibility(View.VISIBLE);
                    mTvChange_camera.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.d(TAG, "onUserSubStreamAvailable: ");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.i(TAG, "onUserAudioAvailable: userId = " + userId + " available = " + available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            Log.i(TAG, "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
        }

        @Override
        public void onNetworkQuality(final TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // qualityCount is never reset, so the warning toast fires only once, on exactly the
            // tenth report with quality value 5.
            if (trtcQuality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
                ++qualityCount;
            }
            if (qualityCount == 10) {
                ToastUtil.showLongToast("您当前的网络情况不佳");
            }
            // Logs local quality together with the first remote entry when the SDK supplies one.
            if (null != arrayList && !arrayList.isEmpty())
                Log.d("VideoQuanlity", "localQuality: " + trtcQuality.quality + "______________________remoteQuanlity: " + arrayList.get(0).quality);
            else
                Log.d("VideoQuanlity", "localQuality: " + trtcQuality.quality + "______________________");
        }


        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            Log.e("onAudioRouteChanged",
                    newRoute + " - " + oldRoute);
        }

        /**
         * Payloads are the Gson JSON of DiceEntity written by sendDiceMsg; commands with other ids
         * are ignored.
         */
        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            if (cmdID == 1) {//cmdID 1 为骰子游戏消息
                handleDiceMsg(message);
            }
        }
    }

    /**
     * Dice protocol: code 1 invites the peer, who answers 5 (accept) or 4 (reject); 3 carries a
     * finished roll and 2 closes the game on both sides.
     */
    private void sendDiceMsg(DiceEntity diceEntity) {
        //相当于信令
        byte[] bytes = new Gson().toJson(diceEntity).getBytes();
        // Sent on command id 1 with the reliable and ordered flags both false; the bytes use the
        // platform default charset, as does the decoding in handleDiceMsg.
        mTRTCCloud.sendCustomCmdMsg(1, bytes, false, false);
    }

    /**
     * Parses an incoming dice message and updates the local game view for its status code.
     */
    private void handleDiceMsg(byte[] message) {
        try {
            DiceEntity diceEntity = new Gson().fromJson(new String(message), DiceEntity.class);
            LogUtils.e("VideoChatActivity", "收到摇色子的消息" + diceEntity.toString());
            // Status codes other than 1 to 5 are ignored.
            switch (diceEntity.getStatuCode()) {
                case 1://对方请求开始骰子游戏
                    requestDiceGameDialog();
                    break;
                case 2://关闭骰子游戏
                    ToastUtil.showLongToast(R.string.gameover);
                    diceView.setVisibility(View.GONE);
                    break;
                case 3://对方骰子的结果
                    diceView.setDiceHimData(diceEntity);
                    break;
                case 4://对方拒绝游戏请求,提示
                    ToastUtil.showLongToast(R.string.him_reject_dice);
                    break;
                case 5://对方同意摇色子，打开游戏界面
                    diceView.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            // A malformed payload, or any other exception, is logged and dropped, so the game
            // state stays as it was.
            LogUtils.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Invitation dialog, built on the first invite and reused after that.
     */
    private AlertDialog diceDialog;

    /**
     * Confirming hides the local dice view and sends code 2 so the peer closes its view too; the
     * negative button just dismisses.
     */
    private void exitDiceDialog() {
        new AlertDialog.Builder(this).setCancelable(true)
                .setTitle("提示")
                .setMessage("现在正在进行游戏，是否退出？")
                .setPositiveButton("退出", (dialogInterface, i) -> {
                    diceView.setVisibility(View.GONE);
                    sendDiceMsg(new DiceEntity(2, null));
                })
                .setNegativeButton("返回", ((dialogInterface, i) -> {

                })).show();
    }

    /**
     * Reusing one dialog and checking isShowing keeps repeated invites from stacking several
     * dialogs.
     */
    private void requestDiceGameDialog() {
        if (diceDialog == null)
            diceDialog = new AlertDialog.Builder(this).setCancelable(true)
                    .setTitle("提示")
                    .setMessage("对方邀请你一起玩小游戏")
                    .setPositiveButton("接受", (dialogInterface, i) -> {
                        diceView.setVisibility(View.VISIBLE);
                        sendDiceMsg(new DiceEntity(5, null));
                    })
                    .setNegativeButton("拒绝", ((dialogInterface, i) -> {
                        sendDiceMsg(new DiceEntity(4, null));
                    })).create();
        // Accepting shows the game and answers 5, rejecting answers 4; both replies go back
        // through sendDiceMsg.
        if (!diceDialog.isShowing())
            diceDialog.show();

    }

    /**
     * Null check needed because hang-up paths set mTRTCCloud to null.
     */
    private void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * Main stream is encoded portrait at 960x540, 15 fps and 600 kbps, with the server controlling
     * QoS and clarity preferred.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
        encParam.videoFps = 15;
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);

        // Server-side QoS control with a clarity preference, as opposed to smoothness.
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.VideoQosControlServer;
        qosParam.preference = TRTCCloudDef.TRTCVideoQosPreferenceClear;

        mTRTCCloud.setNetworkQosParam(qosParam);

        // Small-stream parameters are built but handed over with small-stream encoding switched
        // off, and the remote big stream is requested.
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = 100;
        smallParam.videoFps = 15;
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // 是否启用小流编码功能
        mTRTCCloud.enableEncSmallVideoStream(false, smallParam);

        // 设置期望(大画面)视频流类型
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Render target added to the small window when custom rendering is used.
     */
    private TextureView textureView;

    /**
     * Chooses SDK camera preview or file-based custom capture by mIsCustomCaptureAndRender.
     */
    private void startLocalPreview(boolean isFrontCamera) {
        if (!mIsCustomCaptureAndRender) {
            startSDKLocalPreview(isFrontCamera);
        } else {
            startCustomLocalPreview(isFrontCamera);
        }
    }

    /**
     * true starts file capture and renders local frames as 2D textures into a new TextureView in
     * the small window; false stops capture and rendering.
     */
    private void startCustomLocalPreview(boolean isFrontCamera) {
        if (isFrontCamera) {
            if (mCustomCapture != null) {
                mCustomCapture.start(mVideoFilePath, 1);
            }
            // The render listener is registered before the null check, so it is set even if
            // mCustomRender was not created.
            mTRTCCloud.setLocalVideoRenderListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, mCustomRender);
            if (mCustomRender != null) {
                textureView = new TextureView(this);
                mVideoView_window.addVideoView(textureView);
                mCustomRender.start(textureView);
            }
        } else {
            // Stopping is null-guarded because both objects exist only in custom-capture mode.
            if (mCustomCapture != null) {
                mCustomCapture.stop();
            }
            if (mCustomRender != null) {
                mCustomRender.stop();
            }
        }
    }

    /**
     * The front or back camera choice comes from the is_front field, not from the argument.
     */
    private void startSDKLocalPreview(boolean isFrontCamera) {
        if (mVideoView_window != null) {
            // The local preview goes into the small window by default.
            mTRTCCloud.startLocalPreview(is_front, mVideoView_window);
        } else {
            ToastUtil.showShortToast("无法找到一个空闲的 View 进行预览，本地预览失败。");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Timers are cancelled first so none of their callbacks fire after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (null != timeRecord) {
            timeRecord.cancel();
            timeRecord = null;
        }
        if (null != callTimer) {
            callTimer.cancel();
            callTimer = null;
        }
        super.onDestroy();
        // The dice view and the looping dice sound are released after the base class teardown.
        diceView.destroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // mediaPlayer exists only once a dice roll has started, hence the null check.
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }


    /**
     * Pairs a user id with a stream type.
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    //云端混流参数
    private void updateCloudMixtureParams() {
        // Mix canvas is 544x960 with only the local user placed full-frame at z-order 0, so the
        // config does not depend on the remote user and is the same on each call.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0;
        config.bizId = 0;
        config.videoWidth = 544;
        config.videoHeight = 960;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = 1000;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // Video mixes at 15 fps and 1000 kbps; audio at 48 000 Hz mono and 64 kbps; appId and
        // bizId are 0.
        TRTCCloudDef.TRTCMixUser trtcMixUser = new TRTCCloudDef.TRTCMixUser();
        trtcMixUser.userId = mTRTCParams.userId;
        trtcMixUser.zOrder = 0;
        trtcMixUser.x = 0;
        trtcMixUser.y = 0;
        trtcMixUser.width = 544;
        trtcMixUser.height = 960;


        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(trtcMixUser);

        // Applied after a successful join and again each time remote video becomes available.
        mTRTCCloud.setMixTranscodingConfig(config);
    }

    /**
     * Shared teardown for every way the screen closes; it runs before the base finish so the SDK
     * and billing loop stop first.
     */
    @Override
    public void finish() {
        // The listener is removed before exitRoom so SDK callbacks such as onUserExit do not run
        // on a closing screen.
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
            mTRTCCloud.exitRoom();
        }

        // Stops the 30-second billing poll; without this mRunnable would keep posting requests.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Clears the static handle so other screens no longer see an active call.
        mVideoChatActivity = null;
        mTRTCCloud = null;
        // Runs even when a hang-up path already destroyed the instance; mTRTCCloud is null
        // afterwards either way.
        TRTCCloud.destroySharedInstance();
        PreferencesManager.getInstance().setIs_video("0");

        // Custom capture objects are stopped only if they were created.
        if (mCustomCapture != null) {
            mCustomCapture.stop();
        }
        if (mCustomRender != null) {
            mCustomRender.stop();
        }

        super.finish();
    }

    /**
     * Wires the follow button, dice game callbacks, gift quantity pickers and the SVGA stop
     * callback.
     */
    @Override
    public void initListeners() {
        mTvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
            }
        });
        ivLink.setOnClickListener(this);
        // The DiceView builder takes Kotlin lambdas, so each Java callback returns null to stand
        // for Unit.
        diceView.addDiceListener(diceViewBuilder -> {
            diceViewBuilder.startDice(() -> {
                // The looping dice sound is created on first use and reused; openDice and
                // closeDice only pause it.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(this, R.raw.dice_audio);
                    mediaPlayer.setLooping(true);
                }
                mediaPlayer.start();
                return null;
            });
            diceViewBuilder.openDice(() -> {
                if (mediaPlayer != null)
                    mediaPlayer.pause();
                return null;
            });
            // A finished local roll is sent to the peer as code 3 with its result.
            diceViewBuilder.endDice(diceResult -> {
                sendDiceMsg(new DiceEntity(3, diceResult));
                return null;
            });
            diceViewBuilder.closeDice(() -> {
                sendDiceMsg(new DiceEntity(2, null));
                if (mediaPlayer != null)
                    mediaPlayer.pause();
                return null;
            });
            diceViewBuilder.repeatDice(() -> {
                sendDiceMsg(new DiceEntity(1, null));//请求游戏
                ToastUtil.showShortToast("等待对方接受游戏");
                return null;
            });
            // Closing sends code 2; repeatDice sends a new invitation (code 1), the same as the
            // dice button.
            return null;
        });
        // Quantity presets act like radio buttons: every entry is cleared, the clicked one is
        // marked, and its id becomes the quantity label that gift sending reads.
        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter act, View view, int position) {
                List<CategoryEntity> dataList = act.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Clearing every entry first keeps exactly one preset selected.
                        for (int i = 0; i < dataList.size(); i++) {
                            CategoryEntity articleEntity = dataList.get(i);
                            articleEntity.setSelect(false);
                        }
                        CategoryEntity articleEntity = dataList.get(position);
                        articleEntity.setSelect(true);
                        // The label text is what gift_send_gift receives as the quantity.
                        mTvSend_num.setText(dataList.get(position).getId());
                        giftNumAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Typed quantities overwrite the label; clearing the field leaves the label empty.
            @Override
            public void afterTextChanged(Editable editable) {
                mTvSend_num.setText(editable.toString());
            }
        });
        // Stopping at the first repeat makes each gift animation play once.
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                stopSVGA();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the fixed quantity presets and starts the 10-second wait for the remote video.
     */
    @Override
    public void initData() {
        // Presets run from 1314 down to 1; each entry's id is read as the quantity on selection.
        List<CategoryEntity> dataList = new ArrayList<>();
        CategoryEntity categoryEntity = new CategoryEntity("一生一世", "1314");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("天长地久", "999");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("我爱你", "520");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("爱上你", "230");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("要抱抱", "188");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("爱你久久", "99");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("顺顺利利", "66");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("双宿双飞", "22");
        dataList.add(categoryEntity);
        categoryEntity = new CategoryEntity("一心一意", "1");
        dataList.add(categoryEntity);

        giftNumAdapter.setNewData(dataList);


        // Watchdog of 10 000 ms with 1 000 ms ticks that do nothing; only onFinish matters.
        callTimer = new CountDownTimer(10 * 1000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Still "0" means no remote video arrived within 10 s, so the call is ended.
                if (is_crash.equals("0")) {
                    dismissProgressDialog();
                    // Example: two very-bad quality reports before the deadline give qualityCount
                    // 2, so the local-network message is shown.
                    if (qualityCount > 1) {
                        ToastUtil.showShortToast("您当前网络不佳，通话已断开");
                    } else {
                        ToastUtil.showShortToast("对方网络不佳，通话已断开");
                    }
                    if (mTRTCCloud != null) {
                        mTRTCCloud.setListener(null);
                        mTRTCCloud.exitRoom();
                    }
                    mTRTCCloud = null;
                    TRTCCloud.destroySharedInstance();
                    PreferencesManager.getInstance().setIs_video("0");
                    // finish() then skips exitRoom, because mTRTCCloud was set to null just above.
                    finish();
                }
            }
        }.start();
    }

    /**
     * Swaps which video view is full-size; tag records the current arrangement.
     */
    private void changeSize() {
        if (tag == 1) {
            mVideoView_window.setLayoutParams(LayoutParamsBig);
            mVideoView.setLayoutParams(LayoutParamsSmall);
            // bringToFront draws the newly small view on top of the full-size one.
            mVideoView.bringToFront();
            tag = 0;
        } else {
            mVideoView.setLayoutParams(LayoutParamsBig);
            mVideoView_window.setLayoutParams(LayoutParamsSmall);
            mVideoView_window.bringToFront();
            tag = 1;
        }
    }


    /**
     * Single dispatcher for all clickable views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the visibility of the dice button.
            case R.id.iv_dice_game:
                ivDice.setVisibility(ivDice.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.iv_link:
                mPresenter.video_create_data_collect("1", user_Id);
                break;
            case R.id.mTvGuaduan:
                hang_up();
                break;
            // Toggles local video: hides the small preview and stops or resumes sending the camera
            // image.
            case R.id.mIvJingyin:
                is_mute = !is_mute;
                mIvJingyin.setImageResource(is_mute ? R.drawable.icon_close_camera_normal : R.drawable.icon_close_camera_active);
                mVideoView_window.setVisibility(is_mute ? View.GONE : View.VISIBLE);
                mTRTCCloud.muteLocalVideo(is_mute);
                break;
            // Only custom capture switches the camera here (1 front, 0 back); for SDK preview the
            // flag is read when the preview starts.
            case R.id.mTvChange_camera:
                is_front = !is_front;
                if (mCustomCapture != null) {
                    if (is_front)
                        mCustomCapture.switchCamera(1);
                    else
                        mCustomCapture.switchCamera(0);
                }
                break;
            case R.id.mTvCharge:
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.mTvGift:
                mLaySendGift.setVisibility(View.VISIBLE);
                mPresenter.gift_get_list_buy();
                break;
            // With no gift selected the send is refused; the quantity is the label text, preset or
            // typed.
            case R.id.mTvSend:
                if (TextUtils.isEmpty(select_id)) {
                    ToastUtil.showShortToast("请选择礼物");
                    return;
                }
                // When the intent's receive_user_id is the local user, the gift goes to the remote
                // user_Id, otherwise to receive_user_id.
                if (receive_user_id.equals(PreferencesManager.getInstance().getUserId()))
                    mPresenter.gift_send_gift(user_Id, video_id, select_id, "1", mTvSend_num.getText().toString(), "1");
                else
                    mPresenter.gift_send_gift(receive_user_id, video_id, select_id, "1", mTvSend_num.getText().toString(), "1");
                break;
            case R.id.mIvClose_Gift:
                mLaySendGift.setVisibility(View.GONE);
                break;
            // Opens or closes the quantity preset list.
            case R.id.mTvSend_num:
                is_show = !is_show;
                mLayNum.setVisibility(is_show ? View.VISIBLE : View.GONE);
                break;
            // Sends the same game invitation (code 1) as the dice view's repeat action.
            case R.id.tv_dice:
                sendDiceMsg(new DiceEntity(1, null));//请求游戏
                ToastUtil.showShortToast("等待对方接受游戏");
                break;
        }
    }


    /**
     * Profile of the remote user; a null entity is ignored, which also means the clock and billing
     * never start.
     */
    @Override
    public void user_get_user_by_id(UserDetailsEntity entity) {
        if (entity != null) {
            GlideApp.with(mContext).load(entity.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            mTvNickName.setText(entity.getNickname());
            diceView.setOppositeInfo(entity.getHead_img(), entity.getNickname());
            mTvName.setText(entity.getNickname());
            ivLink.setVisibility(View.VISIBLE);
            // Follow icon from the profile's is_like; "1" shows the followed state.
            ivLink.setImageResource(entity.getIs_like().equals("1") ? R.mipmap.icon_details_like : R.mipmap.icon_details_unlike);
            // The blurred avatar (radius 14, sampling 4) fills the placeholder shown while the
            // remote video is off.
            GlideApp
                    .with(mContext)
                    .load(entity.getHead_img())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 4)))
                    .into(mIvBg);
            // Circle-cropped avatar for the same placeholder.
            GlideApp.with(mContext).load(entity.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvHead_voice);
            //主播才显示礼物数量,送礼
            if (entity.getIs_anchor().equals("1")) {
                // INVISIBLE rather than GONE keeps the send area's space in the layout for
                // non-anchor peers.
                mLaySend.setVisibility(View.VISIBLE);
            } else {
                //用户隐藏
                mLaySend.setVisibility(View.INVISIBLE);
            }
            // Call duration counts from profile arrival, not from room entry; getCallSeconds later
            // reads this chronometer's text.
            mTvTime.setBase(SystemClock.elapsedRealtime());//计时器清零
            mTvTime.start();
            // First balance deduction runs immediately. mRunnable then reschedules itself every 30
            // 000 ms until the bill arrives or finish() removes it.
            mRunnable.run();//提醒服务器,是否继续计费
        }
    }


    /**
     * End-of-call bill: the billing poll stops, and the screen closes only through the dialog's
     * buttons.
     */
    @Override
    public void call_over_call(VideoChatEntity call_over_call) {
        // Stops further balance deductions once the bill has arrived.
        mHandler.removeCallbacks(mRunnable);
        // Non-anchors get a bill with the trade count and amount and the option to rate the peer;
        // anchors get the other dialog.
        if (!PreferencesManager.getInstance().getIs_anchor().equals("1")) {
            //判断是是否主播，主播退出不弹框，用户退出弹框

            final VideoFinishDialog dialog = new VideoFinishDialog(mContext, call_over_call.getTrade_data().getNums(), call_over_call.getTrade_data().getAmount());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setCancleClickListener(new VideoFinishDialog.CancleClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            // The rate button opens the impression screen for the remote user before finishing.
            dialog.setClickListener(new VideoFinishDialog.ClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, HostImpressedActivity.class).putExtra("to_user_id", user_Id));
                    finish();
                }
            });
            dialog.show();
        } else {
            // Any exception while building or showing the anchor dialog is dropped, leaving the
            // screen open.
            try {
                final VideoFinish_aDialog dialog = new VideoFinish_aDialog(mContext, call_over_call.getTrade_data().getNums(), call_over_call.getTrade_data().getAmount());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setCancleClickListener(new VideoFinish_aDialog.CancleClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created and started in initData; cancelled in onDestroy.
     */
    CountDownTimer callTimer;

    //告诉视频开始计费
    @Override
    public void call_connect_call(CallEntity call_connect_call) {
        // Only the anchor side reacts: is_money 1 shows and starts the 60-second countdown unless
        // one is already ticking; any other value hides and cancels it.
        if (call_connect_call != null) {
            LogUtils.write("getIsMoney", call_connect_call.getIs_money() + "");
            Log.d(TAG, "call_connect_call: " + new Gson().toJson(call_connect_call));
            if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                if (call_connect_call.getIs_money() == 1) {
                    // Skipping while istime is true keeps a running countdown from being
                    // restarted.
                    if (istime) {
                        return;
                    }
                    Log.d(TAG, "call_connect_call: " + PreferencesManager.getInstance().getIs_anchor());
                    ly_time.setVisibility(View.VISIBLE);
                    if (timer != null) {
                        LogUtils.write("timerStart", call_connect_call.getIs_money() + "");
                        timer.start();
                    }
                } else {
                    ly_time.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }

    /**
     * Server reply to the follow toggle; is_like "1" means now followed, which sets the toast and
     * icon.
     */
    @Override
    public void video_create_data_collect(VideoEntity video_create_data_collect) {
        if (video_create_data_collect != null) {
            ToastUtil.showShortToast(video_create_data_collect.getIs_like().equals("1") ? "已关注" : "取消关注");
            ivLink.setImageResource(video_create_data_collect.getIs_like().equals("1") ? R.mipmap.icon_details_like : R.mipmap.icon_details_unlike);
        }

    }

    /**
     * Anchor countdown of 60 000 ms with 1 000 ms ticks; created with the activity and started
     * from billing replies.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            istime = true;
            // Integer division drops the remainder, so 42 500 ms remaining shows 42.
            tv_time.setText((l / 1000) + "秒");
        }

        // At the end istime clears so the next paying reply can start the countdown again.
        @Override
        public void onFinish() {
            istime = false;
            ly_time.setVisibility(View.GONE);

        }
    };
    /**
     * Created while the activity is constructed on the main thread, so the billing runnable runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Started from user_get_user_by_id; each run asks the presenter to deduct balance for
     * video_id.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.call_dec_balance_by_call(video_id);
            // Reposts itself every 30 000 ms, so billing calls continue until the bill arrives
            // (call_over_call) or finish() calls removeCallbacks on mHandler.
            mHandler.postDelayed(this, 30 * 1000);
        }
    };

    /**
     * Result of each balance deduction; error carries the failure cause when present.
     */
    @Override
    public void call_dec_balance_by_call(VideoChatEntity call_dec_balance_by_call, String error) {
        // Error "2" ends the call as a hang-up would and sends the user to login.
        if ("2".equals(error)) {
            overCall();
            App.goLoginNoToast();
            return;
        }
        // Insufficient balance with no entity: a non-anchor tears down the call and requests the
        // bill; an anchor does nothing in this branch.
        if (call_dec_balance_by_call == null && error.equals("蜜豆不足，通话结束")) {
            int time = getCallSeconds();
            mTvTime.stop();
            // Same teardown as overCall, without the zero-duration shortcut.
            if (!PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                if (mTRTCCloud != null) {
                    mTRTCCloud.setListener(null);
                    mTRTCCloud.exitRoom();
                }
                mTRTCCloud = null;
                TRTCCloud.destroySharedInstance();
                PreferencesManager.getInstance().setIs_video("0");
                mPresenter.call_over_call(video_id, time + "");
            }
        }

        // Anchors handle is_money exactly as in call_connect_call.
        if (call_dec_balance_by_call != null) {
            LogUtils.write("getIsMoney", call_dec_balance_by_call.getIs_money() + "");
            Log.d(TAG, "call_dec_balance_by_call: " + new Gson().toJson(call_dec_balance_by_call));
            if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                if (call_dec_balance_by_call.getIs_money() == 1) {
                    // This return also skips the recharge check below, which never applies to
                    // anchors anyway.
                    if (istime) {
                        return;
                    }
                    ly_time.setVisibility(View.VISIBLE);
                    Log.d(TAG, "call_dec_balance_by_call: " + PreferencesManager.getInstance().getIs_anchor());
                    if (timer != null) {
                        LogUtils.write("timerStart", call_dec_balance_by_call.getIs_money() + "");
                        timer.start();
                    }
                } else {
                    ly_time.setVisibility(View.GONE);
                    timer.cancel();
                }
            }
            // When getMore_time is 5 or less, a non-anchor gets the recharge prompt once;
            // showRecharge is cleared before showing so later replies skip it.
            if (call_dec_balance_by_call.getMore_time() <= 5 && showRecharge) {
                if (PreferencesManager.getInstance().getIs_anchor().equals("1"))
                    return;
                showRecharge = false;
                GoRechargeDialog dialog = new GoRechargeDialog(mContext, "5");
                dialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        startActivity(RechargeActivity.class);

                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void getError(int error) {

    }

    /**
     * Gives the presenter the activity's bindToLifecycle transformer for its requests.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Stopped only when running, from the SVGA repeat callback.
     */
    private void stopSVGA() {
        if (mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
    }

    /**
     * 设置ViewPage的小圆点
     */
    public void setOvalLayout() {
        // Later loads only move the selection back to the first dot, since the new pager starts at
        // page 0; the dots built on the first load are kept.
        if (!is_first) {
            // The reloaded pager is back on its first page, so the dots go back too.
            dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        // With no pages no dots are built and is_first stays true, so the next non-empty load
        // builds them.
        if (pageCount == 0) {
            return;
        }
        // Builds one dot per page on the first non-empty load.
        is_first = false;
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(mInflater.inflate(R.layout.dot, null));// 动态加载小圆点
        }
        // 默认显示第一页
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        // Page changes move the selected dot from curIndex to the new page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page adapter is refreshed so selection changes made on another page show
                // here.
                for (GridViewAdapter adapter : arr) {
                    adapter.notifyDataSetChanged();
                }

                // 取消圆点选中
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                dotLayout.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Builds the gift pages from the server list and shows the bean balance.
     */
    @Override
    public void gift_get_list_buy(GiftEntity gift_get_list_buy) {
        if (gift_get_list_buy != null) {
            mTvBean_balance.setText(gift_get_list_buy.getBean_balance());
            // Each load replaces the model list, so gift selection flags start cleared.
            mDataList = new ArrayList<>();
            for (int i = 0; i < gift_get_list_buy.getDatalist().size(); i++) {
                Model model = new Model();
                model.setId(gift_get_list_buy.getDatalist().get(i).getId());
                model.setImage(gift_get_list_buy.getDatalist().get(i).getPic_url());
                model.setMoney(gift_get_list_buy.getDatalist().get(i).getPrice());
                model.setName(gift_get_list_buy.getDatalist().get(i).getGift_name());
                mDataList.add(model);
            }

            mInflater = LayoutInflater.from(mContext);
            // 总的页数=总数/每页数量，并取整
            pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
            mPagerList = new ArrayList<View>();
            // Example: 17 gifts with pageSize 8 give ceil(2.125) = 3 pages, and 0 gifts give 0
            // pages and an empty pager.
            arr = new GridViewAdapter[pageCount];
            for (int i = 0; i < pageCount; i++) {

                // 每个页面都是inflate出一个新实例
                GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
                // Each page's adapter gets the full list together with its page index.
                final GridViewAdapter gridAdapter = new GridViewAdapter(mContext, mDataList, i);
                gridView.setAdapter(gridAdapter);
                // arr holds one adapter per page; onPageSelected refreshes them all.
                arr[i] = gridAdapter;
                // Clicks compare list indices with the row id from the adapter, so that id must be
                // the absolute index in mDataList for the right gift to change.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        for (int i = 0; i < mDataList.size(); i++) {

                            Model mod = mDataList.get(i);
                            // The clicked gift flips its selected flag and becomes select_id,
                            // while every other gift is deselected.
                            if (i == id) {
                                if (mod.isSelected()) {
                                    mod.setSelected(false);
                                } else {
                                    mod.setSelected(true);
                                }
                                select_id = mDataList.get(i).getId();
                                Log.i("tag", "==点击位置：" + i + "..id:" + id);
                                Log.i("tag", "==点击位置：" + i + "..id:" + id);
                            } else {
                                mod.setSelected(false);
                            }
                        }


                        Log.i("tag", "状态：" + mDataList.toString());
                        gridAdapter.notifyDataSetChanged();
                    }
                });
                mPagerList.add(gridView);
            }
            // A new pager adapter replaces the old one, then the dots are built or reset.
            viewPager.setAdapter(new ViewPagerAdapter(mPagerList, mContext));
            setOvalLayout();

        }
    }

    /**
     * After a successful send the gift list is reloaded, which also refreshes the balance, and the
     * panel returns to its defaults.
     */
    @Override
    public void gift_send_gift() {
        mPresenter.gift_get_list_buy();
        mLaySendGift.setVisibility(View.GONE);
        mLayNum.setVisibility(View.GONE);
        is_show = false;
        // Clearing the field fires afterTextChanged, which empties the label, so the label must be
        // set to "1" after this line.
        mEtNum.setText("");
        mEtNum.setFocusable(true);
        // Quantity returns to the default of 1.
        mTvSend_num.setText("1");
    }

    /**
     * The activity is its own contract view.
     */
    @Override
    public VideoChatContract.View createView() {
        return this;
    }


    /**
     * Shows a gift banner and SVGA effect for a gift event; events for any other room are ignored.
     */
    public void showGift_animation(String roomId, String head_img, String nickname, String gift_name, String gift_img, String nums, final String flash_url) {

        // Compared as strings, so the event's room id must be the plain decimal form of the int.
        if (!String.valueOf(this.roomId).equals(roomId))
            return;
        // Posted to the UI thread so this method can be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGift_num.setText(nums + " ");
                mTvNickName_gift.setText(nickname);
                GlideApp.with(getApplicationContext()).load(head_img).into(mIvSendGift_head);
                mTvName_gift.setText(gift_name);
                GlideApp.with(getApplicationContext()).load(gift_img).into(mIvGift);
                mLayGift_animation.setVisibility(View.VISIBLE);


                // Banner stays visible for 5 000 ms, re-shown on each 1 000 ms tick, and is hidden
                // on finish.
                CountDownTimer timer_one = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long l) {

                        mLayGift_animation.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        mLayGift_animation.setVisibility(View.GONE);
                    }
                };
                timer_one.start();
                // The SVGA view is shown before decoding; an animation starts only once the file
                // has loaded.
                mSVGAImageview.setVisibility(View.VISIBLE);
                try {
                    // A malformed URL is only logged; decoding errors are ignored, and the banner
                    // still shows.
                    parser.decodeFromURL(new URL(flash_url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            mSVGAImageview.setImageDrawable(drawable);
                            mSVGAImageview.startAnimation();

                        }

                        @Override
                        public void onError() {

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Back closes the gift panel first, then asks to leave an open dice game, and otherwise asks
     * to hang up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLaySendGift.getVisibility() == View.VISIBLE) {
                mLaySendGift.setVisibility(View.GONE);
            } else if (diceView.getVisibility() == View.VISIBLE) {
                exitDiceDialog();
            } else
                hang_up();
            // Back is consumed here, so it never closes the screen directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation; confirming runs overCall, cancelling only dismisses.
     */
    private void hang_up() {
        final InfoDialog dialog = new InfoDialog(mContext, "", "确认挂断吗？");
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确认");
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
                overCall();
            }
        });
        dialog.show();
    }

    /**
     * Ends the call after hang-up confirmation or a login-expired billing reply.
     */
    private void overCall() {
        // Duration in seconds is parsed from the chronometer's "MM:SS" or "H:MM:SS" text, so
        // "03:25" gives 205. While it still reads "00:00" (before the remote profile has loaded
        // and started it), the screen is simply finished and no call_over_call is sent.
        int time = getCallSeconds();

        if (time == 0) {
            finish();
            return;
        } else {
            // Tears down the SDK without finishing, so the screen stays up for the bill dialog
            // opened by call_over_call's reply.
            mTvTime.stop();
            if (mTRTCCloud != null) {
                mTRTCCloud.setListener(null);
                mTRTCCloud.exitRoom();
            }
            mTRTCCloud = null;
            TRTCCloud.destroySharedInstance();
            PreferencesManager.getInstance().setIs_video("0");
            // The reply comes back in call_over_call, which stops billing and shows the closing
            // dialog.
            mPresenter.call_over_call(video_id, time + "");
        }
    }

    /**
     * Reads the chronometer text as a count of seconds.
     */
    private int getCallSeconds() {
        String[] parts = mTvTime.getText().toString().split(":");
        int time = 0;
        for (String part : parts) {
            // Each field multiplies the running total by 60 before adding, so "1:02:03" gives
            // (1*60+2)*60+3 = 3723.
            time = time * 60 + Integer.parseInt(part);
        }
        return time;
    }
}
