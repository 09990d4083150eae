/*
 * Plays a live room for a viewer and lets that viewer chat, send gifts, report the host and take
 * one of four co-host ("link mic") slots coded "101" to "104". onCreate reads the room from the
 * intent, initView builds the views and starts the server requests, and startPlay enters the room
 * through the shared MLVBLiveRoom with this activity as its listener, so room events arrive
 * through the IMLVBLiveRoomListener callbacks and update the slots, the audience count, the chat
 * list and the danmaku. A link goes through startLinkMic, then joinPusher once the host accepts,
 * then stopLinkMic, and mIsBeingLinkMic and reason_a carry the state between them. Every chat line
 * passes through notifyMsg, which posts to the main thread. onDestroy leaves the room, recycles
 * the video views, ends any link and cancels the timers.
 */
package com.welbelix.sns.main.tab2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.AnnouncementEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.SingleChatListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.liveroom.CustomListener;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.MLVBLiveRoomImpl;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.MLVBCommonDef;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab2.singleChatList.SingleChatListActivity;
import com.welbelix.sns.main.tab2.singleChatRoom.NoticeDialog;
import com.welbelix.sns.main.tab2.videolist.utils.TCVideoInfo;
import com.welbelix.sns.main.tab2.videolist.utils.TCVideoListMgr;
import com.welbelix.sns.main.tab4.adapter.GiftNumAdapter;
import com.welbelix.sns.main.tab4.adapter.ReportAdapter;
import com.welbelix.sns.main.tab4.giftdemo.GridViewAdapter;
import com.welbelix.sns.main.tab4.giftdemo.Model;
import com.welbelix.sns.main.tab4.giftdemo.ViewPagerAdapter;
import com.welbelix.sns.main.tab4.videoDetails.ReportDialog;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.service.jPushEntity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.txlive.audience.TCFrequeControl;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.txlive.common.msg.TCChatMsgListAdapter;
import com.welbelix.sns.txlive.common.msg.TCSimpleUserInfo;
import com.welbelix.sns.txlive.common.net.TCHTTPMgr;
import com.welbelix.sns.txlive.common.ui.ErrorDialogFragment;
import com.welbelix.sns.txlive.common.utils.TCUtils;
import com.welbelix.sns.txlive.common.widget.TCInputTextMsgDialog;
import com.welbelix.sns.txlive.common.widget.TCSwipeAnimationController;
import com.welbelix.sns.txlive.common.widget.beauty.TCBeautyControl;
import com.welbelix.sns.txlive.common.widget.beauty.TCBeautyDialogFragment;
import com.welbelix.sns.txlive.common.widget.danmaku.TCDanmuMgr;
import com.welbelix.sns.txlive.common.widget.like.TCHeartLayout;
import com.welbelix.sns.txlive.common.widget.video.TCVideoView;
import com.welbelix.sns.txlive.common.widget.video.TCVideoViewMgr;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.TimeRecord;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TCAudienceActivity extends Activity implements IMLVBLiveRoomListener, View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, CustomListener {
    private static final String TAG = TCAudienceActivity.class.getSimpleName();

    /**
     * Static handle on the running instance. onCreate sets it, and both onDestroy and the exit
     * button clear it, so it is null whenever no audience screen is alive.
     */
    public static TCAudienceActivity mTCAudienceActivity;

    /**
     * Period in milliseconds between repeats of the waiting toast in showNoticeToast. A repeat
     * every 3000 ms keeps the "waiting for the host" text on screen for as long as a link request
     * is pending.
     */
    private static final long LINK_MIC_INTERVAL = 3 * 1000;
    /**
     * Guards startPlay and stopPlay so the room is entered once and left once. It turns true as
     * soon as enterRoom has been called, not when entry succeeds, so a failed entry still counts
     * as playing until showErrorAndQuit calls stopPlay.
     */
    private boolean mPlaying = false;
    private TXCloudVideoView mTXCloudVideoView;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private ListView mListViewMsg;
    private TextView mMemberCount;
    /**
     * Backing list shared with mChatMsgListAdapter. Only notifyMsg's main-thread runnable changes
     * it, and that runnable trims it back to 900 entries once it grows past 1000.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private TCFrequeControl mLikeFrequeControl;
    private TCHeartLayout mHeartLayout;
    private IDanmakuView mDanmuView;
    private TCDanmuMgr mDanmuMgr;

    /**
     * Room id passed to enterRoom, read from the "group_id" extra.
     */
    private String mGroupId = "";
    private String mPusherId;
    private String mPusherName;
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatar = "";
    /**
     * Viewer count shown in mMemberCount. It starts from the "member_count" extra read with
     * Long.decode (so "0x10" reads as 16, and text that isn't a number throws
     * NumberFormatException out of onCreate). initView adds one for this viewer, and join and quit
     * messages move it up and down without letting it drop below 0.
     */
    private long mCurrentAudienceCount;
    private TCBeautyControl mBeautyControl;

    /**
     * Play URL from the "play_url" extra, handed to enterRoom together with the video view.
     */
    private String video_url = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    /**
     * True while audio is on. The voice button flips it. While linked it drives the local mic and
     * the "anchor_disabled_<userID>" room field; otherwise it mutes or unmutes all remote audio. A
     * successful joinAnchor sets it back to true.
     */
    private boolean is_open = true;
    private String mCoverUrl = "";
    private String mTitle = "";

    /**
     * Bound to the main looper, so notifyMsg can be called from room callbacks on any thread and
     * still touch the list and its adapter only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RelativeLayout mControlLayer;
    /**
     * Hands out TCVideoView slots by user ID (applyVideoView) or by slot code
     * (getRoomViewByReason). onDestroy recycles it and sets it to null, so nothing may use it
     * after the activity is destroyed.
     */
    private TCVideoViewMgr mVideoViewMgr;
    /**
     * True only after joinAnchor has answered, whether with success or error. startLinkMic does
     * nothing while it is true, and stopLinkMic tears down only when it is true and then clears
     * it.
     */
    boolean mIsBeingLinkMic;
    long mLastLinkMicTime;

    private MLVBLiveRoom mLiveRoom;
    /**
     * The repeating "waiting" toast and the Timer that re-shows it. showNoticeToast creates both
     * lazily, and hideNoticeToast cancels both and sets them to null so the next request starts
     * fresh.
     */
    private Toast mNoticeToast;
    private Timer mNoticeTimer;

    private TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Hosts and co-hosts currently in the room, kept without duplicates by comparing userID
     * case-insensitively. onAnchorEnter adds to it and onDoAnchorExit removes from it.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<AnchorInfo>();

    private TextView mTvNickName, mTvTitle;
    private RelativeLayout mRlyWindow;

    //显示debug信息
    private boolean mShowLog;

    /**
     * One dialog instance reused for every error. showErrorAndQuit adds it only when it is not
     * already added, so errors arriving in a burst show a single dialog.
     */
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();

    /**
     * Show id from the intent. It is the event id for gifts, the key for the ranking page and
     * contribution list, and the filter that makes showGift_animation ignore animations for other
     * shows.
     */
    private String show_id = "";
    /**
     * Room id from the intent. It is sent with the announcement request and used by onAudioChange
     * to find this room in the fetched room list.
     */
    private String room_id = "";
    /**
     * Id, name and price of the selected gift. An empty select_id means nothing is selected, and
     * the send button refuses to send until a gift is picked. A successful Send clears the id.
     */
    private String select_id = "";//礼物id
    private String gift_select_name = "";//选中礼物的名字
    private String gift_select_money = "";//礼物的钱
    private GiftNumAdapter giftNumAdapter;//选择礼物的数量

    private RelativeLayout rl_root;
    private LinearLayout ly_zt;
    private LinearLayout ly2;
    private RecyclerView mWindowRecyclerView;
    private ReportAdapter mReportAdapter;
    private RelativeLayout mRlyReportWindow;

    /**
     * Latest RoomInfo for room_id, refreshed only by onAudioChange. muteMic reads its custom JSON,
     * so muteMic must not run before the first refresh has set it.
     */
    private RoomInfo room;

    TextView mTvNickName1, mTvNickName2, mTvNickName3, mTvNickName4;

    private LinearLayout mLayLink_Mic1;
    private LinearLayout mLayLink_Mic2;
    private LinearLayout mLayLink_Mic3;
    private LinearLayout mLayLink_Mic4;
    private CircleImageView mIvHead1, mIvHead2, mIvHead3, mIvHead4, mIvAvatar, mIvSendGift_head;
    private String mPusherAvatar;
    private ImageView mIvClose_voice;

    private LinearLayout mLayGift_animation;
    private TextView mTvNickName_gift, mTvName_gift, mTvGift_num;
    private ImageView mIvGift;
    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;

    private RelativeLayout mLaySendGift;
    private TextView mTvBean_balance, mTvSend_num, mTvSend;
    private LinearLayout mLayNum;
    private RecyclerView mRecyclerView_num;
    private EditText mEtNum;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<View> mPagerList;
    private LayoutInflater mInflater;
    /**
     * Gifts per GridView page. With 17 gifts, pageCount = ceil(17 / 8) = 3 pages holding 8, 8 and
     * 1 gifts.
     */
    private int pageSize = 8;//行*列
    private int pageCount;//几页?
    private int curIndex = 0;//当前页为如果是第一页的话 会显示小圆点
    private List<Model> mDataList;
    /**
     * One GridViewAdapter per gift page. inData replaces the array on every reload, and
     * onPageSelected refreshes every adapter in it so a selection made on one page shows on the
     * others.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    /**
     * True until setOvalLayout has built the page dots once. Later reloads only move the highlight
     * back to the first dot instead of adding dots again.
     */
    private boolean is_first=true;
    /**
     * Touch-down position (mPosX, mPosY) and touch-up position (mCurPosX, mCurPosY), compared in
     * setGestureListener to tell a horizontal swipe.
     */
    float mPosX;
    float mPosY;
    float mCurPosX;
    float mCurPosY;
    private String hint="蜜刻倡导绿色直播，对直播内容24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停账号！";
    /**
     * Room tips text from the last announcement response, shown by NoticeDialog. It stays empty
     * until that response arrives.
     */
    private String notice_contents="";
    /**
     * Slot code ("101" to "104") of this viewer's own link request, or empty when there is none.
     * It picks which slot to reset after a kick or on leaving the mic, and which video view gets
     * the mute icon when the mic is toggled.
     */
    String reason_a = "";

    /**
     * The two halves of the mMemberCount text, kept apart so a count change keeps the last gift
     * total and a new total keeps the count. For example, "房间5人" and "，礼物总值0" are concatenated
     * into one label.
     */
    private String roomInfo="";
    private String giftInfo="";

    private  UserDetailsEntity entity=null;

    /**
     * Reads the room and the current user, binds the shared live room, builds the views and enters
     * the room. initView must run before startPlay, because startPlay plays into
     * mTXCloudVideoView, which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start time is recorded first, before setup and entering the room. Nothing reads it
        // back.
        mStartPlayPts = System.currentTimeMillis();
        // Android requires requestWindowFeature to be called before content is added, so all
        // window flags and features are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTCAudienceActivity = TCAudienceActivity.this;

        setContentView(R.layout.activity_audience);

        Intent intent = getIntent();
        // Each extra that is absent yields null. mPusherName goes to getLimitString, and mPusherId
        // is sent with reports and gifts.
        mPusherId = intent.getStringExtra("pusher_id");
        video_url = intent.getStringExtra("play_url");
        mGroupId = intent.getStringExtra("group_id");
        mPusherName = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");

        // A missing or empty count leaves mCurrentAudienceCount at 0, which initView turns into 1
        // for this viewer.
        if (!TextUtils.isEmpty(intent.getStringExtra("member_count"))) {
            mCurrentAudienceCount = Long.decode(intent.getStringExtra("member_count"));
        }
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle=intent.getStringExtra("room_title");

        // This device's user. When no nickname is set, the user id is shown instead and is also
        // saved as the nickname through setNickName.
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatar = TCUserMgr.getInstance().getAvatar();

        mCoverUrl = getIntent().getStringExtra("cover_pic");
        show_id = getIntent().getStringExtra("show_id");
        room_id = getIntent().getStringExtra("room_id");

        mVideoViewMgr = new TCVideoViewMgr(this, null);

        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mUserId;
        }

        // Saves the nickname. Both callbacks post empty runnables, so the outcome changes nothing
        // here.
        TCUserMgr.getInstance().setNickName(mNickname, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

        // One shared room object built with MainActivity.instence. The custom listener receives
        // onAudioChange, and startPlay registers this activity for the remaining room events.
        mLiveRoom = MLVBLiveRoom.sharedInstance(MainActivity.instence);
        mLiveRoom.setCustomListener(this);


        initView();
        startPlay();

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.e("哎哎哎", "updateAnchors2");
        List<AnchorInfo> anchorList  = new ArrayList<>();
        anchorList =  mLiveRoom.updateAnchors2(true, null);
        Log.e("哎哎哎", " anchorList2 "+anchorList.size());
    }
    /**
     * 页面手势左右滑动
     */
    private void setGestureListener() {
        // Horizontal swipes on rl_root show or hide the chat list and the two info bars. For
        // example, a touch down at x=100 and up at x=180 moves 80 px to the right, which is over
        // the 50 px threshold, so the bars slide in from -2000 over 500 ms. The visibility checks
        // stop a repeated swipe from replaying the same animation.
        rl_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();

                        if (mCurPosX - mPosX > 50) {
                            if (ly_zt.getVisibility() != View.VISIBLE) {
                                TranslateAnimation mShowAction = new TranslateAnimation(-2000, 0.0f, 0.0f, 0.0f);
                                mShowAction.setDuration(500);
                                mListViewMsg.startAnimation(mShowAction);
                                ly_zt.startAnimation(mShowAction);
                                ly2.startAnimation(mShowAction);
                                mListViewMsg.setVisibility(View.VISIBLE);
                                ly_zt.setVisibility(View.VISIBLE);
                                ly2.setVisibility(View.VISIBLE);
                            }
                        } else if (mPosX - mCurPosX > 50) {

                            if (ly_zt.getVisibility() != View.GONE) {
                                TranslateAnimation mShowAction = new TranslateAnimation(0.0f, -2000, 0.0f, 0.0f);
                                mShowAction.setDuration(500);
                                ly_zt.startAnimation(mShowAction);
                                mListViewMsg.startAnimation(mShowAction);
                                ly2.startAnimation(mShowAction);
                                mListViewMsg.setVisibility(View.GONE);
                                ly_zt.setVisibility(View.GONE);
                                ly2.setVisibility(View.GONE);
                            }
                        }


                        break;
                    }

                    default: {

                    }
                }

                // Returning true for every action is what keeps ACTION_UP coming to this listener
                // after ACTION_DOWN, so the swipe can be measured at all.
                return true;
            }



    });
    }

    /**
     * Public accessors for the room id that onAudioChange and getAnnouncement use. Changing it
     * retargets both on their next call.
     */
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Looks up and wires all views, fills the fixed gift-count list, posts the reminder line and
     * starts the requests for announcement, report reasons and gifts.
     */
    private void initView() {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.audience_play_root);
        // The listener reads mTCSwipeAnimationController only when a touch arrives, and by then
        // the controller has been created further down this method.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTCSwipeAnimationController.processEvent(event);
            }
        });

        mControlLayer = (RelativeLayout) findViewById(R.id.anchor_rl_controllLayer);

        ly_zt = (LinearLayout) findViewById(R.id.ly_zt);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        rl_root = (RelativeLayout)findViewById(R.id.rl_root);
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        // The swipe controller moves the whole control layer, which is separate from the rl_root
        // gesture that hides only the chat and info bars.
        mTCSwipeAnimationController.setAnimationView(mControlLayer);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
        mListViewMsg.setVisibility(View.VISIBLE);
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        mTvNickName = (TextView) findViewById(R.id.mTvNickName);
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        // Passes the host name to TCUtils.getLimitString with a limit of 6.
        mTvNickName.setText(TCUtils.getLimitString(mPusherName, 6));
        mTvTitle.setText(mTitle);
        mRlyWindow = (RelativeLayout) findViewById(R.id.mRlyWindow);

        mIvClose_voice = (ImageView) findViewById(R.id.mIvClose_voice);

        // Text typed in this dialog comes back through onTextSend, which both shows it locally and
        // sends it.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mIvAvatar = (CircleImageView) findViewById(R.id.mIvHead);
        GlideApp.with(this).load(mPusherAvatar).into(mIvAvatar);

        mMemberCount = (TextView) findViewById(R.id.mMemberCount);
        // Counts this viewer on top of the count passed in. For example, member_count "12" shows
        // "房间13人，礼物总值0" until the announcement replaces the gift total.
        mCurrentAudienceCount=mCurrentAudienceCount+1;
        roomInfo="房间"+String.format(Locale.CHINA, "%d", mCurrentAudienceCount)+"人";
        giftInfo="，礼物总值0";
        mMemberCount.setText(roomInfo+giftInfo);

        // The adapter and notifyMsg share mArrayListChatEntity, so adding to the list and calling
        // notifyDataSetChanged is all a new line needs.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        mDanmuView = (IDanmakuView) findViewById(R.id.anchor_danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);

        mLayLink_Mic1 = (LinearLayout) findViewById(R.id.mLayLink_Mic1);
        mLayLink_Mic2 = (LinearLayout) findViewById(R.id.mLayLink_Mic2);
        mLayLink_Mic3 = (LinearLayout) findViewById(R.id.mLayLink_Mic3);
        mLayLink_Mic4 = (LinearLayout) findViewById(R.id.mLayLink_Mic4);
        mIvHead1=(CircleImageView) findViewById(R.id.mIvHead1);
        mIvHead2=(CircleImageView) findViewById(R.id.mIvHead2);
        mIvHead3=(CircleImageView) findViewById(R.id.mIvHead3);
        mIvHead4=(CircleImageView) findViewById(R.id.mIvHead4);
        mTvNickName1=(TextView)findViewById(R.id.mTvNickName1);
        mTvNickName2=(TextView)findViewById(R.id.mTvNickName2);
        mTvNickName3=(TextView)findViewById(R.id.mTvNickName3);
        mTvNickName4=(TextView)findViewById(R.id.mTvNickName4);

        setGestureListener();

        // Each slot asks to join with its own code. The same code is the reason sent with
        // requestJoinAnchor, the key for getRoomViewByReason and the value stored in reason_a.
        mLayLink_Mic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLinkMic("101");
            }
        });
        mLayLink_Mic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLinkMic("102");
            }
        });
        mLayLink_Mic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLinkMic("103");
            }
        });
        mLayLink_Mic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLinkMic("104");
            }
        });


        // 美颜参数初始化
        mBeautyControl = new TCBeautyControl(mLiveRoom);

        //温馨提醒
        TCChatEntity entity = new TCChatEntity();
        // The first chat line is a fixed reminder with type 1, the same type as an ordinary text
        // message.
        entity.setSenderName("温馨提醒：");
        entity.setContent(hint);
        entity.setType(1);
        notifyMsg(entity);

        mLayGift_animation=(LinearLayout)findViewById(R.id.mLayGift_animation);
        mIvSendGift_head=(CircleImageView)findViewById(R.id.mIvSendGift_head);
        mTvNickName_gift=(TextView)findViewById(R.id.mTvNickName_gift);
        mTvName_gift=(TextView)findViewById(R.id.mTvName_gift);
        mIvGift=(ImageView) findViewById(R.id.mIvGift);
        mTvGift_num=(TextView)findViewById(R.id.mTvGift_num);
        mRlyReportWindow=(RelativeLayout)findViewById(R.id.mRlyReportWindow);

        mWindowRecyclerView=(RecyclerView)findViewById(R.id.mWindowRecyclerView);
        mWindowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; getReportData fills it with the server's reasons plus a final "other"
        // entry.
        mReportAdapter=new ReportAdapter(null);
        mWindowRecyclerView.setAdapter(mReportAdapter);

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        dotLayout = (LinearLayout)findViewById(R.id.ll_dot);
        mSVGAImageview=(SVGAImageView) findViewById(R.id.mSVGAImageview);
        // The parser decodes the SVGA file whose URL arrives in showGift_animation.
        parser = new SVGAParser(this);

        mLaySendGift=(RelativeLayout)findViewById(R.id.mLaySendGift);

        mLayNum=(LinearLayout)findViewById(R.id.mLayNum);
        mRecyclerView_num=(RecyclerView)findViewById(R.id.mRecyclerView_num);

        mTvBean_balance=(TextView) findViewById(R.id.mTvBean_balance);
        // Tapping the balance opens recharge. A RESULT_OK return reloads the gift list, and with
        // it the balance.
        mTvBean_balance.setOnClickListener(this);

        mTvSend_num=(TextView)findViewById(R.id.mTvSend_num);
        mTvSend=(TextView)findViewById(R.id.mTvSend);
        mEtNum=(EditText)findViewById(R.id.mEtNum);
        mRecyclerView_num=(RecyclerView)findViewById(R.id.mRecyclerView_num);
        giftNumAdapter=new GiftNumAdapter(null);
        mRecyclerView_num.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView_num.setAdapter(giftNumAdapter);
        // Preset gift counts. The second value of each entry is the number copied into
        // mTvSend_num, which Send reads, so tapping "我爱你" sends 520. The last entry gives 1.
        List<CategoryEntity> list=new ArrayList<>();
        list.add(new CategoryEntity("一生一世","1314"));
        list.add(new CategoryEntity("天长地久","999"));
        list.add(new CategoryEntity("我爱你","520"));
        list.add(new CategoryEntity("爱上你","230"));
        list.add(new CategoryEntity("要抱抱","188"));
        list.add(new CategoryEntity("爱你久久","99"));
        list.add(new CategoryEntity("顺顺利利","66"));
        list.add(new CategoryEntity("双宿双飞","22"));
        list.add(new CategoryEntity("一心一意","1"));

        giftNumAdapter.setNewData(list);
        //item点击事件
        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every flag is cleared before the tapped row is set,
                // then the count is copied and the list closes.
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()){
                    case R.id.mLayout:
                        for(int i=0;i<list.size();i++){
                            list.get(i).setSelect(false);
                        }
                        list.get(position).setSelect(true);
                        mTvSend_num.setText(list.get(position).getId());
                        mLayNum.setVisibility(View.GONE);
                        giftNumAdapter.notifyDataSetChanged();
                        break;
                }
            }

        });

        //Edittext输入监听
        mEtNum.addTextChangedListener(new TextWatcher() {

            //输入后的监听
            @Override
            public void afterTextChanged(Editable s) {
                // Typing overwrites the count text on every change, so whichever came last, a
                // preset tap or an edit, is what Send reads. Clearing the field leaves the count
                // text empty.
                mTvSend_num.setText(s.toString());
            }

            //输入前的监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            //输入中的监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });


        //--------------------------------SVGAImageview动画监听
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                // Stopping on the first repeat makes each gift animation play once instead of
                // looping.
                stopSVGA();
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        TCVideoListMgr.getInstance().fetchLiveList(TCAudienceActivity.this, new TCVideoListMgr.Listener() {
            @Override
            public void onVideoList(int error, ArrayList<TCVideoInfo> list, boolean fromBegin) {

            }
        });
        // Report reasons: the "other" entry opens a ReportDialog whose text is sent as contents
        // with an empty reason, and any other entry sends its category name as the reason with
        // empty contents. The reason window closes in both cases, even while the dialog is still
        // open.
        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()){
                    case R.id.mTvContents:
                        if(list.get(position).getId().equals("other")){
                            final ReportDialog reportDialog=new ReportDialog(TCAudienceActivity.this);
                            reportDialog.setClickListener(new ReportDialog.ClickListener() {
                                @Override
                                public void onClick(String contents) {
                                    sendReport(contents,"");
                                    reportDialog.dismiss();
                                }

                            });
                            reportDialog.show();
                        }else{
                            sendReport("",list.get(position).getCategory_name());
                        }
                        mRlyReportWindow.setVisibility(View.GONE);
                        break;
                }
            }

        });

        // All three requests start together and finish in any order, because each one updates only
        // its own views.
        getAnnouncement();
        getReportData();
        initData();
    }


    /**
     * 上麦状态变更
     */
    @Override
    public void onAudioChange() {
        mLiveRoom.getRoomList(0, 100, new GetRoomListCallback() {
            @Override
            public void onSuccess(ArrayList<RoomInfo> roomInfoList) {
                ((MLVBLiveRoomImpl)mLiveRoom).mRoomList = roomInfoList;
                room = mLiveRoom.getRoomFromList(room_id);
                muteMic();
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * 1是禁言，0解除禁言
     */
    private void muteMic(){
        // room.custom must be a JSON object. An "anchor_disabled_<userID>" entry of "1" mutes
        // that view's mic icon; any other value, or none yet, unmutes it.
        JsonObject jsonObject = new JsonParser().parse(room.custom).getAsJsonObject();
        // Views without a user ID are empty slots and keep whatever icon they already had.
        for (TCVideoView videoView : mVideoViewMgr.mVideoViews) {
            if (videoView != null && !TextUtils.isEmpty(videoView.userID)) {
                if (jsonObject.has("anchor_disabled_" + videoView.userID) && "1".equals(jsonObject.get("anchor_disabled_" + videoView.userID).getAsString())) {
                    videoView.setMuteMic(true);
                } else {
                    videoView.setMuteMic(false);
                }
            }
        }
    }

    /**
     * 获取房间最新公告信息
     */
    private void getAnnouncement(){
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("room_id", room_id));
        mPairList.add(new BasicNameValuePair("show_id", show_id));
        Api.getApiService().room_get_person(Api.getUrl(Api.WsMethod.room_get_person, mPairList), room_id, show_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String o) {
                        JsonParser parser = new JsonParser();
                        // Gson's toString of a JSON number 0 is "0", but a string "0" prints with
                        // quotes, so only a numeric code of 0 counts as success here and in the
                        // other handlers below.
                        if(parser.parse(o).getAsJsonObject().get("code").toString().equals("0")){
                            AnnouncementEntity entity=new Gson().fromJson(parser.parse(o).getAsJsonObject().get("data").toString(), AnnouncementEntity.class);
                            // Only the first data entry's total is used, and an empty or missing
                            // list keeps the previous total.
                            if(null!=entity.getDatalist()&&!entity.getDatalist().isEmpty()) giftInfo="，礼物总值"+entity.getDatalist().get(0).getTotal_amount();
                            mMemberCount.setText(roomInfo+giftInfo);
                            notice_contents=entity.getTips();
                        }else{
                            ToastUtil.showShortToast("获取房间公告信息错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                }, false, true, "正在加载..."));
    }

    /**
     * 获取举报数据
     */
    private void getReportData(){
        List<NameValuePair> mPairList = new ArrayList<>();
        final String parent_id="1384";
        mPairList.add(new BasicNameValuePair("parent_id", parent_id));
        Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, mPairList), parent_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String o) {
                        JsonParser parser = new JsonParser();
                        if(parser.parse(o).getAsJsonObject().get("code").toString().equals("0")){
                            BaseListEntity<CategoryEntity> data=new Gson().fromJson(o,new TypeToken<BaseListEntity<CategoryEntity>>() {}.getType());
                            List<CategoryEntity> datalist=data.getData().getDatalist();
                            // The "other" entry is added after the server's reasons, so it is
                            // always last in the list.
                            datalist.add(new CategoryEntity("其他举报原因","other"));
                            mReportAdapter.setNewData(datalist);
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                }, false, true, "正在加载..."));
    }
    /**
     * 用户举报
     */
    private void sendReport(String contents, String reason) {
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("type", "1"));
        mPairList.add(new BasicNameValuePair("to_user_id", mPusherId));
        mPairList.add(new BasicNameValuePair("contents", contents));
        mPairList.add(new BasicNameValuePair("reason", reason));
        mPairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_report_action(Api.getUrl(Api.WsMethod.user_report_action, mPairList), "1", mPusherId, contents, reason, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String o) {
                        JsonParser parser = new JsonParser();
                        if(parser.parse(o).getAsJsonObject().get("code").toString().equals("0")){
                            // Only a success code gives feedback; a non-zero code or a network
                            // error is silent.
                            ToastUtil.showShortToast("已成功举报！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, true, "正在加载..."));
    }
    /**
     * 初始化礼物数据
     */
    private void initData() {
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, mPairList), PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String o) {
                        JsonParser parser = new JsonParser();
                        if(parser.parse(o).getAsJsonObject().get("code").toString().equals("0")){
                            GiftEntity entity=new Gson().fromJson(parser.parse(o).getAsJsonObject().get("data").toString(), GiftEntity.class);
                            inData(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                }, false, true, "正在加载..."));
    }

    /**
     * 加载礼物数据
     * @param entity
     */
    private void inData(GiftEntity entity) {
        // A null response changes nothing. Otherwise mDataList, the pages and their adapters are
        // rebuilt from scratch on each reload, which also drops any earlier selection flags.
        if (null!=entity){
            mTvBean_balance.setText(entity.getBean_balance());
            //初始化数据
            mDataList = new ArrayList<Model>();
            for(int i=0;i<entity.getDatalist().size();i++){
                Model model= new Model();
                model.setId(entity.getDatalist().get(i).getId());
                model.setImage(entity.getDatalist().get(i).getPic_url());
                model.setMoney(entity.getDatalist().get(i).getPrice());
                model.setName(entity.getDatalist().get(i).getGift_name());
                mDataList.add(model);
            }


        //将布局转换成view对象添加到list集合当中
        mInflater = LayoutInflater.from(getApplicationContext());
        float a = mDataList.size() * 1.0f;
        float b = pageSize * 1.0f;
        // Rounds up so a partial page still gets its own grid. For example, 9 gifts give ceil(9 /
        // 8) = 2 pages, and 0 gifts give 0 pages, so no grid and no dots are built.
        pageCount = (int) Math.ceil(a / b);//计算出
        mPagerList = new ArrayList<View>();
        arr = new GridViewAdapter[pageCount];
        //循环look看有多少页 放入到view里面
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview,viewPager, false);
            // Each adapter gets the whole list plus its page index i, so every page draws from the
            // same Model objects and a flag set on one page is visible on the others.
            GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(),mDataList,i);
            gridView.setAdapter(adapter);
            arr[i] = adapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Selection is matched on the row id (id), not the position, because each
                    // GridView page shows only a slice of mDataList. The right gift is chosen only
                    // when GridViewAdapter reports ids that are indices into the whole list.
                    // Clicking a selected gift again clears its flag but still records it in
                    // select_id.
                    for (int i = 0;i<mDataList.size();i++){
                        Model msg = mDataList.get(i);
                        if (i == id) {
                            //如果被选中就设置为未选中状态反之设为选中状态
                            if (msg.isSelected()) {
                                msg.setSelected(false);

                            } else {
                                msg.setSelected(true);
                            }
                            select_id=mDataList.get(i).getId();
                            gift_select_name=mDataList.get(i).getName();
                            gift_select_money=mDataList.get(i).getMoney();
                            Log.i("tag", "==点击位置：" + i + "..id:" + id);
                        }else{
                            msg.setSelected(false);
                        }
                    }
                        Log.i("tag", "状态：" + mDataList.toString());
                        // Only this page's adapter refreshes at once; the other pages refresh
                        // through onPageSelected when the user swipes to them.
                        adapter.notifyDataSetChanged();

                }

            });
            mPagerList.add(gridView);
        }
        //设置适配器
        viewPager.setAdapter(new ViewPagerAdapter(mPagerList,getApplicationContext()));
        // Builds or resets the dot row after the new pager adapter is set, so that the dot count
        // matches the pages on the first load.
        setOvalLayout();
        }
    }

    /**
     * Guarded so that stopping is asked for only while an animation is running.
     */
    private void stopSVGA() {
        if(mSVGAImageview.isAnimating()){
            mSVGAImageview.stopAnimation();
        }
    }

    /**
     * On the first load, adds one dot per page, highlights the first and links the dots to page
     * changes. Later calls only move the highlight back to the first dot.
     */
    public void setOvalLayout() {
        if(!is_first){
            // The reloaded pager is back on its first page, so the dots go back too.
            dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        // With zero pages there is no first dot to highlight, so nothing is built and is_first
        // stays true until a load that has gifts.
        if(pageCount == 0){
            return;
        }
        is_first = false;
        //循环加入点点
        for (int i = 0; i < pageCount; i++) {
            //2.2 动态布局转化为view  (this线程 上下文 ViewPager依赖 是否需要依赖)
            dotLayout.addView(mInflater.inflate(R.layout.dot, null));
        }
        //3.默认显示第一页  底部白点第0个
        dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);//白色

        //4.让导航小白点和GridView的滑动联系起来 设置滑动事件(页面切换事件)
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * state滑动状态改变时调用 0 什么都没做
             * 1 开始滑动
             * 2 滑动结束
             */
            public void onPageScrollStateChanged(int arg0) {
            }

            /**
             * 当前页面 滚动到的页面
             *
             * @param arg0 position当前选中的页面 从0开始
             */
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            /**
             * 当新的页面被选中时调用 当前页面的索引
             *
             * @param arg0 是你当前选中的页面
             */
            public void onPageSelected(int arg0) {
                //更改引导图片效果
                for (GridViewAdapter pageAdapter : arr) {
                    // Refreshes every page so a selection made on another page is drawn when the
                    // user swipes back.
                    pageAdapter.notifyDataSetChanged();
                }
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(arg0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

                // Remembered so the next page change and the next reload know which dot to turn
                // off.
                curIndex = arg0;
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The danmaku view follows the activity lifecycle: it resumes and pauses with the activity
        // and is destroyed in onDestroy.
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }

        mTCAudienceActivity = null;

        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        stopLinkMic();
        hideNoticeToast();

        if(timeRecord != null){
            timeRecord.cancel();
            timeRecord = null;
        }
    }

    /**
     * Enters the room once. The listener is set before enterRoom so that events raised while
     * entering already reach this activity.
     */
    final void startPlay() {
        if (mPlaying) {
            return;
        }

        mLiveRoom.setListener(this);
        mTXCloudVideoView.setBackgroundColor(Color.WHITE);
        mLiveRoom.enterRoom(1, mGroupId, video_url, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(final int errorCode, final String errorMessage) {
                showErrorAndQuit("加入房间失败，Error  请重新获取房间信息");
            }

            @Override
            public void onSuccess() {
                // Custom command 2 is the join notice that onRecvRoomCustomMsg turns into a
                // welcome line and a count increase.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);

                //如果是观众
                if ("0".equals(PreferencesManager.getInstance().getIs_anchor())){
                    // For a viewer (is_anchor "0"), a TimeRecord of 30 * 60 * 1000 = 1,800,000 ms
                    // calls signscore_watch once half an hour of watching has passed. onDestroy
                    // cancels it.
                    timeRecord = new TimeRecord(30*60*1000,new TimeRecord.DoTaskListener() {
                        @Override
                        public void doTask() {
                            signscore_watch();
                        }
                    });
                    timeRecord.start();
                }
            }
        });
        mPlaying = true;
    }

    /**
     * Reports completed watch time (type "2", is_complete "1"). An empty body is ignored, and on
     * success the server's own message is shown.
     */
    private void signscore_watch(){
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        mPairList.add(new BasicNameValuePair("type","2"));
        mPairList.add(new BasicNameValuePair("is_complete","1"));
        Api.getApiService().signscore_watch(Api.getUrl(Api.WsMethod.signscore_watch, mPairList),PreferencesManager.getInstance().getAppUserId(), "2","1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if(TextUtils.isEmpty(s.trim())){
                            return;
                        }

                        JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                        if(object.get("code").toString().equals("0")){
                            ToastUtil.showShortToast(object.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }
                }, false, false, "加载中..."));
    }

    /**
     * Leaves the room only while playing. Custom command 3 is the quit notice that lowers other
     * viewers' counts, so it is sent before exitRoom. The listener is cleared afterwards so that
     * no further room events reach this activity.
     */
    private void stopPlay() {
        if (mPlaying) {
            if(mLiveRoom != null){
                mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);

                mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        TXLog.w(TAG, "exit room error : " + errInfo);
                    }

                    @Override
                    public void onSuccess() {
                        TXLog.d(TAG, "exit room success ");
                    }
                });

                mPlaying = false;
                if (mLiveRoom != null){
                    mLiveRoom.setListener(null);
                }
            }

        }
    }

    /**
     * Asks the host for the given slot. All four slots are disabled at once so only one request
     * can be pending. The waiting toast repeats until accept, reject, timeout or error, and every
     * outcome except accept enables the slots again.
     */
    final void startLinkMic(final String reason) {
        if (mIsBeingLinkMic){
            return;
        }

            if (!TCUtils.checkRecordPermission(TCAudienceActivity.this)) {
                Toast.makeText(TCAudienceActivity.this, "请先打开摄像头与麦克风权限", Toast.LENGTH_SHORT).show();
                return;
            }

            mLayLink_Mic1.setEnabled(false);
            mLayLink_Mic2.setEnabled(false);
            mLayLink_Mic3.setEnabled(false);
            mLayLink_Mic4.setEnabled(false);

            // Stored before the request goes out, because the voice toggle, kick handling and
            // leaving the mic all read the slot from reason_a.
            reason_a = reason;
            showNoticeToast("等待主播接受......");
            mLiveRoom.requestJoinAnchor(reason, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {

                @Override
                public void onAccept() {
                    Log.e("哎哎哎", "onAccept");
                    // On accept, the chosen slot shows this user's own avatar and nickname from
                    // preferences before the join starts.
                    if (reason.equals("101")) {
                        GlideApp.with(getBaseContext()).load(PreferencesManager.getInstance().getHead_img()).into(mIvHead1);
                        mTvNickName1.setText(PreferencesManager.getInstance().getNickname());
                    } else if (reason.equals("102")) {
                        GlideApp.with(getBaseContext()).load(PreferencesManager.getInstance().getHead_img()).into(mIvHead2);
                        mTvNickName2.setText(PreferencesManager.getInstance().getNickname());
                    } else if (reason.equals("103")) {
                        GlideApp.with(getBaseContext()).load(PreferencesManager.getInstance().getHead_img()).into(mIvHead3);
                        mTvNickName3.setText(PreferencesManager.getInstance().getNickname());
                    } else if (reason.equals("104")) {
                        GlideApp.with(getBaseContext()).load(PreferencesManager.getInstance().getHead_img()).into(mIvHead4);
                        mTvNickName4.setText(PreferencesManager.getInstance().getNickname());
                    }
                    hideNoticeToast();
                    Toast.makeText(TCAudienceActivity.this, "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
                    joinPusher(reason);
                }

                @Override
                public void onReject(String reason) {
                    mLayLink_Mic1.setEnabled(true);
                    mLayLink_Mic2.setEnabled(true);
                    mLayLink_Mic3.setEnabled(true);
                    mLayLink_Mic4.setEnabled(true);
                    mIsBeingLinkMic = false;
                    hideNoticeToast();
                }

                @Override
                public void onTimeOut() {
                    mLayLink_Mic1.setEnabled(true);
                    mLayLink_Mic2.setEnabled(true);
                    mLayLink_Mic3.setEnabled(true);
                    mLayLink_Mic4.setEnabled(true);
                    reason_a = "";
                    hideNoticeToast();
                    Toast.makeText(TCAudienceActivity.this, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    mLayLink_Mic1.setEnabled(true);
                    mLayLink_Mic2.setEnabled(true);
                    mLayLink_Mic3.setEnabled(true);
                    mLayLink_Mic4.setEnabled(true);
                    reason_a = "";
                    Toast.makeText(TCAudienceActivity.this, "连麦请求发生错误，" + errMsg, Toast.LENGTH_SHORT).show();
                    hideNoticeToast();
                }
            });

        }

    /**
     * Claims the video view for the slot, starts the local preview into it with the camera-mute
     * image and beauty settings, and turns on pure audio push before joining.
     */
    private void joinPusher(String reason){
        TCVideoView videoView = mVideoViewMgr.getRoomViewByReason(reason);
        videoView.setUsed(true);
        // Setting userID lets muteMic match this view to the "anchor_disabled_<userID>" room
        // field.
        videoView.userID = mUserId;

        mLiveRoom.startLocalPreview(true, videoView.videoView);

        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));

        TCBeautyDialogFragment.BeautyParams params = mBeautyControl.getParams();
        mLiveRoom.setBeautyStyle(params.mBeautyStyle, params.mBeautyProgress,
                params.mWhiteProgress, params.mRuddyProgress);
        mLiveRoom.enablePureAudioPush(true);

        mLiveRoom.joinAnchor(reason, new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(final int errCode, final String errMsg) {
                // stopLinkMic tears down only a link marked as made: the slots, the preview and
                // whatever of the join has already gone out.
                mIsBeingLinkMic = true;
                stopLinkMic();
                ToastUtil.showLongToast("连麦失败：" + errMsg);
            }

            @Override
            public void onSuccess() {
                // A successful join always starts with audio on: the icon is reset and both local
                // and remote audio are unmuted.
                mIsBeingLinkMic = true;

                is_open=true;
                mIvClose_voice.setImageResource(is_open?R.mipmap.icon_party_mute:R.mipmap.icon_party_mute_false);
                mLiveRoom.muteLocalAudio(!is_open);
                mLiveRoom.muteAllRemoteAudio(!is_open);
            }
        });
    }

    /**
     * Ends a link: re-enables the slots, stops the local preview and leaves the co-host session.
     * It does nothing when no link is marked, and the quit result is ignored.
     */
    final void stopLinkMic() {
        Log.e("哎哎哎", "stopLinkMic");
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        if (mLayLink_Mic1 != null) {
            mLayLink_Mic1.setEnabled(true);
        }
        if (mLayLink_Mic2 != null) {
            mLayLink_Mic2.setEnabled(true);
        }
        if (mLayLink_Mic3 != null) {
            mLayLink_Mic3.setEnabled(true);
        }
        if (mLayLink_Mic4 != null) {
            mLayLink_Mic4.setEnabled(true);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }

        String seatMap = PreferencesManager.getInstance().getSeatMap();

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            // The stored seat map is a JSON object mapping "anchor_idx_<userID>" to a slot code
            // from "101" to "104". The prefix is stripped so the key can be compared with the user
            // ID. A JSONException skips only the slot labels; the video view is still claimed
            // below.
            JSONObject jsonObject = new JSONObject(seatMap);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = jsonObject.get(key);
                map.put(key, value);

                key = key.replace("anchor_idx_", "");
                Log.e("哎哎哎","---onAnchorEnter-key-" +key+ "--value--" + value+" --id-"+anchorInfo.userID);
                if(key.equals(anchorInfo.userID)){
                    Log.e("哎哎哎","---key.equals--");
                    if (value.toString().equals("101")) {
                        GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead1);
                        mTvNickName1.setText(anchorInfo.userName);
                    } else if (value.toString().equals("102")) {
                        GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead2);
                        mTvNickName2.setText(anchorInfo.userName);
                    } else if (value.toString().equals("103")) {
                        GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead3);
                        mTvNickName3.setText(anchorInfo.userName);
                    } else if (value.toString().equals("104")) {
                        GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead4);
                        mTvNickName4.setText(anchorInfo.userName);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final TCVideoView videoView  = mVideoViewMgr.applyVideoView(anchorInfo.userID);
        // With no free view the anchor is not added to mPusherList, so a later exit finds nothing
        // there to remove.
        if (videoView == null) {
            return;
        }
        // 记录参与连麦的观众
        if (mPusherList != null) {
            boolean isExist = false;
            for (AnchorInfo pusherItem : mPusherList) {
                if (anchorInfo.userID.equalsIgnoreCase(pusherItem.userID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mPusherList.add(anchorInfo);
            }
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        onDoAnchorExit(anchorInfo);
    }

    /**
     * Stops the departed co-host's remote view, puts the placeholder head and text back in their
     * seat-map slot, clears that view's mute icon and removes them from mPusherList.
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        mLiveRoom.stopRemoteView(anchorInfo);
        if (mPusherList != null) {
           Log.e("哎哎哎", "-单人直播观众-onDoAnchorExit-" + anchorInfo.userName);

            String seatMap = PreferencesManager.getInstance().getSeatMap();

            Map<String, Object> map = new HashMap<String, Object>();

            try {
                JSONObject jsonObject = new JSONObject(seatMap);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = jsonObject.get(key);
                    map.put(key, value);

                    key = key.replace("anchor_idx_", "");
                    if(key.equals(anchorInfo.userID)){
                        if (value.toString().equals("101")) {
                            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
                            mTvNickName1.setText("虚位以待");
                        } else if (value.toString().equals("102")) {
                            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
                            mTvNickName2.setText("虚位以待");
                        } else if (value.toString().equals("103")) {
                            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
                            mTvNickName3.setText("虚位以待");
                        } else if (value.toString().equals("104")) {
                            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
                            mTvNickName4.setText("虚位以待");
                        }
                        // The slot code from the seat map, not the user ID, picks the view, so the
                        // icon is cleared on the view for that seat.
                        TCVideoView videoView  = mVideoViewMgr.getRoomViewByReason(value.toString());
                        videoView.setMuteMic(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (Iterator<AnchorInfo> iterator = mPusherList.iterator(); iterator.hasNext();) {
                AnchorInfo item = iterator.next();
                if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(anchorInfo);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        Log.e("哎哎哎", "onRequestJoinAnchor---"+anchorInfo.toString());
        if (reason.equals("101")){
            GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead1);
            mTvNickName1.setText(anchorInfo.userName);
        }else if (reason.equals("102")){
            GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead2);
            mTvNickName2.setText(anchorInfo.userName);
        }else if (reason.equals("103")){
            GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead3);
            mTvNickName3.setText(anchorInfo.userName);
        }else if (reason.equals("104")){
            GlideApp.with(getBaseContext()).load(anchorInfo.userAvatar).into(mIvHead4);
            mTvNickName4.setText(anchorInfo.userName);
        }
    }

    @Override
    public void onRequestVideo(VideoInfo videoInfo, String reason) {
        Log.e("哎哎哎", "onRequestVideo---"+videoInfo.toString());
    }

    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        if (reason_a.equals("101")){
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
            mTvNickName1.setText("虚位以待");
        }else if (reason_a.equals("102")){
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
            mTvNickName2.setText("虚位以待");
        }else if (reason_a.equals("103")){
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
            mTvNickName3.setText("虚位以待");
        }else if (reason_a.equals("104")){
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
            mTvNickName4.setText("虚位以待");
        }
        stopLinkMic();
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        // Plain room text goes through the same path as custom command 1.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        handleTextMsg(userInfo, message);
    }

    /**
     * 直播间自定义消息
     * @param roomID
     * @param userID
     * @param userName
     * @param userAvatar
     * @param cmd 为透传的自定义消息的 ID
     * @param message
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        // Integer.valueOf throws NumberFormatException on a command that is not numeric. Numeric
        // commands other than 1 to 5 fall through the switch and are ignored here.
        int type = Integer.valueOf(cmd);

        Log.e("哎哎哎" ,"uid---"+userName);
        Log.e("哎哎哎" ,"uid---"+userName);
        switch (type){
            case 1:
                handleTextMsg(userInfo, message);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 5:
                handleDanmuMsg(userInfo, message);
                break;
        }
    }

    /**
     * 房间解散后才会收不到房间里的消息
     * @param roomID
     */
    @Override
    public void onRoomDestroy(String roomID) {
        stopLinkMic();
        showErrorAndQuit("直播已结束");
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle extraInfo) {
        // -7：被服务器踢出
        if (errorCode == -7) {
            TCUtils.showKickOut(this);
        } else {
            showErrorAndQuit("视频流播放失败，Error:");
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {
        Log.e("哎哎哎", "onDebugLog---"+log);
        Log.d(TAG, log);
    }

    /**
     * Raises the count, rebuilds the first half of the label and posts a welcome line. The user id
     * stands in when the nickname is empty.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        mCurrentAudienceCount++;
        roomInfo="房间"+String.format(Locale.CHINA, "%d", mCurrentAudienceCount)+"人";
        mMemberCount.setText(roomInfo+giftInfo);

       TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)){
            entity.setContent(userInfo.userid + " 来了,欢迎");
        }else {
            entity.setContent(userInfo.nickname + " 来了,欢迎");
        }
        entity.setType(2);
        notifyMsg(entity);

    }

    //退出直播间消息
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        // The count never goes below 0. A quit that arrives while the count is already 0 is only
        // logged.
        if (mCurrentAudienceCount > 0)
            mCurrentAudienceCount--;
        else
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        roomInfo="房间"+String.format(Locale.CHINA, "%d", mCurrentAudienceCount)+"人";
        mMemberCount.setText(roomInfo+giftInfo);

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)){
            entity.setContent(userInfo.userid + " 退出直播");
        }else {
            entity.setContent(userInfo.nickname + " 退出直播");
        }
        // Type 3 lines are dropped by notifyMsg, so a quit changes the count but adds no chat
        // line.
        entity.setType(3);
        notifyMsg(entity);

    }

    //点赞消息
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)){
            entity.setContent(userInfo.userid + " 点了个赞");
        }else {
            entity.setContent(userInfo.nickname + " 点了个赞");
        }
        if (mHeartLayout != null){
            // Each praise also floats a heart when the heart layout exists.
            mHeartLayout.addFavor();
        }
        entity.setType(4);
        notifyMsg(entity);
    }

    /**
     * A danmaku message appears twice: once as a chat line and once on the danmaku layer.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String content) {
        handleTextMsg(userInfo, content);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, content);
        }
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String content) {

        TCChatEntity entity = new TCChatEntity();
        // A null nickname is concatenated as the text "null" followed by the colon.
        entity.setSenderName(userInfo.nickname + "：");
        entity.setContent(content);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * Queues the line on the main thread. When the list holds more than 1000 lines, the oldest are
     * removed until 900 remain, then the new line is added; for example, 1001 lines drop to 900
     * and become 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 退出消息不显示
                if (entity.getType() != 3){
                   if (mArrayListChatEntity.size() > 1000){
                        while (mArrayListChatEntity.size() > 900){
                            mArrayListChatEntity.remove(0);
                        }
                    }
                    mArrayListChatEntity.add(entity);

                    mChatMsgListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stops play and shows a non-cancelable error dialog. commitAllowingStateLoss lets the dialog
     * be added even after the activity has saved its state, where a plain commit would throw.
     */
    private void showErrorAndQuit(String errorMsg) {
        stopPlay();
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);
        if (!mErrDlgFragment.isAdded() && !this.isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(mErrDlgFragment, "loading");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitle:
                // Sends the task to the background, so the activity and its room stay alive.
                moveTaskToBack(true);
                break;
            case R.id.mIvEdit:
                showInputMsgDialog();
                break;
            case R.id.mIvRight:
                mRlyWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvCancel:
                mRlyWindow.setVisibility(View.GONE);
                break;
            case R.id.mIvShare:
                // Shares an invite page built from Api.HOST_H5 and this user's id, with the host's
                // room name and the cover picture.
                ShareHelper.openShare(this, v, mTitle,Api.HOST_H5 + "/h5/index/invite.html?tp=1&id="+PreferencesManager.getInstance().getUserId() , mPusherName + "的直播间",mCoverUrl);
                break;
            case R.id.mTvRanking_list:
                startActivity(new Intent(this,SingleChatListActivity.class).putExtra("show_id",show_id).putExtra("type","1"));
                break;
            case R.id.mTvReport:
                mRlyReportWindow.setVisibility(View.VISIBLE);
                mRlyWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel1:
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mIvClose_voice:
                is_open=!is_open;
                mIvClose_voice.setImageResource(is_open?R.mipmap.icon_party_mute:R.mipmap.icon_party_mute_false);
                // While linked, the mic state is written to the room field
                // "anchor_disabled_<userID>", the same key muteMic reads, and only a successful
                // write mutes the local mic and updates this viewer's own slot icon. When not
                // linked, the toggle mutes playback of all remote audio instead.
                if (mIsBeingLinkMic){

                    mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.SET, "anchor_disabled_" + mUserId, is_open?"0":"1", new IMLVBLiveRoomListener.SetCustomInfoCallback() {
                        @Override
                        public void onSuccess() {
                            mLiveRoom.muteLocalAudio(!is_open);
                            TCVideoView videoView = mVideoViewMgr.getRoomViewByReason(reason_a);
                            videoView.setMuteMic(!is_open);
                        }

                        @Override
                        public void onError(int code, String errInfo) {

                        }
                    });
                }else {
                    mLiveRoom.muteAllRemoteAudio(!is_open);
                }
                break;
            case R.id.mTvExit: {
                Intent intent = new Intent();
                // Returns the count minus this viewer, never below 0, so a count of 0 returns 0
                // rather than -1.
                long members = mCurrentAudienceCount-1;
                if(members < 0){
                    members = 0;
                }
                intent.putExtra("member_count", members);
                intent.putExtra("heart_count", 0);
                intent.putExtra("pusher_id", mPusherId);
                TCAudienceActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                // The room is left before finish so the quit notice goes out while the room object
                // is still in use.
                stopPlay();
                mTCAudienceActivity = null;
                finish();
            }
                break;
            case R.id.mIvSendGift://礼物
                mLaySendGift.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvClose_Gift://礼物
                mLaySendGift.setVisibility(View.GONE);
                break;
            case R.id.mTvBean_balance:
                startActivityForResult(new Intent(this, RechargeActivity.class), RECHARGE_REQUEST);
                break;
            case R.id.mTvSend://发送礼品
                // is_send is set to "1" before the request goes out, which blocks repeated taps.
                // Send puts it back to "0" when the server answers.
                if (is_send.equals("0")) {
                    if (TextUtils.isEmpty(select_id)){
                        ToastUtil.showShortToast("请选择礼物");
                    }else{
                        is_send = "1";
                        Send();
                    }
                } else {
                    ToastUtil.showShortToast("请勿重复点击");
                }

                break;
            case R.id.mTvSend_num:
                // Toggles the preset-count list each time the count text is tapped.
                is_show=!is_show;
                mLayNum.setVisibility(is_show?View.VISIBLE:View.GONE);
                break;
            case R.id.mTvNotice:
                NoticeDialog noticeDialog = new NoticeDialog(this,notice_contents);
                noticeDialog.show();
                break;
            case R.id.mTvDown_mai://下麦
                mRlyWindow.setVisibility(View.GONE);
                // Leaving the mic works only with a slot code in reason_a. The slot is reset, its
                // mute icon is cleared and reason_a is emptied before stopLinkMic ends the link.
                if (reason_a.equals("101") || reason_a.equals("102") || reason_a.equals("103") || reason_a.equals("104")){
                    if (reason_a.equals("101")){
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
                        mTvNickName1.setText("虚位以待");
                    }else if (reason_a.equals("102")){
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
                        mTvNickName2.setText("虚位以待");
                    }else if (reason_a.equals("103")){
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
                        mTvNickName3.setText("虚位以待");
                    }else if (reason_a.equals("104")){
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
                        mTvNickName4.setText("虚位以待");
                    }
                    TCVideoView videoView = mVideoViewMgr.getRoomViewByReason(reason_a);
                    videoView.setMuteMic(false);
                    reason_a = "";
                    stopLinkMic();
                }else{
                    ToastUtil.showShortToast("与主播正在连麦才可下麦");
                }

                break;

        }
    }
    /**
     * Request code 0x100 (256) for the recharge screen; onActivityResult reloads gifts only for
     * this code with RESULT_OK.
     */
    private static final int RECHARGE_REQUEST = 0x100;
    /**
     * "0" allows a send and "1" blocks one. Every path through Send's callbacks sets it back to
     * "0".
     */
    private String is_send="0";//是否发送过
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==RECHARGE_REQUEST&&resultCode==RESULT_OK){
            initData();
        }
    }

    /**
     * Whether the preset-count list is shown. A successful send resets it to hidden.
     */
    private boolean is_show=false;

    //赠送礼物
    private void Send() {
        final String to_user_id=mPusherId;
        final String event_id=show_id;
        final String id=select_id;
        final String num=mTvSend_num.getText().toString();
        String type="2";
        String types="4";
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("to_user_id", to_user_id));
        mPairList.add(new BasicNameValuePair("event_id", event_id));
        mPairList.add(new BasicNameValuePair("id", id));
        mPairList.add(new BasicNameValuePair("type", type));
        mPairList.add(new BasicNameValuePair("num", num));
        mPairList.add(new BasicNameValuePair("types", types));
        mPairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, mPairList), to_user_id, event_id, id, type, num, types, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String o) {
                        JsonParser parser = new JsonParser();
                        if(parser.parse(o).getAsJsonObject().get("code").toString().equals("0")){
                                // Reloading the gifts refreshes the balance after the spend and
                                // clears the selection flags along with the rebuilt list.
                                initData();
                                mLaySendGift.setVisibility(View.GONE);
                                mLayNum.setVisibility(View.GONE);
                                is_show=false;
                                mEtNum.setText("");
                                mEtNum.setFocusable(true);
                                // Clearing mEtNum fires afterTextChanged, which empties the count
                                // text, so setting "1" has to come after it.
                                mTvSend_num.setText("1");
                                select_id="";
                                is_send = "0";

                            String info = String.format("%s 向%s 送出了%s个", PreferencesManager.getInstance().getNickname(), mPusherName, num) + gift_select_name;
                            // Custom command 6 carries the gift line "<me> 向<host> 送出了<n>个<gift>"
                            // to the room. onRecvRoomCustomMsg here does not handle command 6.
                            mLiveRoom.sendRoomCustomMsg(String.valueOf(6), info, null);
                        }else{
                            is_send = "0";
                            ToastUtil.showShortToast(parser.parse(o).getAsJsonObject().get("message").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only unblocks sending; no message is shown.
                        is_send = "0";
                    }
                }, false, true, "正在加载..."));
    }

    /**
     * Stretches the input dialog to the full display width and opens it with the keyboard showing.
     */
    private void showInputMsgDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty text is ignored. The limit is 160 UTF-8 bytes, not characters: 160 ASCII letters
        // pass, while 60 Chinese characters are 180 bytes and are rejected.
        if (msg.length() == 0)
            return;

        int length = 0;
        try {
            length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(TCAudienceActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        //自己的消息自己不接收
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我：");
        entity.setContent(msg);
        entity.setType(1);
        notifyMsg(entity);

        if (tanmuOpen){
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }

            // Danmu mode shows the text locally as danmu and sends it as custom command 5.
            // onRecvRoomCustomMsg routes command 1 to handleTextMsg; command 5 is the one it shows
            // as danmu.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    Log.w(TAG, "sendRoomDanmuMsg error: " + errMsg);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    /**
     * Reuses one toast and schedules it on the Timer to show at once and then every
     * LINK_MIC_INTERVAL ms, until hideNoticeToast cancels both.
     */
    private void showNoticeToast(final String message) {
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        }

        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }

        mNoticeToast.setText(message);

        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Copies the field first, so a toast set to null by hideNoticeToast between the
                // check and the call is not used.
                Toast toast = mNoticeToast;
                if (toast != null) {
                    toast.show();
                }
            }
        }, 0, LINK_MIC_INTERVAL);
    }

    /**
     * Cancels the toast and the timer and sets both to null, which stops the repeats and makes the
     * next showNoticeToast build new ones.
     */
    private void hideNoticeToast() {

        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }

        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the results for the record-permission request only and returns at the first
        // permission that was not granted.
        if (requestCode == TCUtils.REQUEST_CODE_RECORD) {
            for (int ret : grantResults) {
                if (ret != 0) return;
            }
        }
    }

    private TCSwipeAnimationController mTCSwipeAnimationController;
    /**
     * Watch-time timer started for viewers once entry succeeds, and cancelled in onDestroy.
     */
    private TimeRecord timeRecord;
    private long mStartPlayPts;

    /**
     * Checks the first page of 4 contributors for show_id and calls listener.onStep only when the
     * current user appears there with a total above 0. For example, totals [300, 120, 0] with this
     * user third at 0 give a count of 0 and show the hint. It does nothing while a link is active.
     */
    final void checkGiftTopFour(final MuitTCAudienceActivity.OnGiftIsTopFourListener listener) {
        if (mIsBeingLinkMic) {
            return;
        }
        String userID = PreferencesManager.getInstance().getUserId();
        Log.e("=====userID===>", userID);
        final String room_id=show_id;
        final String types="1";
        final String rank_type = "1";
        final String page_no = "1";
        final String page_size = "4";
        List<NameValuePair> mPairList = new ArrayList<>();
        mPairList.add(new BasicNameValuePair("show_id", room_id));
        mPairList.add(new BasicNameValuePair("types", types));
        mPairList.add(new BasicNameValuePair("rank_type", rank_type));
        mPairList.add(new BasicNameValuePair("page_no", page_no));
        mPairList.add(new BasicNameValuePair("page_size", page_size));
        mPairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().room_get_contribute_list(Api.getUrl(Api.WsMethod.room_get_contribute_list, mPairList), room_id, types, rank_type, page_no, page_size, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                        if(object.get("code").toString().equals("0")){
                            BaseListEntity<SingleChatListEntity> data = new Gson().fromJson(s, new TypeToken<BaseListEntity<SingleChatListEntity>>(){}.getType());
                            // Float.valueOf throws NumberFormatException on a total that is not
                            // numeric, so every total must be a number string.
                            Predicate<SingleChatListEntity> totalPredicate = (totalPredicate1) -> Float.valueOf(totalPredicate1.getTotal()) > 0.0f;
                            Predicate<SingleChatListEntity> singleChatListEntityPredicate = (o) -> o.getId().equals(userID);
                            long num = Stream.of(data.getData().getDatalist()).filter(Predicate.Util.and(
                                    totalPredicate,
                                    singleChatListEntityPredicate)
                            ).count();

                            if(num > 0){
                                listener.onStep();
                            }else {
                                ToastUtil.showShortToast(R.string.up_mic_hint);
                            }
                        }else {
                            ToastUtil.showShortToast(R.string.up_mic_hint);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }
                }, true, false, "加载中..."));
    }

    private void report(int reportType) {

    }

    /**
     * 收到礼物消息，刷新公告并在聊天列表中显示
     * @param entity
     */
    public void handleGiftMsg(jPushEntity entity) {
        if (entity == null){
            return;
        }

        runOnUiThread(() -> {
            getAnnouncement();
            TCChatEntity chatEntity = new TCChatEntity();
            chatEntity.setSenderName(String.format("%s 向%s 送出了%s个", entity.getNickname(),entity.getGet_nickname(), entity.getNum()));
            chatEntity.setContent(entity.getGift_name());
            chatEntity.setSendNameCL(5);
            chatEntity.setSendContentCL(6);
            chatEntity.setType(6);
            notifyMsg(chatEntity);
        });
    }

    /**
     * Plays the gift banner and its SVGA animation only for this show. The banner stays visible
     * for 5000 ms, with each 1000 ms tick showing it again, and then hides.
     */
    public void showGift_animation(String showId, String avatar, final String nickName, String gift_name,  String pic_url, String num, String flash_img){
        if (!showId.equals(show_id)){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGift_num.setText(num+" ");
                mTvNickName_gift.setText(nickName);
                GlideApp.with(getApplicationContext()).load(avatar).into(mIvSendGift_head);
                mTvName_gift.setText(gift_name);
                GlideApp.with(getApplicationContext()).load(pic_url).into(mIvGift);
                mLayGift_animation.setVisibility(View.VISIBLE);
                new CountDownTimer(5000,1000) {
                    @Override
                    public void onTick(long l) {
                        mLayGift_animation.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onFinish() {
                        mLayGift_animation.setVisibility(View.GONE);
                    }
                }.start();
                mSVGAImageview.setVisibility(View.VISIBLE);
                // A malformed animation URL skips only the SVGA part; the banner is already
                // showing. Because onRepeat stops the view, a decoded animation plays once.
                try {
                    parser.decodeFromURL(new URL(flash_img), new SVGAParser.ParseCompletion() {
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
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back moves the task to the background instead of finishing, so the room session and its
        // audio keep running.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
