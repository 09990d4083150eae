/*
 * Runs the audience side of a multi-seat live room. It enters the room through the shared
 * MLVBLiveRoom instance, plays each pusher's stream into a seat view, and lets the viewer chat,
 * send danmu, request a seat or mic slot, send gifts and report the pusher. Seat state lives in
 * three places that must stay in step: the seat-map JSON read from PreferencesManager, the
 * Linkstart array of occupant ids, and the labels on screen. onAnchorEnter fills them, and
 * onDoAnchorExit, onKickoutJoinAnchor and the leave-mic button clear them. reason_a carries the
 * seat code from the tap that starts a mic request through requestJoinAnchor, joinPusher and the
 * later mute and leave actions, while server calls run on the io scheduler and report back on the
 * main thread.
 */
package com.welbelix.sns.main.tab2.muit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.welbelix.sns.App;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.AnnouncementEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.MuitEntity;
import com.welbelix.sns.entitys.SingleChatListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.liveroom.CustomListener;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.MLVBLiveRoomImpl;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.MLVBCommonDef;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab1.dialog.GoRecharge2Dialog;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab2.adapter.SelectMuitAdapter;
import com.welbelix.sns.main.tab2.muitChatList.MuitChatListActivity;
import com.welbelix.sns.main.tab2.singleChatRoom.NoticeDialog;
import com.welbelix.sns.main.tab2.videolist.utils.TCVideoInfo;
import com.welbelix.sns.main.tab2.videolist.utils.TCVideoListMgr;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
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
import com.welbelix.sns.txlive.common.widget.TCUserAvatarListAdapter;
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
import com.welbelix.sns.view.UserDetailDialog;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.InfoDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.TXLog;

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

//在这里我们来处理播放和礼物列表界面
public class MuitTCAudienceActivity extends Activity implements IMLVBLiveRoomListener, View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, CustomListener {

    private static final String TAG = MuitTCAudienceActivity.class.getName();
    //两次连麦操作的最小间隔
    private static final long LINK_MIC_INTERVAL = 3000L;

    //播放界面UI
    private RelativeLayout mControlLayer;
    /**
     * Receives every touch on the root layout through the listener set in initView and animates
     * the control layer sideways. It is assigned in the same initView call that attaches that
     * listener, so it exists before any touch can be delivered.
     */
    private TCSwipeAnimationController mTCSwipeAnimationController;
    private ListView mListViewMsg;

    //文本输入
    private TCInputTextMsgDialog mInputTextMsgDialog;

    //主播头像列表
    private RecyclerView mUserAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;

    //点赞逻辑处理
    private TCHeartLayout mHeartLayout;
    private TCFrequeControl mLikeFrequeControl;


    //聊天逻辑处理
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Bound to the main looper so notifyMsg can be called from room callbacks on any thread while
     * the chat list and its adapter are only touched on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Backing list of the chat adapter. In this class notifyMsg is the only code that adds to it,
     * and it trims the list from the front once it grows past 1000 rows.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();

    //弹幕
    private IDanmakuView mDanmuView;
    private TCDanmuMgr mDanmuMgr;

    //SDK
    private MLVBLiveRoom mLiveRoom;
    /**
     * Room record looked up by room_id in the live room's cached room list. muteMic reads its
     * custom JSON. It is set after a successful enterRoom and refreshed by onAudioChange, so it is
     * null until the first successful entry.
     */
    private RoomInfo room;
    private String mPusherId;
    /**
     * True from startPlay until stopPlay. Both methods test it first, so entering and leaving the
     * room each happen at most once per play session.
     */
    private boolean mPlaying = false;
    private String mGroupId = "";
    private String mNickname = "";
    private String mAvatar = "";
    private String mUserId = "";
    private String video_url = "";
    /**
     * Wall-clock time of the last mic request that was actually sent. linkMicEvent and
     * Conversation compare it with LINK_MIC_INTERVAL (3000 ms) to throttle repeated taps.
     */
    private long mLastLinkMicTime;  //上一次操作连麦的时间
    /**
     * Set as the first step of onCreate; onDestroy subtracts it from the current time to get the
     * seconds watched.
     */
    private long mStartPlayPts;     //开始播放的时间戳

    private String mFileId = ""; // 点播fileID
    private String mTimeStamp = ""; // 点播播放时间戳
    private String mCoverUrl = "";
    private String mTitle = "";
    /**
     * Pushers offered as gift targets. onAnchorEnter adds pushers on seats 1-4 and the host seat,
     * one entry per user id compared without case; onDoAnchorExit removes one, and stopLinkMic
     * empties the whole list.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    /**
     * Count shown as "房间N人". It starts from the "member_count" extra, is raised by one in initView
     * for this viewer, and moves with join and quit messages. Exit paths report it minus one,
     * floored at zero.
     */
    private long mCurrentAudienceCount;               //当前观众数
    private TCVideoViewMgr mVideoViewMgr;       //视频显示管理
    /**
     * True from a successful joinAnchor until stopLinkMic. Conversation, checkGiftTopFour,
     * startLinkMic and the host seat tap all return early while it is set, so only one mic request
     * runs at a time.
     */
    private boolean mIsBeingLinkMic;            //是否正处于连麦的状态中

    private RecyclerView mWindowRecyclerView;
    private TextView mTvTitle;
    private TextView mTvSend;
    private TextView mTvBean_balance;
    private TextView mTvGift_num;
    private TextView mTvName_gift;
    private TextView mTvNickName_gift;
    private TextView mTvNickName;
    private CircleImageView mIvHead;
    private CircleImageView mIvHead_preside;
    private CircleImageView mIvSendGift_head;
    private RelativeLayout mRlyWindow;
    private RelativeLayout mRlyReportWindow;
    private RelativeLayout mLaySendGift;
    private LinearLayout mLayNum;
    private ImageView mIvSelect;
    private RecyclerView mRecyclerView_gift;
    private RecyclerView mRecyclerView_num;
    private TextView mTvSend_num;
    private ImageView mIvGift;
    private ImageView mIvClose_voice;
    private EditText mEtNum;
    private ReportAdapter mReportAdapter;
    private SelectMuitAdapter selectMuitAdapter;
    private GiftNumAdapter giftNumAdapter;
    private TextView mMemberCount;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvName4;
    private TextView lblNum1;
    private TextView lblNum2;
    private CircleImageView mIvHead1;
    private CircleImageView mIvHead2;
    private CircleImageView mIvHead3;
    private CircleImageView mIvHead4;
    private TextView lblNum3;
    private TextView lblNum4;
    private TextView mTvNickName1;
    private TextView mTvNickName2;
    private TextView mTvNickName3;
    private TextView mTvNickName4;
    private LinearLayout mLayLink_Mic1;
    private LinearLayout mLayLink_Mic2;
    private LinearLayout mLayLink_Mic3;
    private LinearLayout mLayLink_Mic4;
    private LinearLayout ll_host;
    private RelativeLayout mRlyView1;
    private RelativeLayout mRlyView2;
    private RelativeLayout mRlyView3;
    private RelativeLayout mRlyView4;
    //礼物动画
    private LinearLayout mLayGift_animation;
    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;

    //错误对话框
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    //美颜
    private TCBeautyControl mBeautyControl;
    private LayoutInflater mInflater;
    private List<View> mPagerList;
    private ViewPager viewPager; //对应的viewPager
    private List<Model> mDataList; //总的数据源
    private int pageCount; // 总的页数
    /**
     * Gifts per pager page. inData divides the gift count by it, rounding up, to get pageCount.
     */
    private int pageSize = 8; // 每页显示的最大的数量
    private LinearLayout dotLayout; // 游标  ，对应ViewPager滑动的小圆点
    /**
     * Index of the page whose dot is drawn as selected. onPageSelected moves it, and a reload of
     * the gift list puts it back to 0.
     */
    private int curIndex = 0; // 当前显示的是第几页
    /**
     * One GridViewAdapter per gift page. The two-slot array created here is replaced by inData
     * with one sized to pageCount.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    /**
     * True until setOvalLayout builds the page dots for the first time. Later reloads see false
     * and only move the selected dot back to page 0.
     */
    private boolean is_first = true;
    /**
     * Whether the gift quantity list is open. The quantity label toggles it, and a successful send
     * closes the list and clears it.
     */
    private boolean is_show;
    /**
     * Sound switch state drawn on the mute icon: true means sound on. joinPusher sets it back to
     * true on every successful join, and the mute button flips it.
     */
    private boolean is_open = true;

    /**
     * Gift targets rebuilt from mPusherList each time the gift panel opens. The same list instance
     * is handed to selectMuitAdapter, so the select-all and send loops can walk it by index.
     */
    private List<MuitEntity> muitList = new ArrayList<>();
    private String notice_contents = "";
    /**
     * Id of the gift chosen in the pager. An empty value means nothing is chosen and blocks
     * sending; a successful send clears it.
     */
    private String select_id = "";
    /**
     * show_id names the current show for gift, contributor ranking and announcement requests, and
     * room_id names the room in the cached room list. Both are read from intent extras in
     * onCreate.
     */
    private String show_id = "";
    private String room_id = "";
    /**
     * Seat code of the latest mic request: "1"-"4" for the small seats, "101"-"104" for the mic
     * slots, "200" for the host seat. Timeout, request error, kick-out and the leave-mic button
     * set it back to empty.
     */
    private String reason_a = "";//当前申请的麦位
    /**
     * Uses the strings "0" and "1". Send puts it back to "0" on success, on a server failure code
     * and on a network error, so a second send is possible once the first one finishes.
     */
    private String is_send = "0"; //送礼请求进行中标志
    /**
     * Profile last loaded by getUtils. call_send_call and call_continue_call read its id,
     * nickname, avatar and price, so they depend on getUtils having filled it first.
     */
    private UserDetailsEntity entity = null; //用户详情
    /**
     * Profile of the user on host seat "200", loaded by getUserById when that seat is filled and
     * set to null when it empties. The gift panel offers the host only while this is loaded and
     * its is_anchor is "1".
     */
    private UserEntity host;

    /**
     * Index 0-3 hold seats "1"-"4", 4-7 hold mic slots "101"-"104" and 8 holds host seat "200". A
     * null entry means the seat is free as far as this screen knows. Example: a pusher mapped to
     * "103" is stored at index 6.
     */
    private String[] Linkstart = {null, null, null, null, null, null, null, null, null}; //各麦位上的用户Id
    /**
     * Thirty-minute timer started only for non-anchor viewers after a successful room entry;
     * onDestroy cancels it and drops the reference.
     */
    private TimeRecord timeRecord;
    /**
     * Reminder text that initView posts as the first chat row.
     */
    private String hint = "蜜刻倡导绿色直播，对直播内容24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停账号！";
    /**
     * Static handle to the live instance so code outside this class can reach it. onCreate sets
     * it, and the exit button, the call paths that leave the room and onDestroy set it back to
     * null.
     */
    public static MuitTCAudienceActivity mMuitTCAudienceActivity;
    /**
     * Login attempts left for IM_joinGroup. Each attempt that ends in success or in a non-zero
     * error uses one.
     */
    int IMConnectCount = 10;

    private void report(int ev) {
    }

    /**
     * Window flags are set before the content view, then the intent extras are read, then the play
     * session starts. The order matters: mVideoViewMgr and the views bound in initView must exist
     * before startPlay, because room callbacks write into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartPlayPts = System.currentTimeMillis();
        //设置无statue&&全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMuitTCAudienceActivity = this;
        setContentView(R.layout.activity_audience_muit);
        Intent intent = getIntent();
        mPusherId = intent.getStringExtra("pusher_id");
        video_url = intent.getStringExtra("play_url");
        mGroupId = intent.getStringExtra("group_id");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        // The "member_count" extra must be present and numeric, since Long.decode throws on null
        // or on other text. Long.decode also reads a leading "0x" as hex and a leading "0" as
        // octal, so "012" becomes 10.
        mCurrentAudienceCount = Long.decode(intent.getStringExtra("member_count"));
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");

        // The current user's id, nickname and avatar come from TCUserMgr. mUserId later tags this
        // viewer's own video view and forms the "anchor_disabled_" mute key.
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatar = TCUserMgr.getInstance().getAvatar();
        mCoverUrl = getIntent().getStringExtra("cover_pic");

        show_id = getIntent().getStringExtra("show_id");
        room_id = getIntent().getStringExtra("room_id");

        // Created before initView and startPlay because onAnchorEnter, joinPusher, muteMic and the
        // exit paths all look up video views in it.
        mVideoViewMgr = new TCVideoViewMgr(this, null);

        // Falls back to the user id so the nickname sent below, and shown on this viewer's own
        // danmu, is never empty.
        if (TextUtils.isEmpty(mNickname)) {//防止昵称为空
            mNickname = mUserId;
        }

        // Sends the nickname to the server. Both callbacks post empty runnables, so the outcome
        // does not change anything on this screen.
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


        // Shared room singleton, created with MainActivity.instence as its context.
        // setCustomListener routes onAudioChange here; the listener for the other room events is
        // installed only later, by startPlay.
        mLiveRoom = MLVBLiveRoom.sharedInstance(MainActivity.instence);
        mLiveRoom.setCustomListener(this);
        this.initView();

        // Enters the room right after the views exist, so the first room callbacks can update seat
        // labels and video views.
        startPlay();
        TCVideoListMgr.getInstance().fetchLiveList(this, new TCVideoListMgr.Listener() {
            @Override
            public void onVideoList(int retCode, ArrayList<TCVideoInfo> arrayList, boolean bFinished) {


            }
        });
        // Blocks the UI thread for 500 ms before calling updateAnchors2 on the room; the anchor
        // list it returns is only logged by size.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("哎哎哎", "updateAnchors2");
        List<AnchorInfo> anchorList2 = new ArrayList<>();
        anchorList2 = mLiveRoom.updateAnchors2(true, null);
        Log.e("哎哎哎", " anchorList2 " + anchorList2.size());

    }


    /**
     * Fetches the first 100 rooms, stores them in the implementation's mRoomList, finds this room
     * again by room_id and reapplies the mute flags. This keeps the seat mute icons in step with
     * the room's custom data whenever it changes.
     */
    @Override
    public void onAudioChange() {
        mLiveRoom.getRoomList(0, 100, new GetRoomListCallback() {
            @Override
            public void onSuccess(ArrayList<RoomInfo> mRoomList) {
                ((MLVBLiveRoomImpl)mLiveRoom).mRoomList = mRoomList;
                room = mLiveRoom.getRoomFromList(room_id);
                muteMic();
            }
            @Override
            public void onError(int errCode, String errInfo) {

            }
        });
    }

    /**
     * Marks each occupied video view muted or unmuted from the JSON in room.custom; room must
     * already be set. Example: custom {"anchor_disabled_u7":"1"} mutes the view tagged u7, while a
     * missing key or any other value unmutes it. Views with no userID are skipped.
     */
    private void muteMic() {
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(room.custom);

        for (TCVideoView videoView : mVideoViewMgr.mVideoViews) {
            if (videoView != null && !TextUtils.isEmpty(videoView.userID)) {
                if(jsonObject.has("anchor_disabled_" + videoView.userID) && "1".equals(jsonObject.get("anchor_disabled_" + videoView.userID).getAsString())) {// 被主播禁言 true禁言 false取消 默认false
                    videoView.setMuteMic(true);
                } else {
                    videoView.setMuteMic(false);
                }
            }
        }
    }


    /**
     * True when the seat at Linkstart[position] belongs to the logged-in user. Seat taps use it so
     * tapping one's own seat never opens one's own profile. The stored user id must not be null,
     * because equals is called on it.
     */
    private boolean checkIDSelf(int position) {
        String selfId = PreferencesManager.getInstance().getUserId();
        if (selfId.equals(Linkstart[position])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * room_id is the key for H_enterRoom and onAudioChange lookups, so changing it through the
     * setter below changes which room they find.
     */
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    //检查小方位是否为空
    private boolean checkPositionIsEmpty(int position) {

        // A seat counts as empty when its id is null or "".
        return TextUtils.isEmpty(Linkstart[position]);
    }


    //预约用户接口
    private void user_appointment_user(String to_user_id) {
        // Books the target user for later contact after the AppointmentDialog in call_send_call.
        // The same values go both into Api.getUrl, which builds the request address, and into the
        // call arguments.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params), to_user_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        // JsonElement.toString keeps the quotes of a JSON string, so this test
                        // matches only a numeric code 0, not the string "0". The other requests in
                        // this class compare "code" the same way.
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            // The toast appears only when "data" parses into an object; none of
                            // its fields are read.
                            VideoChatEntity entity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), VideoChatEntity.class);
                            if (entity != null) {
                                ToastUtil.showLongToast("已成功预约,请等待主播与您联系");
                            }

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }


    //再次邀请接口
    private void call_continue_call(String to_user_id, String call_type) {
        // Sends a fresh call invite of call_type to to_user_id. It is reached from the low-balance
        // dialog of call_send_call after the activity has already finished, and it reads entity,
        // so getUtils must have loaded that profile.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().call_continue_call(Api.getUrl(Api.WsMethod.call_continue_call, params), to_user_id, call_type, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            VideoChatEntity entity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), VideoChatEntity.class);
                            if (entity != null) {
                                // An inner code of "3" only shows the server's message; any other
                                // value opens CallActivity with type "1", the new video id, both
                                // user ids, and the target's name, avatar and per-minute price.
                                if (entity.getCode().equals("3")) {//发送失败，余额不足

                                    ToastUtil.showShortToast(entity.getMessage());
                                } else {//发送成功

                                    startActivity(new Intent(MuitTCAudienceActivity.this, CallActivity.class).putExtra("type", "1").putExtra("video_id", entity.getId()).putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                                            .putExtra("receive_user_id", MuitTCAudienceActivity.this.entity.getId()).putExtra("nickname", MuitTCAudienceActivity.this.entity.getNickname()).putExtra("head_img", MuitTCAudienceActivity.this.entity.getHead_img())
                                            .putExtra("price", MuitTCAudienceActivity.this.entity.getVideo_price() + "蜜豆/分钟"));
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }

    //开通视频通话接口
    private void call_send_call(String to_user_id, String call_type) {
        // Starts a one-to-one call request. An outer code of 1 shows the server's message. An
        // outer code of 0 then branches on the inner data.code: "3" shows a message, "4" offers
        // booking, "5" and "6" offer recharging, and anything else leaves the room and opens
        // CallActivity.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params), to_user_id, call_type, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code1 = parser.parse(s).getAsJsonObject().get("code").toString();
                        // This check is separate from the success branch below, so a code 1
                        // response shows its message and then does nothing more.
                        if (code1.equals("1")) {
                            String message = parser.parse(s).getAsJsonObject().get("message").getAsString();
                            ToastUtil.showShortToast(message);
                            LogUtils.e("------>", "checkGiftSelfFront：11111111111");
                        }
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            VideoChatEntity entity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), VideoChatEntity.class);
                            if (entity != null) {
                                String code2 = entity.getCode();
                                if (code2.equals("3")) {//发送失败，余额不足

                                    ToastUtil.showShortToast(entity.getMessage());
                                } else if (code2.equals("4")) {


                                    // Code "4": the AppointmentDialog shows the target's avatar,
                                    // and confirming books the user whose id is in entity through
                                    // user_appointment_user.
                                    String head_img = MuitTCAudienceActivity.this.entity.getHead_img();
                                    AppointmentDialog dialog = new AppointmentDialog(MuitTCAudienceActivity.this, head_img);
                                    dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialog.dismiss();
                                            String to_user_id = MuitTCAudienceActivity.this.entity.getId();
                                            user_appointment_user(to_user_id);
                                        }
                                    });
                                    dialog.show();
                                } else if (code2.equals("5")) {
                                    Log.d(TAG, "onNext: 用户蜜⾖不⾜通话1分钟");
                                    Toast.makeText(MuitTCAudienceActivity.this, "用户蜜⾖不⾜通话1分钟", Toast.LENGTH_SHORT).show();
                                    // Code "5": cancel only closes GoRechargeDialog, while confirm
                                    // closes it and opens RechargeActivity.
                                    GoRechargeDialog rechargeDialog = new GoRechargeDialog(MuitTCAudienceActivity.this, "1");
                                    rechargeDialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            rechargeDialog.dismiss();
                                        }
                                    });
                                    rechargeDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            rechargeDialog.dismiss();
                                            startActivity(new Intent(MuitTCAudienceActivity.this, RechargeActivity.class));
                                        }
                                    });
                                    rechargeDialog.show();
                                } else if (code2.equals("6")) {

                                    Log.d(TAG, "onNext: 用户蜜⾖不⾜通话5分钟");
                                    Toast.makeText(MuitTCAudienceActivity.this, "用户蜜⾖不⾜通话5分钟", Toast.LENGTH_SHORT).show();
                                    // Code "6": here the confirm button leaves the room with the
                                    // same result as the exit button and then calls
                                    // call_continue_call, while cancel opens RechargeActivity.
                                    GoRecharge2Dialog goRecharge2Dialog = new GoRecharge2Dialog(MuitTCAudienceActivity.this);
                                    goRecharge2Dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            goRecharge2Dialog.dismiss();
                                            Intent intent = new Intent();
                                            // Minus one removes this viewer, whom initView added
                                            // to the count, floored at zero. Example: 6 shown
                                            // gives 5 in the result.
                                            final long viewerCount = mCurrentAudienceCount - 1;
                                            intent.putExtra("member_count", viewerCount < 0 ? 0 : viewerCount);
                                            intent.putExtra("heart_count", 0);
                                            intent.putExtra("pusher_id", mPusherId);
                                            setResult(RESULT_CANCELED, intent);
                                            stopPlay();
                                            mMuitTCAudienceActivity = null;
                                            finish();
                                            call_continue_call(MuitTCAudienceActivity.this.entity.getId(), "2");
                                        }
                                    });
                                    goRecharge2Dialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goRecharge2Dialog.dismiss();
                                            startActivity(new Intent(MuitTCAudienceActivity.this, RechargeActivity.class));
                                        }
                                    });
                                    goRecharge2Dialog.show();
                                } else {//发送成功

                                    // Any other inner code counts as sent: the room is left with
                                    // the usual result intent before CallActivity starts with the
                                    // call's details.
                                    Intent intent = new Intent();
                                    final long viewerCount = mCurrentAudienceCount - 1;
                                    intent.putExtra("member_count", viewerCount < 0 ? 0 : viewerCount);
                                    intent.putExtra("heart_count", 0);
                                    intent.putExtra("pusher_id", mPusherId);
                                    setResult(RESULT_CANCELED, intent);
                                    stopPlay();
                                    mMuitTCAudienceActivity = null;
                                    finish();
                                    startActivity(new Intent(MuitTCAudienceActivity.this, CallActivity.class).putExtra("type", "1").putExtra("video_id", entity.getId()).putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                                            .putExtra("receive_user_id", MuitTCAudienceActivity.this.entity.getId()).putExtra("nickname", MuitTCAudienceActivity.this.entity.getNickname()).putExtra("head_img", MuitTCAudienceActivity.this.entity.getHead_img())
                                            .putExtra("price", MuitTCAudienceActivity.this.entity.getVideo_price() + "蜜豆/分钟"));
                                }


                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }


    //收藏工具
    private void likeUtils(ImageView imageView, String types, String event_id) {
        // Toggles a follow of event_id with types "1". The returned is_like decides both the toast
        // and the icon: "1" shows the followed state, any other value the unfollowed one.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));


        Api.getApiService().video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params), types, event_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(MuitTCAudienceActivity.this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            VideoEntity videoEntity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), VideoEntity.class);
                            if (videoEntity != null) {
                                ToastUtil.showShortToast(videoEntity.getIs_like().equals("1") ? "已关注" : "取消关注");
                                imageView.setImageResource(videoEntity.getIs_like().equals("1") ? R.mipmap.gz_focus : R.mipmap.iv_gz);
                            }

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }

    //设置免打扰模式
    private void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb) {
        // Updates the user's call settings on the server. The do-not-disturb dialog passes empty
        // strings for everything except disturb "0".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("allow_video", allow_video));
        params.add(new BasicNameValuePair("allow_voice", allow_voice));
        params.add(new BasicNameValuePair("video_price", video_price));
        params.add(new BasicNameValuePair("audio_price", audio_price));
        params.add(new BasicNameValuePair("disturb", disturb));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));


        Api.getApiService().user_update_anchor(Api.getUrl(Api.WsMethod.user_update_anchor, params), allow_video, allow_voice, video_price, audio_price, disturb, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            VideoEntity videoEntity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), VideoEntity.class);

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }

    //根据用户ID获取用户详情
    private void getUtils(String user_id) {
        // Loads a user's profile into entity and shows it in a UserDetailDialog, whose buttons
        // follow, open the user's home page, or start a chat or call. Seat taps and the gift
        // banner call it with the occupant's or sender's id.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params), user_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(MuitTCAudienceActivity.this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            MuitTCAudienceActivity.this.entity = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), UserDetailsEntity.class);
                            if (MuitTCAudienceActivity.this.entity != null) {
                                // Gender maps "男" to 2 and anything else to 1 for the dialog. The
                                // video button is shown only when the target's is_anchor differs
                                // from the viewer's own.
                                new UserDetailDialog.Builder(MuitTCAudienceActivity.this)
                                        .setAddress(entity.getCity_str())
                                        .setAttentionNum(entity.getLike_count())
                                        .setFansNum(entity.getFans_count())
                                        .setMiTicket(entity.getBean_balance())
                                        .setGender("男".equals(entity.getSex()) ? 2 : 1)
                                        .setHeadUrl(entity.getHead_img())
                                        .setNickname(entity.getNickname())
                                        .setLevelUrl(entity.getLevel_icon())
                                        .setStatusValue(entity.getStatus_str())
                                        .setSign(entity.getPesonal_sign())
                                        .setConstellation(entity.getConstellation())
                                        .setUserID(entity.getId())
                                        .setConsume(entity.getUser_total_amount())
                                        .setShowVideo(!entity.getIs_anchor().equals(PreferencesManager.getInstance().getIs_anchor()))
                                        .setAttentionListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //关注
                                                ImageView iv_gz = v.findViewById(R.id.iv_gz);
                                                likeUtils(iv_gz, "1", entity.getId());
                                            }
                                        })
                                        .setHomeListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(MuitTCAudienceActivity.this, UserDetailsActivity.class).putExtra("id", entity.getId()));
                                            }
                                        })
                                        .setGoVideoListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Anchors open a C2C chat when the target's
                                                // can_video is "1". Other users either get the
                                                // do-not-disturb dialog or start a call with
                                                // call_type "2".
                                                if ("1".equals(PreferencesManager.getInstance().getIs_anchor())) {//主播
                                                    if (MuitTCAudienceActivity.this.entity.getCan_video().equals("1")) {
                                                        ChatInfo chatInfo = new ChatInfo();
                                                        chatInfo.setType(TIMConversationType.C2C);
                                                        chatInfo.setId(entity.getId());
                                                        chatInfo.setChatName(entity.getNickname());
                                                        Intent intent = new Intent(App.getContext(), ChatActivity.class);
                                                        intent.putExtra("chatInfo", chatInfo);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivityForResult(intent, 1001);
                                                    } else {//主播不接受私聊
                                                        ToastUtil.showShortToast("主播暂不接受私聊");
                                                    }
                                                } else {//用户
                                                    if (PreferencesManager.getInstance().getDisturb().equals("1")) {//开启了免打扰模式
                                                        InfoDialog dialog = new InfoDialog(MuitTCAudienceActivity.this, "", "你已打开勿扰模式，无法呼叫主播");
                                                        dialog.setCancelButtonText("忽略");
                                                        dialog.setConfirmButtonText("关闭勿扰");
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
                                                                // Turning do-not-disturb off updates the server and
                                                                // the local preference together, without waiting for
                                                                // the server's answer.
                                                                user_update_anchor("", "", "", "", "0");
                                                                PreferencesManager.getInstance().setDisturb("0");
                                                            }
                                                        });
                                                        dialog.show();

                                                    } else {//发起一对一视频
                                                        call_send_call(entity.getId(), "2");
                                                    }
                                                }

                                            }
                                        })
                                        .create()
                                        .show();
                            }

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                        ToastUtil.showShortToast(R.string.empty_network_error);
                    }


                }, true, false, "加载中..."));
    }



    //-------------------------------初始化控件------------------------------------
    private void initView() {
        // Binds the views and wires the seat, mic, gift, report and chat handlers, then starts
        // three independent loads: the announcement, the report reasons and the gift list. It must
        // run after setContentView and before startPlay.
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.audience_play_root);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the root is handed to the swipe controller, and its return value
                // decides whether the touch is consumed.
                return mTCSwipeAnimationController.processEvent(event);
            }
        });

        // 顶部view
        mControlLayer = (RelativeLayout) findViewById(R.id.anchor_rl_controllLayer);
        // 封装左右滑动view动画
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControlLayer);

        //观众消息列表，文字、系统
        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);

        mListViewMsg.setVisibility(View.VISIBLE);

        //点赞心形动画
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);

        mRlyWindow = (RelativeLayout) findViewById(R.id.mRlyWindow);
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTitle.setText(mTitle);
        mIvClose_voice = (ImageView) findViewById(R.id.mIvClose_voice);
        //头像列表
        mUserAvatarList = (RecyclerView) findViewById(R.id.anchor_rv_avatar);
        mUserAvatarList.setVisibility(View.GONE);
        // The avatar list is hidden, but handleAudienceJoinMsg still uses its adapter's addItem to
        // decide whether a join is counted.
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);


        //文字消息输入框
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);


        //观众计数
        mMemberCount = (TextView) findViewById(R.id.mMemberCount);
        // Adds this viewer to the count passed in by the caller; the exit paths subtract it again.
        mCurrentAudienceCount++;
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentAudienceCount) + "人");

        //聊天消息
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        //弹幕layout view绑定
        mDanmuView = (IDanmakuView) findViewById(R.id.anchor_danmaku_view);

        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        mIvHead = (CircleImageView) findViewById(R.id.mIvHead);
        mTvNickName = (TextView) findViewById(R.id.mTvNickName);
        mIvHead_preside = (CircleImageView) findViewById(R.id.mIvHead_preside);
        // The header avatar shows the room's cover picture from the "cover_pic" extra.
        GlideApp.with(this).load(mCoverUrl).into(mIvHead);
        //---------------------------------------------------连麦模块
        //用户名
        mTvName1 = (TextView) findViewById(R.id.mTvName1);
        mTvName2 = (TextView) findViewById(R.id.mTvName2);
        mTvName3 = (TextView) findViewById(R.id.mTvName3);
        mTvName4 = (TextView) findViewById(R.id.mTvName4);
        //打赏金额
        lblNum1 = (TextView) findViewById(R.id.lblNum1);
        lblNum2 = (TextView) findViewById(R.id.lblNum2);
        lblNum3 = (TextView) findViewById(R.id.lblNum3);
        lblNum4 = (TextView) findViewById(R.id.lblNum4);
        //礼物列表
        mRecyclerView_gift = (RecyclerView) findViewById(R.id.mRecyclerView_gift);
        mIvSelect = (ImageView) findViewById(R.id.mIvSelect);
        // Gift targets start empty; the gift button fills this adapter from mPusherList.
        selectMuitAdapter = new SelectMuitAdapter(null);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_gift.setLayoutManager(layoutManager3);
        mRecyclerView_gift.setAdapter(selectMuitAdapter);
        selectMuitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MuitEntity> list = adapter.getData();
                if (view.getId() == R.id.mRly) {//点击
                    // Tapping a target flips its own selection and hides the select-all tick, so
                    // the tick only shows right after select-all.
                    if (list.get(position).isIs_select()) {
                        selectMuitAdapter.getData().get(position).setIs_select(false);
                    } else {
                        selectMuitAdapter.getData().get(position).setIs_select(true);
                    }
                    mIvSelect.setVisibility(View.GONE);
                    selectMuitAdapter.notifyDataSetChanged();
                }
            }
        });
        //占坐按钮
        mRlyView1 = findViewById(R.id.mRlyView1);
        mRlyView2 = findViewById(R.id.mRlyView2);
        mRlyView3 = findViewById(R.id.mRlyView3);
        mRlyView4 = findViewById(R.id.mRlyView4);
        // Seats 1-4. An empty name label means the seat is free: the tap records the seat in
        // reason_a and asks for it through Conversation, which only anchors pass. A filled seat
        // held by another user opens their profile, and the user's own seat does nothing. The
        // label, not Linkstart, decides whether the seat is free.
        mRlyView1.setOnClickListener(v -> {
            Log.e("=====>", checkPositionIsEmpty(0) + "," + checkIDSelf(0));
            if (TextUtils.isEmpty(mTvName1.getText().toString())) {
                reason_a = "1";
                Conversation("1");
            } else {
                Log.e("=====>", checkPositionIsEmpty(0) + "," + checkIDSelf(0));
                if (!checkPositionIsEmpty(0) && !checkIDSelf(0)) {

                    getUtils(Linkstart[0]);
                }
            }
        });
        mRlyView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvName2.getText().toString())) {
                    reason_a = "2";
                    Conversation("2");
                } else {
                    if (!checkPositionIsEmpty(1) && !checkIDSelf(1)) {
                        getUtils(Linkstart[1]);
                    }
                }
            }
        });
        mRlyView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvName3.getText().toString())) {
                    reason_a = "3";
                    Conversation("3");
                } else {
                    if (!checkPositionIsEmpty(2) && !checkIDSelf(2)) {
                        getUtils(Linkstart[2]);
                    }
                }
            }
        });
        mRlyView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvName4.getText().toString())) {
                    reason_a = "4";
                    Conversation("4");
                } else {
                    if (!checkPositionIsEmpty(3) && !checkIDSelf(3)) {
                        getUtils(Linkstart[3]);
                    }
                }
            }
        });
        //下麦按钮
        mLayLink_Mic1 = (LinearLayout) findViewById(R.id.mLayLink_Mic1);
        mLayLink_Mic2 = (LinearLayout) findViewById(R.id.mLayLink_Mic2);
        mLayLink_Mic3 = (LinearLayout) findViewById(R.id.mLayLink_Mic3);
        mLayLink_Mic4 = (LinearLayout) findViewById(R.id.mLayLink_Mic4);
        mIvHead1 = (CircleImageView) findViewById(R.id.mIvHead1);
        mIvHead2 = (CircleImageView) findViewById(R.id.mIvHead2);
        mIvHead3 = (CircleImageView) findViewById(R.id.mIvHead3);
        mIvHead4 = (CircleImageView) findViewById(R.id.mIvHead4);
        mTvNickName1 = (TextView) findViewById(R.id.mTvNickName1);
        mTvNickName2 = (TextView) findViewById(R.id.mTvNickName2);
        mTvNickName3 = (TextView) findViewById(R.id.mTvNickName3);
        mTvNickName4 = (TextView) findViewById(R.id.mTvNickName4);

        // Mic slots 101-104 map to Linkstart indexes 4-7. A slot held by another user opens their
        // profile; otherwise the viewer must rank among the top four givers before linkMicEvent
        // tries to claim the slot.
        mLayLink_Mic1.setOnClickListener(v -> {
            if (!checkPositionIsEmpty(4) && !checkIDSelf(4)) {
                getUtils(Linkstart[4]);
            } else {
                checkGiftTopFour(() -> {
                    reason_a = "101";
                    linkMicEvent(mTvNickName1);
                });
            }
        });

        mLayLink_Mic2.setOnClickListener(v -> {
            if (!checkPositionIsEmpty(5) && !checkIDSelf(5)) {
                getUtils(Linkstart[5]);
            } else {
                checkGiftTopFour(() -> {
                    reason_a = "102";
                    linkMicEvent(mTvNickName2);
                });
            }
        });
        mLayLink_Mic3.setOnClickListener(v -> {
            if (!checkPositionIsEmpty(6) && !checkIDSelf(6)) {
                getUtils(Linkstart[6]);
            } else {
                checkGiftTopFour(() -> {
                    reason_a = "103";
                    linkMicEvent(mTvNickName3);
                });
            }
        });
        mLayLink_Mic4.setOnClickListener(v -> {
            if (!checkPositionIsEmpty(7) && !checkIDSelf(7)) {
                getUtils(Linkstart[7]);
            } else {
                checkGiftTopFour(() -> {
                    reason_a = "104";
                    linkMicEvent(mTvNickName4);
                });
            }
        });
        ll_host = (LinearLayout) findViewById(R.id.ll_host);
        // The host seat skips the giver ranking check. It is refused only while this viewer is
        // already linked.
        ll_host.setOnClickListener(v -> {
            if (!checkPositionIsEmpty(8) && !checkIDSelf(8)) {
                getUtils(Linkstart[8]);
            } else {
                if (mIsBeingLinkMic) return;
                reason_a = "200";
                linkMicEvent(mTvNickName);
            }
        });
        //--------------------------------------------------连麦模块
        mRlyReportWindow = (RelativeLayout) findViewById(R.id.mRlyReportWindow);
        mWindowRecyclerView = (RecyclerView) findViewById(R.id.mWindowRecyclerView);
        mWindowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReportAdapter = new ReportAdapter(null);
        mWindowRecyclerView.setAdapter(mReportAdapter);

        // Wraps the room so joinPusher can read the current beauty settings when the camera
        // starts.
        mBeautyControl = new TCBeautyControl(mLiveRoom);

        //------------------礼物动画模块
        //控件
        mLayGift_animation = (LinearLayout) findViewById(R.id.mLayGift_animation);
        mIvSendGift_head = (CircleImageView) findViewById(R.id.mIvSendGift_head);
        mTvNickName_gift = (TextView) findViewById(R.id.mTvNickName_gift);
        mTvName_gift = (TextView) findViewById(R.id.mTvName_gift);
        mIvGift = (ImageView) findViewById(R.id.mIvGift);
        mTvGift_num = (TextView) findViewById(R.id.mTvGift_num);
        mRlyReportWindow = (RelativeLayout) findViewById(R.id.mRlyReportWindow);
        mWindowRecyclerView = (RecyclerView) findViewById(R.id.mWindowRecyclerView);
        mWindowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReportAdapter = new ReportAdapter(null);
        mWindowRecyclerView.setAdapter(mReportAdapter);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        mSVGAImageview = (SVGAImageView) findViewById(R.id.mSVGAImageview);
        // One SVGA parser is reused by showGift_animation for every gift effect.
        parser = new SVGAParser(this);


        //发送礼物模块
        mLaySendGift = (RelativeLayout) findViewById(R.id.mLaySendGift);
        mLayNum = (LinearLayout) findViewById(R.id.mLayNum);
        //礼物列表
        mRecyclerView_num = (RecyclerView) findViewById(R.id.mRecyclerView_num);
        mTvBean_balance = (TextView) findViewById(R.id.mTvBean_balance);
        mTvBean_balance.setOnClickListener(this);//蜜豆充值
        mTvSend_num = (TextView) findViewById(R.id.mTvSend_num);
        mTvSend = (TextView) findViewById(R.id.mTvSend);
        mEtNum = (EditText) findViewById(R.id.mEtNum);
        mRecyclerView_num = (RecyclerView) findViewById(R.id.mRecyclerView_num);
        // Quantity choices: each entry's id is the count written to mTvSend_num when it is picked.
        giftNumAdapter = new GiftNumAdapter(null);
        mRecyclerView_num.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView_num.setAdapter(giftNumAdapter);
        //礼物数量选项
        List<CategoryEntity> list = new ArrayList<>();
        list.add(new CategoryEntity("一生一世", "1314"));
        list.add(new CategoryEntity("天长地久", "999"));
        list.add(new CategoryEntity("我爱你", "520"));
        list.add(new CategoryEntity("爱上你", "230"));
        list.add(new CategoryEntity("要抱抱", "188"));
        list.add(new CategoryEntity("爱你久久", "99"));
        list.add(new CategoryEntity("顺顺利利", "66"));
        list.add(new CategoryEntity("双宿双飞", "22"));
        list.add(new CategoryEntity("一心一意", "1"));
        giftNumAdapter.setNewData(list);


        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                if (view.getId() == R.id.mLayout) {//点击
                    // Only one choice is selected at a time: every flag is cleared, the tapped one
                    // is set, its count is shown and the list closes.
                    for (int it = 0; it < list.size(); it++) {
                        list.get(it).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    mTvSend_num.setText(list.get(position).getId());
                    mLayNum.setVisibility(View.GONE);
                    giftNumAdapter.notifyDataSetChanged();
                }
            }
        });
        mEtNum.addTextChangedListener(new TextWatcher() {//输入框
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed text overwrites the quantity label. Send reads whatever text the label
                // holds, so the last edit wins over the last picked choice.
                String num = editable.toString();
                mTvSend_num.setText(num);
            }
        });
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {

            }

            // Stopping on the first repeat makes each gift effect play only once.
            @Override
            public void onRepeat() {
                stopSVGA();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        // The reminder is added as a type 1 row, the same type as ordinary chat text.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("温馨提醒：");
        entity.setContent(hint);
        entity.setType(1);
        notifyMsg(entity);
        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                if (view.getId() == R.id.mTvContents) {
                    // The "other" entry, which getReportData appends, opens a free-text dialog and
                    // sends that text as contents. Any other row sends its category name as
                    // reason. The report window closes in both cases.
                    if (list.get(position).getId().equals("other")) {//其他原因
                        ReportDialog reportDialog = new ReportDialog(MuitTCAudienceActivity.this);
                        reportDialog.setClickListener(new ReportDialog.ClickListener() {
                            @Override
                            public void onClick(String contents) {
                                sendReport(contents, "");
                                reportDialog.dismiss();
                            }
                        });
                        reportDialog.show();
                    } else {
                        sendReport("", list.get(position).getCategory_name());
                    }
                    mRlyReportWindow.setVisibility(View.GONE);
                }
            }
        });
        // The three loads run in parallel and write to different views, so their order does not
        // matter.
        getAnnouncement();
        getReportData();
        initData();


    }

    /**
     * When not linked, a tap within LINK_MIC_INTERVAL of the last request gets a toast. Example:
     * last request at 10000 ms and a tap at 12500 ms, which is below 13000, is refused. Otherwise
     * the slot must still read "虚位以待", the text written when a slot empties, before the request
     * for reason_a is sent. When already linked, the tap leaves the mic and calls startPlay.
     */
    private void linkMicEvent(TextView nickNameView) {
        if (!mIsBeingLinkMic) {
            long current = System.currentTimeMillis();
            if (current < mLastLinkMicTime + LINK_MIC_INTERVAL) {
                Toast.makeText(getApplicationContext(), "太频繁啦，休息一下！", Toast.LENGTH_SHORT).show();
            } else {
                if (nickNameView.getText().toString().equals("虚位以待")) {
                    mLastLinkMicTime = current;
                    startLinkMic(reason_a);
                } else {
                    ToastUtil.showShortToast("该位置已经有人啦！");
                }

            }
        } else {
            stopLinkMic();
            startPlay();
        }
    }

    /**
     * Run by checkGiftTopFour only once the viewer qualifies for a mic slot.
     */
    @FunctionalInterface
    public interface OnGiftIsTopFourListener {
        void onStep();
    }

    /**
     * Asks for page 1 of the show's contributors with page size 4 and runs the listener only if
     * the viewer's own id is in that page with a total above zero. Example: a viewer ranked fifth,
     * or listed with total "0", gets the up_mic_hint toast. It returns at once while linked.
     */
    private void checkGiftTopFour(OnGiftIsTopFourListener listener) {
        if (mIsBeingLinkMic) return;
        String userID = PreferencesManager.getInstance().getUserId();
        Log.e("=====userID===>", userID);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("show_id", show_id));
        params.add(new BasicNameValuePair("types", "1"));
        params.add(new BasicNameValuePair("rank_type", "1"));
        params.add(new BasicNameValuePair("page_no", "1"));
        params.add(new BasicNameValuePair("page_size", "4"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));


        Api.getApiService().room_get_contribute_list(Api.getUrl(Api.WsMethod.room_get_contribute_list, params), show_id, "1", "1", "1", "4", PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {
                            BaseListEntity<SingleChatListEntity> singleListEntity = new Gson().fromJson(s, new TypeToken<BaseListEntity<SingleChatListEntity>>() {
                            }.getType());
                            // Float.valueOf needs every total to be numeric text.
                            Predicate<SingleChatListEntity> hasTotal = item -> Float.valueOf(item.getTotal()) > 0;
                            Predicate<SingleChatListEntity> isSelf = item -> item.getId().equals(userID);
                            long count = Stream.of(singleListEntity.getData().getDatalist())
                                    .filter(Predicate.Util.and(hasTotal, isSelf))
                                    .count();

                            if(count > 0) {
                                listener.onStep();
                            } else {
                                ToastUtil.showShortToast(R.string.up_mic_hint);
                            }

                        } else {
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


    //初始化数据-蜜豆
    private void initData() {
        // Loads the buyable gifts and the viewer's bean balance. It runs at start, after each
        // successful gift send and after a recharge that returns RESULT_OK.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, params), PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonParser parser = new JsonParser();
                        if (parser.parse(s).getAsJsonObject().get("code").toString().equals("0")) {

                            GiftEntity entity = new Gson().fromJson(new JsonParser().parse(s).getAsJsonObject().get("data").toString(), GiftEntity.class);
                            inData(entity);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                }, false, true, "正在加载..."));
    }

    /**
     * Rebuilds the gift pager on every load. Example: 17 gifts with pageSize 8 give ceil(17/8) = 3
     * pages, each a GridView over the same mDataList with its own page index. A null entity leaves
     * the panel as it was.
     */
    private void inData(GiftEntity entity) {
        if (entity != null) {
            mTvBean_balance.setText(entity.getBean_balance());
            mDataList = new ArrayList<Model>();
            for (int it = 0; it < entity.getDatalist().size(); it++) {

                Model bean = new Model();
                bean.setId(entity.getDatalist().get(it).getId());
                bean.setImage(entity.getDatalist().get(it).getPic_url());
                bean.setMoney(entity.getDatalist().get(it).getPrice());
                bean.setName(entity.getDatalist().get(it).getGift_name());
                mDataList.add(bean);
            }
            mInflater = LayoutInflater.from(getApplicationContext());
            pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
            arr = new GridViewAdapter[pageCount];
            mPagerList = new ArrayList<View>();
            for (int it = 0; it < pageCount; it++) {
                GridView view = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
                GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), mDataList, it);
                view.setAdapter(adapter);
                // arr has one slot per page, and onPageSelected refreshes each of them.
                arr[it] = adapter;
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @TargetApi(16)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Selection is shared across all pages. The loop treats the clicked item's
                        // id as its index in mDataList, toggles that entry, records it as
                        // select_id and giftName, and clears every other entry.
                        int size = mDataList.size();
                        for (int k1 = 0; k1 < size; k1++) {
                            Model m = mDataList.get(k1);
                            if (k1 == id) {
                                if (m.isSelected()) {
                                    m.setSelected(false);
                                } else {
                                    m.setSelected(true);
                                }
                                select_id = mDataList.get(k1).getId();
                                giftName = mDataList.get(k1).getName();
                                Log.i("tag", "==点击位置：" + k1 + "..id:" + id);
                            } else {
                                m.setSelected(false);
                            }
                        }
                        Log.i("tag", "状态：" + mDataList.toString());
                        // Only the page that was tapped is redrawn here; the other pages show the
                        // cleared flags when onPageSelected refreshes them.
                        adapter.notifyDataSetChanged();
                    }
                });
                mPagerList.add(view);
            }

            viewPager.setAdapter(new ViewPagerAdapter(mPagerList, getApplicationContext()));
            setOvalLayout();
        }
    }

    public void setOvalLayout() {
        if (!is_first) {
            // The reloaded pager is back on its first page, so the dots go back too.
            dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        // With no gifts there are no dots to build; is_first stays true so a later load can build
        // them.
        if (pageCount == 0) return;
        is_first = false;
        // One dot is inflated per page, and the first starts out selected.
        for (int it = 0; it < pageCount; it++) {
            dotLayout.addView(mInflater.inflate(R.layout.dot, null));
        }
        dotLayout.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int it) {
                // All page adapters are refreshed, so a selection made on one page shows as
                // cleared on the others.
                for (GridViewAdapter pageAdapter : arr) {
                    pageAdapter.notifyDataSetChanged();
                }
                dotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(it)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = it;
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
     * Stops the gift effect only if it is still running.
     */
    private void stopSVGA() {
        if (mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
    }

    //获取直播间公告
    public void getAnnouncement() {
        // Loads the room notice text and per-seat gift totals. Totals show only for seats 1-4,
        // found through the same seat-map JSON as onAnchorEnter, and an empty total shows as "0".
        Log.e("哎哎哎", "---getAnnouncement()--"+room_id+"--show"+show_id);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("room_id", room_id));
        params.add(new BasicNameValuePair("show_id", show_id));
        Api.getApiService().room_get_person(Api.getUrl(Api.WsMethod.room_get_person, params), room_id, show_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        JsonParser parser = new JsonParser();
                        if (parser.parse(s).getAsJsonObject().get("code").toString().equals("0")) {

                            AnnouncementEntity entity = new Gson().fromJson(new JsonParser().parse(s).getAsJsonObject().get("data").toString(), AnnouncementEntity.class);
                            // The notice text is kept so the notice button can show it later.
                            notice_contents = entity.getTips();
                            // The seat map is parsed again for each returned entry, and a parse
                            // failure skips only that entry. Example: to_user_id "u9" with an
                            // empty total and a map entry "anchor_idx_u9":"3" sets lblNum3 to "0".
                            if (entity.getDatalist().size() > 0) {
                                for (int it = 0; it < entity.getDatalist().size(); it++) {
                                    AnnouncementEntity.DatalistBean bean = entity.getDatalist().get(it);

                                    String seatMap = PreferencesManager.getInstance().getSeatMap();
                                    Map<String, Object> map = new HashMap<>();
                                    JSONObject jsonObj = null;
                                    try {
                                        jsonObj = new JSONObject(seatMap);
                                        for (Iterator iterator = jsonObj.keys(); iterator.hasNext(); ) {
                                            String key = (String) iterator.next();
                                            Object value = jsonObj.get(key);
                                            map.put(key, value);
                                            if (key.replace("anchor_idx_", "").equals(bean.getTo_user_id())) {
                                                Log.e("哎哎哎", "---key.equals--");
                                                if (value.toString().equals("1")) {
                                                    if (TextUtils.isEmpty(bean.getTotal_amount())) {
                                                        lblNum1.setText("0");
                                                    } else {
                                                        lblNum1.setText(bean.getTotal_amount());
                                                    }
                                                } else if (value.toString().equals("2")) {
                                                    if (TextUtils.isEmpty(bean.getTotal_amount())) {
                                                        lblNum2.setText("0");
                                                    } else {
                                                        lblNum2.setText(bean.getTotal_amount());
                                                    }
                                                } else if (value.toString().equals("3")) {
                                                    if (TextUtils.isEmpty(bean.getTotal_amount())) {
                                                        lblNum3.setText("0");
                                                    } else {
                                                        lblNum3.setText(bean.getTotal_amount());
                                                    }
                                                } else if (value.toString().equals("4")) {
                                                    if (TextUtils.isEmpty(bean.getTotal_amount())) {
                                                        lblNum4.setText("0");
                                                    } else {
                                                        lblNum4.setText(bean.getTotal_amount());
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else {
                            ToastUtil.showShortToast("获取房间公告信息错误");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }, false, true, "正在加载..."));
    }

    //获取举报原因
    private void getReportData() {
        // Loads the report reasons under a fixed parent id and appends a local "other" entry whose
        // id "other" opens free-text input.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("parent_id", "1384"));
        Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, params), "1384")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonParser parser = new JsonParser();
                        if (parser.parse(s).getAsJsonObject().get("code").toString().equals("0")) {

                            BaseListEntity<CategoryEntity> listEntity = new Gson().fromJson(s, new TypeToken<BaseListEntity<CategoryEntity>>() {
                            }.getType());
                            List<CategoryEntity> list = listEntity.getData().getDatalist();
                            list.add(new CategoryEntity("其他举报原因", "other"));
                            mReportAdapter.setNewData(list);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }, false, true, "正在加载..."));
    }

    //发送举报
    private void sendReport(String contents, String reason) {
        // Reports the room's pusher (mPusherId) with type "1". Either contents (free text) or
        // reason (a category name) is filled and the other is empty. Only a success gives the user
        // feedback.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("to_user_id", mPusherId));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("reason", reason));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_report_action(Api.getUrl(Api.WsMethod.user_report_action, params), "1", mPusherId, contents, reason, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonParser parser = new JsonParser();
                        if (parser.parse(s).getAsJsonObject().get("code").toString().equals("0")) {
                            ToastUtil.showShortToast("已成功举报！");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {


                    }
                }, false, true, "正在加载..."));
    }

    //连麦预约
    private void Conversation(String num) {
        // Seats 1-4 are open only to users whose stored is_anchor is "1". They get the same
        // 3-second throttle as linkMicEvent and then request the seat number itself as the reason;
        // everyone else gets a toast.
        if (mIsBeingLinkMic) return;
        String is_anchor = PreferencesManager.getInstance().getIs_anchor();
        if (is_anchor.equals("1")) {//1为主播，只有主播才能上麦
            if (!mIsBeingLinkMic) {
                long current = System.currentTimeMillis();
                if (current < mLastLinkMicTime + LINK_MIC_INTERVAL) {
                    Toast.makeText(getApplicationContext(), "太频繁啦，休息一下！", Toast.LENGTH_SHORT).show();
                } else {
                    mLastLinkMicTime = current;
                    startLinkMic(num);
                }

            } else {
                stopLinkMic();
                startPlay();
            }
        } else {//0为用户
            ToastUtil.showShortToast("只有主播才能落座");
        }

    }

    /**
     * Danmu playback follows the activity: resumed here, paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Tears down in order: danmu, the static handle, room exit, video views, mic link, notice
     * toast, watch timer. mVideoViewMgr is set to null before stopLinkMic runs, and stopLinkMic
     * checks it for null before recycling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        mMuitTCAudienceActivity = null;
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;

        stopLinkMic();
        hideNoticeToast();

        if (timeRecord != null) {
            timeRecord.cancel();
            timeRecord = null;
        }

        long playTs = System.currentTimeMillis() - mStartPlayPts;
        playTs /= 1000;
    }

    // ----------------处理view的显示和回调-----------------------
    private void startPlay() {
        // The listener is installed before entering so callbacks fired during entry reach this
        // activity.
        if (mPlaying) {
            return;
        }
        mLiveRoom.enablePureAudioPush(false);

        mLiveRoom.setListener(this);
        H_enterRoom();
        mPlaying = true;
    }

    /**
     * Joins the room's group with its play URL. On success it announces the join with custom
     * command 2, caches this room from the room list and applies the mute flags. For non-anchors
     * it also starts a 1000*60*30 = 1,800,000 ms timer that reports a completed watch. On error it
     * goes through IM_joinGroup, which logs in again and retries.
     */
    private void H_enterRoom() {
        mLiveRoom.enterRoom(mGroupId, video_url, null, new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                room = mLiveRoom.getRoomFromList(room_id);
                muteMic();
                if ("0".equals(PreferencesManager.getInstance().getIs_anchor())) {
                    timeRecord = new TimeRecord(1000 * 60 * 30, new TimeRecord.DoTaskListener() {
                        @Override
                        public void doTask() {
                            signscore_watch();
                        }
                    });
                    timeRecord.start();
                }

            }

            @Override
            public void onError(int errorCode, String errorInfo) {


                IM_joinGroup();

            }
        });
    }

    /**
     * 用户看播放完30分钟
     */
    private void signscore_watch() {
        // Reports a completed watch with type "2" and is_complete "1", and shows the server's
        // message on success. A blank response body is ignored.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("is_complete", "1"));
        Api.getApiService().signscore_watch(Api.getUrl(Api.WsMethod.signscore_watch, params), PreferencesManager.getInstance().getAppUserId(), "2", "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s.trim())) return;
                        JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);
                        String code = jsonObject.get("code").toString();
                        if (code.equals("0")) {
                            ToastUtil.showShortToast(jsonObject.get("message").getAsString());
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
     * Logs in with the implementation's own account info and, on success, enters the room again.
     * Every success and every non-zero error uses one of the ten attempts in IMConnectCount; at
     * zero a toast asks the user to re-enter. Example: ten errors in a row stop the retries with
     * that toast. An error with code 0 stops without retrying and without using an attempt.
     */
    private void IM_joinGroup() {
        mLiveRoom.login(((MLVBLiveRoomImpl) mLiveRoom).mSelfAccountInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                Log.i(TAG, "onError: errorCode = " + errorCode + " info = " + errorInfo);
                if (IMConnectCount <= 0) {
                    ToastUtil.showLongToast("链接聊天室失败，您将无法聊天，请重新进入房间");
                    return;
                }
                // 链接中
                if (errorCode == 0) {
                    return;
                }
                IMConnectCount--;
                IM_joinGroup();


            }

            @Override
            public void onSuccess() {

                if (IMConnectCount <= 0) {
                    ToastUtil.showLongToast("链接聊天室失败，您将无法聊天，请重新进入房间");
                    return;
                }
                IMConnectCount--;
                H_enterRoom();
            }
        });
    }

    /**
     * Runs only while playing. It announces the quit with command 3 while still in the room, then
     * exits. The listener is removed right after the exit call, so later room events no longer
     * reach this activity.
     */
    private void stopPlay() {
        if (!mPlaying) {
            return;
        }
        if (mLiveRoom != null) {
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    TXLog.d(TAG, "exit room success ");
                }

                @Override
                public void onError(int errorCode, String msg) {
                    TXLog.w(TAG, "exit room error : " + msg);
                }
            });
            mPlaying = false;
            mLiveRoom.setListener(null);
        }
    }

    /**
     * Asks the host to accept a request for seat code reason. Record permission is needed, and a
     * notice toast repeats while waiting. On accept, the viewer's nickname, plus the avatar for
     * slots and the host seat, goes into the seat named by reason before joinPusher runs. Reject
     * clears the link flag; timeout and error clear reason_a.
     */
    private void startLinkMic(String reason) {
        if (mIsBeingLinkMic) return;
        if (!TCUtils.checkRecordPermission(MuitTCAudienceActivity.this)) {
            Toast.makeText(MuitTCAudienceActivity.this, "请先打开摄像头与麦克风权限", Toast.LENGTH_SHORT).show();
            return;
        }

        showNoticeToast("等待主播接受......");
        mLiveRoom.enablePureAudioPush(false);

        mLiveRoom.requestJoinAnchor(reason, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                // Seats 1-4 show only a name; slots 101-104 and the host seat 200 also load the
                // avatar.
                if (reason.equals("1")) {
                    mTvName1.setText(PreferencesManager.getInstance().getNickname());
                } else if (reason.equals("2")) {
                    mTvName2.setText(PreferencesManager.getInstance().getNickname());
                } else if (reason.equals("3")) {
                    mTvName3.setText(PreferencesManager.getInstance().getNickname());
                } else if (reason.equals("4")) {
                    mTvName4.setText(PreferencesManager.getInstance().getNickname());
                } else if (reason.equals("101")) {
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
                } else if (reason.equals("200")) {
                    GlideApp.with(getBaseContext()).load(PreferencesManager.getInstance().getHead_img()).into(mIvHead_preside);
                    mTvNickName.setText(PreferencesManager.getInstance().getNickname());

                }
                hideNoticeToast();
                Toast.makeText(MuitTCAudienceActivity.this, "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
                joinPusher(reason);

            }

            @Override
            public void onReject(String reason) {
                hideNoticeToast();
                Toast.makeText(MuitTCAudienceActivity.this, reason, Toast.LENGTH_SHORT).show();
                mIsBeingLinkMic = false;
            }

            @Override
            public void onTimeOut() {
                reason_a = "";
                hideNoticeToast();
                Toast.makeText(MuitTCAudienceActivity.this, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errCode, String errInfo) {

                Toast.makeText(MuitTCAudienceActivity.this, "连麦请求发生错误，" + errInfo, Toast.LENGTH_SHORT).show();
                hideNoticeToast();
                reason_a = "";
            }
        });
    }

    /**
     * Claims the video view tied to the seat code, starts the camera preview into it with the
     * saved beauty settings, sets the pure-audio mode by seat group, and then joins the host.
     * Success marks the viewer as linked and turns sound on both ways; failure runs stopLinkMic
     * and clears the flag.
     */
    private void joinPusher(String reason) {
        Log.e("哎哎哎", reason);
        //mVideoViewMgr中的应用方位
        TCVideoView videoView = mVideoViewMgr.getRoomViewByReason(reason);
        // The view is tagged with this user's id so stopLinkMic's recycleVideoView(mUserId) and
        // muteMic can find it.
        videoView.setUsed(true);
        videoView.userID = mUserId;

        mLiveRoom.startLocalPreview(true, videoView.videoView);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));


        // 美颜初始化
        TCBeautyDialogFragment.BeautyParams beautyParam = mBeautyControl.getParams();
        mLiveRoom.setBeautyStyle(beautyParam.mBeautyStyle, beautyParam.mBeautyProgress, beautyParam.mWhiteProgress, beautyParam.mRuddyProgress);

        // Seats "1"-"4" push with pure audio off, while "101"-"104" and "200" push with it on. Any
        // other code keeps the value set in startLinkMic.
        switch (reason) {//判断主播是否切换机位
            case "1":
            case "2":
            case "3":
            case "4":
                mLiveRoom.enablePureAudioPush(false);     //小屏
                break;
            case "101":
            case "102":
            case "103":
            case "104":
            case "200":
                mLiveRoom.enablePureAudioPush(true);   //主屏
                break;
        }
        mLiveRoom.joinAnchor(reason, new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                stopLinkMic();
                mIsBeingLinkMic = false;
                Toast.makeText(MuitTCAudienceActivity.this, "连麦失败：" + errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mIsBeingLinkMic= true;
                // A new link always starts with sound on, so the icon and both audio mutes are
                // reset together.
                is_open = true;
                mIvClose_voice.setImageResource(is_open ? R.mipmap.icon_party_mute : R.mipmap.icon_party_mute_false);
                //按当前开关状态设置本地与远端声音
                mLiveRoom.muteLocalAudio(!is_open);
                mLiveRoom.muteAllRemoteAudio(!is_open);
            }
        });
    }

    /**
     * Runs only while linked. It re-enables the four mic buttons, stops the camera preview, tells
     * the room it is leaving and frees this user's video view. It also empties mPusherList, so the
     * gift panel offers no targets until pushers enter again.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) return;
        mIsBeingLinkMic = false;
        //恢复连麦按钮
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
            public void onError(int errorCode, String errorInfo) {

            }
        });


        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }

    }

    // -------------live view callback---------------------
    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Ignores a null pusher or id, and a pusher for whom applyVideoView returns null. Example
        // of the seat lookup below: {"anchor_idx_u42":"102"} puts u42's name and avatar into mic
        // slot 2 and stores u42 at Linkstart[5].
        Log.e("哎哎哎", "---onAnchorEnter-key-");
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }
        final TCVideoView videoView = mVideoViewMgr.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }

        Log.e("哎哎哎", "-多人直播观众观看-onAnchorEnter-" + pusherInfo.userName);
        // 方位
        String position = "";
        // The seat of an arriving pusher comes from the seat-map JSON in preferences, not from
        // AnchorInfo. A pusher with no matching key still gets a video view, but no seat label,
        // and stays out of mPusherList.
        String seatMap = PreferencesManager.getInstance().getSeatMap();
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(seatMap);
            for (Iterator iterator = jsonObj.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = jsonObj.get(key);
                map.put(key, value);
                //获取position
                String replace = key.replace("anchor_idx_", "");
                Log.e("哎哎哎", "---onAnchorEnter-key-" + replace + "--value--" + value + " " + "--id-" + pusherInfo.userID);
                if (replace.equals(pusherInfo.userID)) {
                    Log.e("哎哎哎", "---key.equals--");

                    if (value.toString().equals("1")) {
                        mTvName1.setText(pusherInfo.userName);
                        // position "0" marks seats kept in mPusherList (1-4 and host seat 200). "1"
                        // marks seats 101-104, which get a view and a label but are never offered
                        // as gift targets.
                        position = "0";
                        Linkstart[0] = pusherInfo.userID;
                    } else if (value.toString().equals("2")) {
                        mTvName2.setText(pusherInfo.userName);
                        position = "0";
                        Linkstart[1] = pusherInfo.userID;

                    } else if (value.toString().equals("3")) {
                        mTvName3.setText(pusherInfo.userName);
                        position = "0";
                        Linkstart[2] = pusherInfo.userID;

                    } else if (value.toString().equals("4")) {
                        mTvName4.setText(pusherInfo.userName);
                        position = "0";
                        Linkstart[3] = pusherInfo.userID;
                    } else if (value.toString().equals("101")) {
                        GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead1);
                        mTvNickName1.setText(pusherInfo.userName);
                        position = "1";
                        Linkstart[4] = pusherInfo.userID;

                    } else if (value.toString().equals("102")) {
                        GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead2);
                        mTvNickName2.setText(pusherInfo.userName);
                        position = "1";
                        Linkstart[5] = pusherInfo.userID;

                    } else if (value.toString().equals("103")) {
                        GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead3);
                        mTvNickName3.setText(pusherInfo.userName);
                        position = "1";
                        Linkstart[6] = pusherInfo.userID;

                    } else if (value.toString().equals("104")) {
                        GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead4);
                        mTvNickName4.setText(pusherInfo.userName);
                        position = "1";
                        Linkstart[7] = pusherInfo.userID;
                    } else if (value.toString().equals("200")) {
                        GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead_preside);
                        mTvNickName.setText(pusherInfo.userName);
                        position = "0";
                        Linkstart[8] = pusherInfo.userID;
                        // The host flag lets the gift panel decide on the host by the profile that
                        // getUserById loads next.
                        pusherInfo.isHost = true; // 用于区分主播位置
                        getUserById(pusherInfo.userID);
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Compares ids ignoring case, so the same pusher is never listed twice.
        if (mPusherList != null) {
            boolean bFound = false;
            for (AnchorInfo anchor : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(anchor.userID)) {
                    bFound = true;
                    break;
                }
            }
            // 只添加小屏画面
            if (!bFound && position.equals("0")) {
                mPusherList.add(pusherInfo);
            }
        }


        // The loading state lasts until the first play callback. A play error also clears the
        // seat, as if the pusher had left.
        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {

            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
                report(event);
            }
        });
    }

    @Override
    public void onAnchorExit(final AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);//主播退出该直播间
    }

    /**
     * Clears a departing pusher's seat with the same seat-map lookup as onAnchorEnter. Seats 1-4
     * lose their name and total; slots and the host seat go back to the placeholder avatar and
     * "虚位以待", which linkMicEvent reads as free. The seat's view is then unmuted, the pusher leaves
     * mPusherList, its remote view stops and its video view is recycled.
     */
    private void onDoAnchorExit(final AnchorInfo pusherInfo) {
        if (mPusherList != null) {//-------多人直播观众观看

            Log.e("哎哎哎", "-多人直播观众-onDoAnchorExit-" + pusherInfo.userName);
            String seatMap = PreferencesManager.getInstance().getSeatMap();
            Map<String, Object> map = new HashMap<>();
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(seatMap);

                for (Iterator iterator = jsonObj.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    Object value = jsonObj.get(key);
                    map.put(key, value);
                    //获取position
                    String position = key.replace("anchor_idx_", "");
                    if (position.equals(pusherInfo.userID)) {
                        if (position.equals(pusherInfo.userID)) {

                            if (value.toString().equals("1")) {
                                mTvName1.setText("");
                                lblNum1.setText("0");
                                Linkstart[0] = null;
                            } else if (value.toString().equals("2")) {
                                mTvName2.setText("");
                                lblNum2.setText("0");
                                Linkstart[1] = null;
                            } else if (value.toString().equals("3")) {
                                mTvName3.setText("");
                                lblNum3.setText("0");
                                Linkstart[2] = null;
                            } else if (value.toString().equals("4")) {
                                Linkstart[3] = null;
                                mTvName4.setText("");
                                lblNum4.setText("0");
                            } else if (value.toString().equals("101")) {
                                Linkstart[4] = null;
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
                                mTvNickName1.setText("虚位以待");
                            } else if (value.toString().equals("102")) {
                                Linkstart[5] = null;
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
                                mTvNickName2.setText("虚位以待");

                            } else if (value.toString().equals("103")) {
                                Linkstart[6] = null;
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
                                mTvNickName3.setText("虚位以待");

                            } else if (value.toString().equals("104")) {
                                Linkstart[7] = null;
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
                                mTvNickName4.setText("虚位以待");


                            } else if (value.toString().equals("200")) {
                                Linkstart[8] = null;
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead_preside);
                                mTvNickName.setText("虚位以待");
                                host = null;
                            }
                            // getRoomViewByReason must return a view for every seat code that can
                            // appear in the seat map.
                            mVideoViewMgr.getRoomViewByReason(value.toString()).setMuteMic(false);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo anchor = iter.next();
                // Stops at the first match; onAnchorEnter never adds a second entry for the same
                // id.
                if (pusherInfo.userID.equalsIgnoreCase(anchor.userID)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mVideoViewMgr.recycleVideoView(pusherInfo.userID);

    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        Log.e("哎哎哎", "onAudienceEnter-收到观众进房通知");
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    /**
     * Another user's join request reaches this viewer; the only action taken is a refresh through
     * updateAnchors2.
     */
    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String s) {
        Log.e("哎哎哎", "onRequestJoinAnchor");
        mLiveRoom.updateAnchors2(true, null);

    }

    /**
     * Resets only the slot or host seat named by reason_a; seats 1-4 are left to onDoAnchorExit.
     * stopLinkMic then stops the camera and the link.
     */
    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();

        if (reason_a.equals("101")) {
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
            mTvNickName1.setText("虚位以待");
            reason_a = "";
        } else if (reason_a.equals("102")) {
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
            mTvNickName2.setText("虚位以待");
            reason_a = "";
        } else if (reason_a.equals("103")) {
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
            mTvNickName3.setText("虚位以待");
            reason_a = "";
        } else if (reason_a.equals("104")) {
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
            mTvNickName4.setText("虚位以待");
            reason_a = "";
        } else if (reason_a.equals("200")) {
            GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead_preside);
            mTvNickName.setText("虚位以待");
            reason_a = "";
            host = null;
        }


        stopLinkMic();
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRequestVideo(VideoInfo videoInfo, String s) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomid, String userID, String userName, String userAvatar, String textMsg) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        handleTextMsg(userInfo, textMsg);
    }

    /**
     * Dispatches on the numeric cmd: 1 text, 2 join, 3 quit, 4 like, 5 danmu. Other commands, such
     * as 6 sent by sendGiftIM, are ignored here. Integer.valueOf throws on a non-numeric cmd.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomid, String userID, String userName, String userAvatar, String cmd, String msg) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        int type = Integer.valueOf(cmd);
        Log.e("哎哎哎", "onRecvRoomCustomMsg--" + type);
        switch (type) {
            case 2://观众进入
                handleAudienceJoinMsg(userInfo);
                break;
            case 3://观众退出
                handleAudienceQuitMsg(userInfo);
                break;
            case 4://点赞
                handlePraiseMsg(userInfo);
                break;
            case 5://弹幕
                handleDanmuMsg(userInfo, msg);
                break;
            case 1://文本
                handleTextMsg(userInfo, msg);
                break;
        }

    }

    /**
     * The room is gone, so the link is dropped before the blocking error dialog.
     */
    @Override
    public void onRoomDestroy(String roomid) {//直播结束
        stopLinkMic();
        showErrorAndQuit("直播已结束");
    }

    /**
     * Code -7 is handled as a forced kick-out; any other code shows the error dialog and then
     * finishes at once.
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        if (errorCode == -7) {
            //服务器强制踢出用户
            TCUtils.showKickOut(this);
            finish();
        } else {
            showErrorAndQuit("视频流播放失败，Error:");
            finish();
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        System.out.println(1);
    }

    @Override
    public void onDebugLog(String log) {
        Log.e("哎哎哎", "onDebugLog---" + log);
        Log.d(TAG, log);
    }

    /**
     * Counts and announces a joining viewer only when the avatar adapter's addItem returns true.
     * The row shows the user id when the nickname is empty.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        mCurrentAudienceCount++;
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentAudienceCount) + "人");

        //展示观众加入消息
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "来了,欢迎");
        } else {
            entity.setContent(userInfo.nickname + "来了,欢迎");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * The count never goes below zero. The quit row is built with type 3, which notifyMsg drops,
     * so on screen only the count and the avatar list change.
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        if (mCurrentAudienceCount > 0) {//当前人数大于0
            mCurrentAudienceCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentAudienceCount) + "人");

        mAvatarListAdapter.removeItem(userInfo.userid);

        //展示观众退出消息
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "退出直播");
        } else {
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(3);
        notifyMsg(entity);
    }

    /**
     * A like plays the heart animation when the layout exists and adds a type 2 notice row.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "点了个赞");
        } else {
            entity.setContent(userInfo.nickname + "点了个赞");
        }

        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * Danmu text goes both into the chat list and onto the danmu layer.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        handleTextMsg(userInfo, text);
        //弹幕动画
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, text);
        }
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname + "：");
        entity.setContent(text);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * Entry point for gift pushes from outside this class. The row is posted to the UI thread as
     * "<sender> 向<receiver> 送出了<n>个" with the gift name as content, type 6.
     */
    public void handleGiftMsg(final jPushEntity gift) {
        if (gift == null) {//礼物对象为空
            return;
        }
        runOnUiThread(() -> {
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName(String.format("%s 向%s 送出了%s个", gift.getNickname(), gift.getGet_nickname(), gift.getNum()));
            entity.setContent(gift.getGift_name());
            entity.setSendNameCL(5);
            entity.setSendContentCL(6);
            entity.setType(6);
            notifyMsg(entity);
        });
    }

    /**
     * Adds one row on the main thread; type 3 rows are dropped. Past 1000 rows the oldest are
     * removed down to 900 before adding. Example: at 1001 rows, 101 are removed and the new row
     * brings the list to 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity.getType() == 3) {
                    return;
                }
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops playing first, then shows a non-cancelable error dialog unless one is already added or
     * the activity is finishing. commitAllowingStateLoss lets the dialog be added even after the
     * state was saved.
     */
    private void showErrorAndQuit(String errorMsg) {
        stopPlay();

        //出错停止播放
        Intent intent = new Intent();
        intent.putExtra("activity_result", errorMsg);

        if (mErrDlgFragment.isAdded()) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("errorMsg", errorMsg);
        mErrDlgFragment.setArguments(args);
        mErrDlgFragment.setCancelable(false);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(mErrDlgFragment, "loading");
        //防止出现 Can not perform this action after onSaveInstanceState( ）' 的异常
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose_Gift:
                mLaySendGift.setVisibility(View.GONE);
                break;
            case R.id.mIvClose_voice:
                // While linked, the new state is written to the room's custom info as
                // "anchor_disabled_<mUserId>" ("1" when muted), the key muteMic reads. Local audio
                // and the viewer's own seat view change only after the server confirms. While not
                // linked, the button only silences or restores all remote audio.
                is_open = !is_open;
                mIvClose_voice.setImageResource(is_open ? R.mipmap.icon_party_mute : R.mipmap.icon_party_mute_false);
                if (mIsBeingLinkMic) {
                    mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.SET,
                            "anchor_disabled_" + mUserId, is_open ? "0" : "1", new SetCustomInfoCallback() {
                                @Override
                                public void onSuccess() {
                                    mLiveRoom.muteLocalAudio(!is_open);
                                    mVideoViewMgr.getRoomViewByReason(reason_a).setMuteMic(!is_open);
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {

                                }
                            });

                } else {
                    mLiveRoom.muteAllRemoteAudio(!is_open);
                }
                break;
            case R.id.mIvEdit://输入消息
                showInputMsgDialog();
                break;
            // Moves the task to the background instead of finishing, so the room session stays
            // open.
            case R.id.mIvTitle:
                moveTaskToBack(true);
                break;
            case R.id.mIvShare:
                // The invite address is built from Api.HOST_H5 and the viewer's own id, and the
                // share title uses the pusher's name.
                String h5url = Api.HOST_H5 + "/h5/index/invite.html?tp=1&id=" + PreferencesManager.getInstance().getUserId();
                String shareTitle = mPusherNickname + "的直播间";
                ShareHelper.openShare(this, v, mTitle, h5url, shareTitle, mCoverUrl);
                break;
            // Targets are rebuilt from mPusherList each time the panel opens, so earlier
            // selections are lost. Non-host pushers always appear; the host appears only when its
            // loaded profile has is_anchor "1".
            case R.id.mIvSendGift://打赏
                muitList.clear();
                if (mPusherList.size() > 0) {
                    for (int it = 0; it < mPusherList.size(); it++) {
                        AnchorInfo bean = mPusherList.get(it);
                        // 主播过滤显示
                        if (!bean.isHost) {
                            muitList.add(new MuitEntity(bean.userID, bean.userName, bean.userAvatar));
                        } else {
                            if(host != null) {
                                if ("1".equals(host.getIs_anchor())) {
                                    muitList.add(new MuitEntity(bean.userID, bean.userName, bean.userAvatar));
                                }
                            }
                        }
                    }
                }
                selectMuitAdapter.setNewData(muitList);
                //打开礼物界面
                mLaySendGift.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvRight://查看更多
                mRlyWindow.setVisibility(View.VISIBLE);

                break;
            // Starts recharge with RECHARGE_REQUEST so onActivityResult can reload the balance on
            // return.
            case R.id.mTvBean_balance://蜜豆充值
                startActivityForResult(new Intent(this, RechargeActivity.class), RECHARGE_REQUEST);
                break;
            case R.id.mTvCancel://查看更多取消
                mRlyWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel1://举报取消
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            // The result carries the count without this viewer, the pusher id and a heart count of
            // 0. stopPlay runs before finish so the room receives the quit command.
            case R.id.mTvExit://退出直播间
                Intent intent = new Intent();
                final long viewerCount = mCurrentAudienceCount - 1;
                intent.putExtra("member_count", viewerCount < 0 ? 0 : viewerCount);
                intent.putExtra("heart_count", 0);
                intent.putExtra("pusher_id", mPusherId);
                setResult(RESULT_CANCELED, intent);
                stopPlay();
                mMuitTCAudienceActivity = null;
                finish();
                break;
            // Leaving the mic needs a recorded reason_a. It clears that seat locally, unmutes its
            // view, tells the room and then runs stopLinkMic.
            case R.id.mTvDown_mai://下麦
                mRlyWindow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(reason_a)) {
                    if (reason_a.equals("1")) {
                        lblNum1.setText("0");
                        mTvName1.setText("");
                        Linkstart[0] = null;
                    } else if (reason_a.equals("2")) {
                        lblNum2.setText("0");
                        mTvName2.setText("");
                        Linkstart[1] = null;
                    } else if (reason_a.equals("3")) {
                        lblNum3.setText("0");
                        mTvName3.setText("");
                        Linkstart[2] = null;
                    } else if (reason_a.equals("4")) {
                        lblNum4.setText("0");
                        mTvName4.setText("");
                        Linkstart[3] = null;
                    } else if (reason_a.equals("101")) {
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);
                        mTvNickName1.setText("虚位以待");
                        Linkstart[4] = null;

                    } else if (reason_a.equals("102")) {
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);
                        mTvNickName2.setText("虚位以待");
                        Linkstart[5] = null;

                    } else if (reason_a.equals("103")) {
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);
                        mTvNickName3.setText("虚位以待");
                        Linkstart[6] = null;

                    } else if (reason_a.equals("104")) {
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);
                        mTvNickName4.setText("虚位以待");
                        Linkstart[7] = null;

                    } else if (reason_a.equals("200")) {
                        GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead_preside);
                        mTvNickName.setText("虚位以待");
                        Linkstart[8] = null;
                        host = null;
                    }
                    mVideoViewMgr.getRoomViewByReason(reason_a).setMuteMic(false);

                    reason_a = "";
                    mLiveRoom.quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {

                        }
                    });
                    reason_a = "";
                    stopLinkMic();

                } else {
                    ToastUtil.showShortToast("与主播正在连麦才可下麦");
                }
                break;
            case R.id.mTvNotice://公告
                new NoticeDialog(MuitTCAudienceActivity.this, notice_contents).show();

                break;
            case R.id.mTvReport://举报
                mRlyReportWindow.setVisibility(View.VISIBLE);
                mRlyWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvRanking_list://打赏我的人
                startActivity(new Intent(this, MuitChatListActivity.class).putExtra("show_id", show_id).putExtra("type", "1"));
                break;
            case R.id.mRlyAllSelect://全部选择

                // Marks the first muitList.size() entries of the adapter, which are the same list,
                // and shows the tick.
                for (int it = 0; it < muitList.size(); it++) {
                    selectMuitAdapter.getData().get(it).setIs_select(true);
                }
                mIvSelect.setVisibility(View.VISIBLE);
                selectMuitAdapter.notifyDataSetChanged();
                break;
            case R.id.mTvSend://发送礼物
                // is_send "1" blocks a second send while one is outstanding. Send sets it back to
                // "0" when the server answers.
                if (is_send.equals("0")) {
                    // Example: with u1 and u3 selected, user_ids becomes "u1;u3;" and name becomes
                    // "n1 n3 ".
                    String user_ids = "";
                    String name = "";
                    for (int it = 0; it < muitList.size(); it++) {
                        if (selectMuitAdapter.getData().get(it).isIs_select()) {
                            user_ids = user_ids + selectMuitAdapter.getData().get(it).getUser_id() + ";";
                            name = name + selectMuitAdapter.getData().get(it).getNickname() + " ";
                        }
                    }
                    if (TextUtils.isEmpty(user_ids)) {
                        ToastUtil.showShortToast("请选择送礼的主播");
                        return;
                    }
                    if (TextUtils.isEmpty(select_id)) {
                        ToastUtil.showShortToast("请选择礼物");
                        return;
                    }
                    is_send = "1";
                    Send(user_ids, name);
                } else {
                    ToastUtil.showShortToast("请勿重复点击");
                }
                break;
            case R.id.mTvSend_num://礼物数量

                // The quantity list is shown or hidden by the same flag the send path clears.
                is_show = !is_show;
                mLayNum.setVisibility(is_show ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Request code for RechargeActivity; only this code with RESULT_OK triggers a reload.
     */
    private static final int RECHARGE_REQUEST = 256;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECHARGE_REQUEST && resultCode == RESULT_OK) {
            initData();
        }
    }


    /**
     * Loads the host seat user's profile into host. A failed request leaves host as it was.
     */
    private void getUserById(String user_id) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));


        Api.getApiService().user_get_user_by_id(Api.getUrl(Api.WsMethod.user_get_user_by_id, params), user_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                        LogUtils.e("------>", "checkGiftSelfFront：" + s);
                        JsonParser parser = new JsonParser();
                        String code = parser.parse(s).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {

                            host = new Gson().fromJson(parser.parse(s).getAsJsonObject().get("data").toString(), UserEntity.class);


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
     * Name of the chosen gift, set together with select_id in the pager and used by sendGiftIM. A
     * send clears select_id but not this field.
     */
    private String giftName;

    //送礼
    private void Send(String to_user_id, String name) {
        // The quantity is the label text and the targets are the semicolon list, with event_id set
        // to show_id. Code 0 resets the panel to quantity 1 with no gift, reloads the balance and
        // then broadcasts the gift; any other code shows the server's message.
        String num = mTvSend_num.getText().toString();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("event_id", show_id));
        params.add(new BasicNameValuePair("id", select_id));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("types", "4"));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));


        Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, params), to_user_id, show_id, select_id, "2", num, "4", PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonParser parser = new JsonParser();
                        if (parser.parse(s).getAsJsonObject().get("code").toString().equals("0")) {
                            initData();
                            mLaySendGift.setVisibility(View.GONE);
                            mLayNum.setVisibility(View.GONE);
                            is_show = false;
                            mEtNum.setText("");
                            mEtNum.setFocusable(true);
                            mTvSend_num.setText("1");
                            select_id = "";
                            is_send = "0";

                            sendGiftIM(name, num);
                        } else {
                            is_send = "0";
                            ToastUtil.showShortToast(parser.parse(s).getAsJsonObject().get("message").getAsString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        is_send = "0";


                    }

                }, false, true, "正在加载..."));
    }




    /**
     * Broadcasts the gift as custom command 6 in the form "<self> 向<names> 送出了<n>个 <gift>".
     * Results are only logged.
     */
    public void sendGiftIM(String name, String num) {
        String self = PreferencesManager.getInstance().getNickname();
        String GIFT = String.format("%s 向%s 送出了%s个 %s", self, name, num, giftName);
        mLiveRoom.sendRoomCustomMsg(String.valueOf(6), GIFT, new SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomDanmuMsg success");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "sendGiftIM error: " + errInfo);
            }
        });
    }

    // --------------------输入框-----------------------------
    private void showInputMsgDialog() {
        // Widens the input dialog to the screen width and opens the keyboard with it.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mDisplay.getWidth();    //宽度设置为屏幕
        mInputTextMsgDialog.getWindow().setAttributes(p);     //设置生效
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Rejects empty text and text over 160 bytes in UTF-8. Example: common Chinese characters take
     * 3 bytes, so 53 of them (159 bytes) pass and 54 (162 bytes) are refused. The row shows
     * locally as "我：" before sending; danmu goes out as command 5, other text as a room text
     * message.
     */
    @Override
    public void onTextSend(String msg, boolean todanmu) {
        if (msg.length() == 0) return;
        int length = 0;
        try {
            length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我：");
        entity.setContent(msg);
        entity.setType(1);
        notifyMsg(entity);

        //弹幕消息通过IM通道发送
        if (todanmu) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }


            });
        }
    }


    //----------------------------带计数的提示工具条-------------------------
    private Toast mNoticeToast;
    private Timer mNoticeTimer;
    /**
     * Pusher name and avatar come from intent extras; the name forms the share title.
     */
    private String mPusherNickname;
    private String mPusherAvatar;

    /**
     * Shows the toast at once and then every 3000 ms from a Timer until hideNoticeToast runs. One
     * Toast and one Timer are reused across calls.
     */
    private void showNoticeToast(String notice) {
        if (mNoticeToast == null)
            mNoticeToast = Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_LONG);
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(notice);
        final Toast noticeToast = mNoticeToast;

        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                noticeToast.show();
            }
        }, 0, 3000);
    }


    /**
     * Cancels and drops both the toast and the timer so the next showNoticeToast creates fresh
     * ones. Every end of a mic request and onDestroy call it.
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

    /**
     * Stops at the first denied permission; no further action follows in either case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TCUtils.REQUEST_CODE_RECORD:
                for (int ret : grantResults) {
                    if (ret != 0)
                        return;
                }
                break;

        }
    }

    //礼物动画
    public void showGift_animation(String userid, String show_id, String head_img, String nickname, String gift_name, String gift_img, String gift_num, String flash_url) {

        // Ignores gifts for another show. On the UI thread it fills the banner and keeps it
        // visible for 5000 ms, ticking every 1000 ms, after which the banner and the SVGA view
        // hide. Tapping the banner opens the sender's profile. A malformed flash_url leaves only
        // the banner.
        if (!show_id.equals(this.show_id)) {//不是本直播间的礼物不做处理
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGift_num.setText(gift_num + " ");
                mTvNickName_gift.setText(nickname);
                GlideApp.with(getApplicationContext()).load(head_img).into(mIvSendGift_head);
                mTvName_gift.setText(gift_name);
                GlideApp.with(getApplicationContext()).load(gift_img).into(mIvGift);
                mLayGift_animation.setVisibility(View.VISIBLE);
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long l) {
                        mLayGift_animation.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        mLayGift_animation.setVisibility(View.GONE);
                        mSVGAImageview.setVisibility(View.GONE);
                    }
                }.start();
                //礼物
                mSVGAImageview.setVisibility(View.VISIBLE);

                //点击事件
                mLayGift_animation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: 1111111111");
                        getUtils(userid);
                    }
                });

                try {
                    URL url = new URL(flash_url);
                    parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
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
     * 返回键抬起时将程序退到后台，而不是退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The room session keeps running, since this path does not call stopPlay.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //按下返回键，程序退到后台运行
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
