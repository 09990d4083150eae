/*
 * Runs the host side of a multi-seat audio live room: it starts a pure-audio push with beauty
 * settings, shows co-anchors who join in seat views, and answers join requests through a dialog.
 * The reason string of an accepted join request ("1"–"4", "101"–"104" or "200") is kept in
 * reason_muit, and onAnchorEnter uses it to pick the seat. The seat map JSON from
 * PreferencesManager maps user ids back to seats when an anchor leaves and when per-seat totals
 * are refreshed from the room_get_person request. members_muti, the mai_id fields and mPusherList
 * are shared seat state that onAnchorEnter and onDoAnchorExit keep in step. Gift messages come in
 * through two public methods that switch to the UI thread to post a chat line or to play a banner
 * and an SVGA animation.
 */
package com.welbelix.sns.main.tab2.muit;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.tiui.TiPanelLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.AnnouncementEntity;
import com.welbelix.sns.liveroom.CustomListener;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoomImpl;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.RoomInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.main.tab2.FinishDetailDialogFragment;
import com.welbelix.sns.main.tab2.TCBaseAnchorActivity;
import com.welbelix.sns.main.tab2.muitChatList.MuitChatListActivity;
import com.welbelix.sns.main.tab2.singleChatRoom.NoticeDialog;
import com.welbelix.sns.service.jPushEntity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.txlive.common.msg.TCSimpleUserInfo;
import com.welbelix.sns.txlive.common.utils.TCUtils;
import com.welbelix.sns.txlive.common.widget.TCUserAvatarListAdapter;
import com.welbelix.sns.txlive.common.widget.beauty.TCBeautyControl;
import com.welbelix.sns.txlive.common.widget.video.TCVideoView;
import com.welbelix.sns.txlive.common.widget.video.TCVideoViewMgr;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomListener so that mLiveRoom can call onAudioChange on this activity; onCreate
 * registers it.
 */
public class MuitTCCameraAnchorActivity extends TCBaseAnchorActivity implements CustomListener {

    /**
     * Static handle to the running instance: initView assigns it before the layout is set and
     * onDestroy sets it back to null.
     */
    public static MuitTCCameraAnchorActivity mMuitTCCameraAnchorActivity;

    private TXCloudVideoView mTXCloudVideoView;  //显示摄像头采集到的视频
    private Button mFlashView;
    private RecyclerView mUserAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TextView mTvTitle;
    private TCBeautyControl mBeautyControl;
    private RelativeLayout mRlyWindow;

    private TCVideoViewMgr mPlayerVideoViewList;
    /**
     * Remote co-anchors that are playing now. onAnchorEnter adds each user once, matching userID
     * without regard to case, and onDoAnchorExit removes them. onRequestJoinAnchor turns new
     * requests away once it holds six entries.
     */
    private List<AnchorInfo> mPusherList;
    private TextView mMemberCount; //成员数量

    private boolean mShowLog;

    /**
     * Passed to setBeautyByYB in startPublish to pick the beauty setup for the camera facing.
     */
    private boolean isFrontCamera = true;

    private TextView mTvNickName;

    private ImageView mIvShan,mIvClose_voice;
    private CircleImageView mIvHead,mIvHead_preside;
    /**
     * show_id comes from the launching intent. room_id is the logged-in user's id, so the host's
     * own room is looked up by that id.
     */
    private String show_id = "", room_id = "";

    private LinearLayout mLayWindow;

    /**
     * is_showdialog tracks whether the more-options layout mLayWindow is showing. mFlashOn mirrors
     * the torch state last sent to enableTorch.
     */
    private boolean is_showdialog = false, mFlashOn;
    /**
     * True while the local mic is live; muteLocalAudio receives its negation, so a false value
     * means muted.
     */
    private boolean is_open = true;

    /**
     * Set in onAudioChange from the refreshed room list. muteMic reads its custom JSON.
     */
    private RoomInfo room;

    /**
     * Filled from the tips of the room_get_person response and shown by NoticeDialog when the
     * notice button is tapped.
     */
    private String notice_contents = "";

    private String mCoverUrl = "";

    /**
     * User ids on the seats with reasons "101"–"104" (mai_id1–4) and on seat "200" (mai_id5). An
     * empty string means the seat is vacant, and show_Ban_mai_window relies on that.
     */
    private String mai_id1 = "", mai_id2 = "", mai_id3 = "", mai_id4 = "", mai_id5 = "";

    /**
     * mTvName1–4 show the names on seats "1"–"4", and getAnnouncement treats empty text there as a
     * vacant seat. lblNum1–4 show each seat's total_amount, or "0" when the seat is vacant.
     */
    private TextView mTvName1,mTvName2,mTvName3,mTvName4,lblNum1,lblNum2,lblNum3,lblNum4;

    private CircleImageView mIvHead1,mIvHead2,mIvHead3,mIvHead4,mIvSendGift_head;

    private TextView mTvNickName1,mTvNickName2,mTvNickName3,mTvNickName4,mTvNickName_gift,mTvName_gift,mTvGift_num;

    private LinearLayout mLayGift_animation;

    /**
     * Last tapped mic slot, "1" to "4". The mTvExit_mai click reads it to choose which mai_id to
     * kick; it is not cleared on cancel.
     */
    private String select_index = "";

    private ImageView mIvGift;

    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;

    /**
     * Reason of the most recently accepted join request. onAnchorEnter places the arriving anchor
     * by this value and not by anything carried in AnchorInfo.
     */
    private String reason_muit = "";

    /**
     * Nine seat slots: indexes 0–3 hold reasons "1"–"4", indexes 4–7 hold "101"–"104", and index 8
     * holds "200". A null slot means the seat is empty.
     */
    private String[] members_muti = {null, null, null, null, null, null, null, null, null};

    private ObjectAnimator mObjAnim;

    @BindView(R.id.mRlyView1)
    RelativeLayout mRlyView1;
    @BindView(R.id.mRlyView2)
    RelativeLayout mRlyView2;
    @BindView(R.id.mRlyView3)
    RelativeLayout mRlyView3;
    @BindView(R.id.mRlyView4)
    RelativeLayout mRlyView4;

    /**
     * startPublish dereferences mTXCloudVideoView and mBeautyControl, which are assigned only in
     * initView, so both must already be set when it runs here. mPusherList is created only after
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startPublish(true);

        mPusherList = new ArrayList<>();
        // Registers this activity for onAudioChange callbacks.
        mLiveRoom.setCustomListener(this);
    }

    @Override
    protected void initView() {
        // Published before the layout is set, and cleared again in onDestroy.
        mMuitTCCameraAnchorActivity = this;
        setContentView(R.layout.activity_camera_anchor_muit);

        super.initView();

        /*应用运行时，保持屏幕高亮，不锁屏*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Full screen together with keep-screen-on, so the screen stays lit for the whole
        // broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏


        String room_title = getIntent().getStringExtra("room_title");
        show_id = getIntent().getStringExtra("show_id");
        // The room is keyed by the host's own user id, not by any intent extra.
        room_id = PreferencesManager.getInstance().getUserId();
        mCoverUrl = getIntent().getStringExtra("cover_pic");

        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mUserAvatarList = (RecyclerView) findViewById(R.id.anchor_rv_avatar);
        // The adapter is given the current user's id from TCUserMgr.
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCUserMgr.getInstance().getUserId());
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);

        mFlashView = (Button) findViewById(R.id.anchor_btn_flash);


        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTitle.setText(room_title);

        mLayWindow = (LinearLayout) findViewById(R.id.mLayWindow);

        mIvHead = (CircleImageView) findViewById(R.id.mIvHead);
        mIvHead_preside = (CircleImageView) findViewById(R.id.mIvHead_preside);
        mTvNickName = (TextView) findViewById(R.id.mTvNickName);

        mIvShan = (ImageView) findViewById(R.id.mIvShan);

        mIvClose_voice = (ImageView) findViewById(R.id.mIvClose_voice);//静音

        GlideApp.with(this).load(mCoverUrl).into(mIvHead);//加载房间主人头像

        mMemberCount = (TextView) findViewById(R.id.mMemberCount);

        // Starts at zero. handleMemberJoinMsg and handleMemberQuitMsg later rewrite it from
        // mCurrentMemberCount.
        mMemberCount.setText("房间" + 0 + "人");  //在线0人

        mLayGift_animation = (LinearLayout) findViewById(R.id.mLayGift_animation);
        mIvSendGift_head = (CircleImageView) findViewById(R.id.mIvSendGift_head);

        mTvNickName_gift = (TextView) findViewById(R.id.mTvNickName_gift);
        mTvName_gift = (TextView) findViewById(R.id.mTvName_gift);

        mIvGift = (ImageView) findViewById(R.id.mIvGift);
        mTvGift_num = (TextView) findViewById(R.id.mTvGift_num);

        mSVGAImageview = (SVGAImageView)findViewById(R.id.mSVGAImageview);
        // One parser is reused for every gift animation that showGift_animation decodes.
        parser = new SVGAParser(this);


        mTvName1 = (TextView) findViewById(R.id.mTvName1);
        mTvName2 = (TextView) findViewById(R.id.mTvName2);
        mTvName3 = (TextView) findViewById(R.id.mTvName3);
        mTvName4 = (TextView) findViewById(R.id.mTvName4);
        lblNum1 = (TextView) findViewById(R.id.lblNum1);
        lblNum2 = (TextView) findViewById(R.id.lblNum2);
        lblNum3 = (TextView) findViewById(R.id.lblNum3);
        lblNum4 = (TextView) findViewById(R.id.lblNum4);

        mIvHead1 = (CircleImageView) findViewById(R.id.mIvHead1);
        mIvHead2 = (CircleImageView) findViewById(R.id.mIvHead2);
        mIvHead3 = (CircleImageView) findViewById(R.id.mIvHead3);
        mIvHead4 = (CircleImageView) findViewById(R.id.mIvHead4);

        mTvNickName1 = (TextView) findViewById(R.id.mTvNickName1);
        mTvNickName2 = (TextView) findViewById(R.id.mTvNickName2);
        mTvNickName3 = (TextView) findViewById(R.id.mTvNickName3);
        mTvNickName4 = (TextView) findViewById(R.id.mTvNickName4);

        // Wraps mLiveRoom. startPublish reads its params, so it must exist before any publish
        // starts.
        mBeautyControl = new TCBeautyControl(mLiveRoom);
        mRlyWindow = (RelativeLayout) findViewById(R.id.mRlyWindow);

        // A kick raised from a video view first runs the local exit path for the first matching
        // pusher, if there is one. It then asks the room to kick the user, even when no pusher
        // matched.
        mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                Log.e("哎哎哎", "onKickUser----" + userId);
                if (userId != null) {
                    for (AnchorInfo pusher : mPusherList) {
                        if (userId.equalsIgnoreCase(pusher.userID)) {
                            onAnchorExit(pusher);
                            break;
                        }
                    }
                    mLiveRoom.kickoutJoinAnchor(userId);
                }
            }
        });


        // onRepeat stops the animation, so each gift animation plays through once and halts when
        // it reaches its first loop.
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                stopSVGA();
            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // Adds the beauty panel full-screen over the content (-1 is MATCH_PARENT) with its beauty
        // icon hidden.
        TiPanelLayout tiPanelLayout = new TiPanelLayout(this).init(TiSDKManager.getInstance());
        tiPanelLayout.tiBeautyIV.setVisibility(View.GONE); //美颜disappear
        addContentView(tiPanelLayout, new FrameLayout.LayoutParams(-1, -1));

        // Fetches the announcement text and the per-seat totals once every seat view has been
        // looked up.
        getAnnouncement();
    }

    /**
     * Reloads up to 100 rooms starting at index 0 and stores them in the implementation's
     * mRoomList. The cast throws ClassCastException if mLiveRoom is not an MLVBLiveRoomImpl. It
     * then finds this host's room by room_id and reapplies mic mutes. On error nothing changes and
     * room keeps its previous value.
     */
    @Override
    public void onAudioChange() {

        mLiveRoom.getRoomList(0, 100, new IMLVBLiveRoomListener.GetRoomListCallback() {
            @Override
            public void onSuccess(final ArrayList<RoomInfo> mRoomList) {
                ((MLVBLiveRoomImpl)mLiveRoom).mRoomList = mRoomList;
                room = mLiveRoom.getRoomFromList(room_id);
                muteMic();
            }

            @Override
            public void onError(int errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Parses room.custom as a JSON object and checks each video view that has a user. The key
     * "anchor_disabled_<userID>" with value "1" mutes that view; a missing key or any other value
     * unmutes it. Example: custom {"anchor_disabled_u7":"1"} mutes the view for u7 and unmutes
     * every other occupied view.
     */
    private void muteMic(){
        JsonObject customInfo = new JsonParser().parse(room.custom).getAsJsonObject();
        for (TCVideoView video : mPlayerVideoViewList.mVideoViews) {
            if (video == null || TextUtils.isEmpty(video.userID)) {
                continue;
            }
            String key = "anchor_disabled_" + video.userID;
            String disabled = customInfo.has(key) ? customInfo.get(key).getAsString() : null;
            if ("1".equals(disabled)) {
                video.setMuteMic(true);
            }else {
                video.setMuteMic(false);
            }
        }
    }

    /*
     *   获取直播间连接麦好友信息
     *   */
    public void getAnnouncement() {

        Log.e("哎哎哎", "---getAnnouncement()--" + room_id + "--show" + show_id);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("room_id", room_id));
        params.add(new BasicNameValuePair("show_id", show_id));

        String mServerUrl = Api.getUrl(Api.WsMethod.room_get_person, params);

        Api.getApiService().room_get_person(mServerUrl, room_id, show_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getApplicationContext(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // JsonElement.toString keeps the quotes around strings, so only a numeric
                        // code 0 matches "0"; a string code "0" would show the error toast.
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            AnnouncementEntity announcementEntity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), AnnouncementEntity.class);

                            notice_contents = announcementEntity.getTips();//公告内容

                            // Each data-list entry is checked against every key in the seat map.
                            // The map is read and parsed again for each entry.
                            if (announcementEntity.getDatalist().size() > 0) {
                                for (int i = 0; i < announcementEntity.getDatalist().size(); i++) {
                                    AnnouncementEntity.DatalistBean datalistBean = announcementEntity.getDatalist().get(i);

                                    String mMembersJson = PreferencesManager.getInstance().getSeatMap();
                                    Map map = new HashMap();
                                    try {
                                        JSONObject json = new JSONObject(mMembersJson);
                                        Iterator it = json.keys();
                                        // 遍历jsonObject数据，添加到Map对象
                                        while (it.hasNext()) {
                                            String key = it.next().toString();
                                            Object value = json.get(key);
                                            map.put(key, value);

                                            // Seat-map keys look like "anchor_idx_<userId>", and
                                            // the value is the seat reason. Only the values
                                            // "1"–"4" are handled here, so seats "101"–"104" and
                                            // "200" get no totals.
                                            String mKeys = key.replace("anchor_idx_", "");

                                            if (mKeys.equals(datalistBean.getTo_user_id())) {
                                                Log.e("哎哎哎","---key.equals--");
                                                if (value.toString().equals("1")) {
                                                    // Example: seat map {"anchor_idx_u7":"1"} with an
                                                    // entry for to_user_id u7 and total_amount "35". If
                                                    // mTvName1 shows a name, lblNum1 becomes "35". If
                                                    // mTvName1 is empty, lblNum1 becomes "0" and slot 0
                                                    // is cleared.
                                                    if(TextUtils.isEmpty(mTvName1.getText().toString())){//麦上无人

                                                        lblNum1.setText("0");//峰值
                                                        members_muti[0] = null;
                                                    }else{//麦上有人
                                                        lblNum1.setText(datalistBean.getTotal_amount());//峰值
                                                    }

                                                } else if (value.toString().equals("2")) {
                                                    if(TextUtils.isEmpty(mTvName2.getText().toString())){//麦上无人
                                                        lblNum2.setText("0");
                                                        members_muti[1] = null;

                                                    }else{//麦上有人
                                                        lblNum2.setText(datalistBean.getTotal_amount());
                                                    }
                                                } else if (value.toString().equals("3")) {
                                                    if(TextUtils.isEmpty(mTvName3.getText().toString())){//麦上无人
                                                        members_muti[2] = null;
                                                        lblNum3.setText("0");

                                                    }else{//麦上有人
                                                        lblNum3.setText(datalistBean.getTotal_amount());
                                                    }

                                                } else if (value.toString().equals("4")) {
                                                    if(TextUtils.isEmpty(mTvName4.getText().toString())){//麦上无人
                                                        lblNum4.setText("0");
                                                        members_muti[3] = null;

                                                    }else{//麦上有人
                                                        lblNum4.setText(datalistBean.getTotal_amount());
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

                    // Network failures are ignored, and the labels keep their previous values.
                    @Override
                    public void onError(Throwable ex) {

                    }
                }, false, true, "正在加载..."));


    }

    /**
     * Stops only when an animation is running.
     */
    private void stopSVGA() {
        if (mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
    }

    /**
     * 显示头像
     */
    private void showHeadIcon(ImageView view, final String headPic) {
        // Loads the URL with R.drawable.face passed as the default image.
        TCUtils.showPicWithUrl(MuitTCCameraAnchorActivity.this, view, headPic, R.drawable.face);
    }

    /**
     * Clears the static handle and recycles every video view. Removing all handler callbacks also
     * drops queued join-request runnables and any pending 20-second dialog timeout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecordAnimation();
        mMuitTCCameraAnchorActivity = null;
        mPlayerVideoViewList.recycleVideoView();
        mPlayerVideoViewList = null;


        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Turns on pure-audio push and starts the front-camera preview with a null view, so no preview
     * surface is attached from here. Beauty settings are applied before the base publish runs.
     */
    @Override
    protected void startPublish(boolean autoRotate) {
        mTXCloudVideoView.setVisibility(View.VISIBLE);

        TXCloudVideoView txCloudVideoView = null;
        mBeautyControl.getParams();  //五官、磨皮、美白
        mLiveRoom.enablePureAudioPush(true);  //开启纯音频推流
        mLiveRoom.startLocalPreview(true, txCloudVideoView); //true 前置  false 后置
        mLiveRoom.setBeautyByYB(TiSDKManager.getInstance(), isFrontCamera);//设置美颜

        // When the permission check fails, the base publish is skipped. onRequestPermissionsResult
        // calls this method again once every result in the response is granted.
        if (TCUtils.checkRecordPermission(MuitTCCameraAnchorActivity.this)) {
            super.startPublish(autoRotate);
        }

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void stopPublish() {
        super.stopPublish();
    }

    /**
     * After the room is created, calls startRecordAnimation, which has no body.
     */
    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        startRecordAnimation();
    }

    /**
     * Seat placement uses reason_muit from the last accepted request. Example: for "102" the
     * avatar goes to mIvHead2, the name to mTvNickName2, and the user id to mai_id2 and
     * members_muti[5]. An unknown reason updates no seat, but the remote video still starts.
     */
    @Override
    public void onAnchorEnter(AnchorInfo pusherInfo) {
        Log.e("哎哎哎", "onAnchorEnter");
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }

        if(reason_muit.equals("1") ){
            members_muti[0] = pusherInfo.userID;

            mTvName1.setText(pusherInfo.userName);
        }else if(reason_muit.equals("2")){
            members_muti[1] = pusherInfo.userID;
            mTvName2.setText(pusherInfo.userName);
        }else if(reason_muit.equals("3")){
            members_muti[2] = pusherInfo.userID;
            mTvName3.setText(pusherInfo.userName);
        }else if(reason_muit.equals("4")){
            members_muti[3] = pusherInfo.userID;
            mTvName4.setText(pusherInfo.userName);
        }else if(reason_muit.equals("101")){
            GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead1);
            mTvNickName1.setText(pusherInfo.userName);
            mai_id1 = pusherInfo.userID;
            members_muti[4] = pusherInfo.userID;

        }else if(reason_muit.equals("102")){
            GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead2);
            mTvNickName2.setText(pusherInfo.userName);
            mai_id2 = pusherInfo.userID;
            members_muti[5] = pusherInfo.userID;
        }else if(reason_muit.equals("103")){
            GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead3);
            mTvNickName3.setText(pusherInfo.userName);
            mai_id3 = pusherInfo.userID;
            members_muti[6] = pusherInfo.userID;
        }else if(reason_muit.equals("104")){
            GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead4);
            mTvNickName4.setText(pusherInfo.userName);
            mai_id4 = pusherInfo.userID;
            members_muti[7] = pusherInfo.userID;

        }else if(reason_muit.equals("200")){
            GlideApp.with(getBaseContext()).load(pusherInfo.userAvatar).into(mIvHead_preside);
            mTvNickName.setText(pusherInfo.userName);
            mai_id5 = pusherInfo.userID;
            members_muti[8] = pusherInfo.userID;

        }

        // If no video view can be allocated, the method returns after the seat labels were already
        // set, and the pusher is not added to mPusherList.
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }
        // Adds the pusher only if no entry has the same userID without regard to case, so a
        // repeated enter event does not create a duplicate.
        if (mPusherList != null) {
            boolean bFound = false;
            for (AnchorInfo pusher : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(pusher.userID)) {
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                mPusherList.add(pusherInfo);
            }
        }
        // The loading state ends with success in onBegin. In onError it ends with failure and the
        // full exit path runs, which frees the seat and recycles the view.
        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle bundle) {

            }
        });
    }

    /**
     * Delegates to the shared exit path, which a failed remote play also uses.
     */
    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        Log.e("哎哎哎", "onAnchorExit 有连麦离开");
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Inside the null check it finds the leaving user's seat in the seat map by exact id match and
     * resets that seat. Seats "1"–"4" get an empty name, a "0" total and a cleared slot. Seats
     * "101"–"104" and "200" get the default head image, the vacant text, an empty mai id and a
     * cleared slot.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            Log.e("哎哎哎", "-多人直播观众-onDoAnchorExit-" + pusherInfo.userName);
            String mMembersJson = PreferencesManager.getInstance().getSeatMap();
            Map map = new HashMap();
            try {
                JSONObject json = new JSONObject(mMembersJson);
                Iterator it = json.keys();
                // 遍历jsonObject数据，添加到Map对象
                while (it.hasNext()) {
                    String key = it.next().toString();
                    Object value = json.get(key);
                    map.put(key, value);

                    String mKeys = key.replace("anchor_idx_", "");

                    if (mKeys.equals(pusherInfo.userID)) {
                        if (mKeys.equals(pusherInfo.userID)) {
                            if (value.toString().equals("1")) {
                                mTvName1.setText("");
                                lblNum1.setText("0");
                                members_muti[0] = null;
                            } else if (value.toString().equals("2")) {
                                mTvName2.setText("");
                                lblNum2.setText("0");
                                members_muti[1] = null;
                            } else if (value.toString().equals("3")) {
                                mTvName3.setText("");
                                lblNum3.setText("0");
                                members_muti[2] = null;
                            } else if (value.toString().equals("4")) {
                                mTvName4.setText("");
                                lblNum4.setText("0");
                                members_muti[3] = null;
                            } else if (value.toString().equals("101")) {
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead1);//恢复默认头像
                                mTvNickName1.setText("虚位以待");
                                mai_id1 = "";
                                members_muti[4] = null;
                            } else if (value.toString().equals("102")) {
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead2);//恢复默认头像
                                mTvNickName2.setText("虚位以待");
                                mai_id2 = "";
                                members_muti[5] = null;
                            } else if (value.toString().equals("103")) {
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead3);//恢复默认头像
                                mTvNickName3.setText("虚位以待");
                                mai_id3 = "";
                                members_muti[6] = null;
                            } else if (value.toString().equals("104")) {
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead4);//恢复默认头像
                                mTvNickName4.setText("虚位以待");
                                mai_id4 = "";
                                members_muti[7] = null;
                            } else if (value.toString().equals("200")) {
                                GlideApp.with(getBaseContext()).load(R.mipmap.icon_head).into(mIvHead_preside);//恢复默认头像
                                mTvNickName.setText("虚位以待");
                                mai_id5 = "";
                                members_muti[8] = null;
                            }
                        }

                        // The seat value doubles as the reason key used to find the seat's video
                        // view, whose mic mute is then cleared.
                        TCVideoView videoView = mPlayerVideoViewList.getRoomViewByReason(value.toString());
                        videoView.setMuteMic(false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Removes the first pusher whose userID matches without regard to case. The break
            // right after remove keeps the for-each iterator from running again after the list has
            // changed.
            for (AnchorInfo pusher : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(pusher.userID)) {
                    mPusherList.remove(pusher);
                    break;
                }
            }
        }
        // Stopping the remote view and recycling it happen even when mPusherList is null.
        mLiveRoom.stopRemoteView(pusherInfo);
        mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);//回收对应的View

    }

    /**
     * The dialog is built at once but shown only from the main-thread runnable. There, a request
     * is turned away while another dialog is pending, or when six or more pushers are already
     * playing. Accepting saves the reason in reason_muit before responding, so onAnchorEnter can
     * place the user. Rejecting sends a refusal message.
     */
    @Override
    public void onRequestJoinAnchor(AnchorInfo pusherInfo, String reason) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(pusherInfo.userName + "向您发起连麦请求")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reason_muit = reason;
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, true, reason);
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播拒绝了您的连麦请求");
                        dialog.dismiss();
                        mPendingRequest = false;
                    }
                });
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPendingRequest) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }
                if (mPusherList.size() >= 6) {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播端连麦人数超过最大限制");
                    return;
                }
                final AlertDialog alertDialog = builder.create();
                // These override the builder's setCancelable(true), so only the two buttons or the
                // timeout can close the dialog.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                mPendingRequest = true;
                // After 20000 ms a dialog still showing is dismissed and the pending flag is
                // cleared. No response is sent to the requester in that case.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            mPendingRequest = false;
                        }
                    }
                }, 20000);
            }
        });
    }

    /**
     * True while a join dialog is open. The handler runnables and the dialog clicks all run on the
     * main thread, so one thread reads and writes it.
     */
    private boolean mPendingRequest;

    /**
     * Only delegates to the base class.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Video requests are accepted and ignored.
     */
    @Override
    public void onRequestVideo(VideoInfo videoInfo, String reason) {

    }

    /**
     * Cancels mObjAnim if one exists. onDestroy and showErrorAndQuit call it.
     */
    private void stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    @Override
    protected void onBroadcasterTimeUpdate(long timeS) {
        super.onBroadcasterTimeUpdate(timeS);
    }

    /**
     * Ids not listed here fall through to the base class's onClick.
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.mIvClose:
            case R.id.mIvTitle:
                showExitInfoDialog("当前正在直播，是否退出直播？",false);
                break;
            case R.id.mTvNotice:
                new NoticeDialog(this, notice_contents).show();
                break;
            case R.id.mTvRanking_list:
               startActivity(new Intent(this, MuitChatListActivity.class).putExtra("show_id",show_id));
                break;
            case R.id.anchor_video_view:
                // Tapping the video area hides the more-options layout and resets the flag, so the
                // next mIvMore tap opens it.
                is_showdialog = false;

                mLayWindow.setVisibility(View.GONE);

                break;
            case R.id.mIvMore:
                is_showdialog = !is_showdialog;
                mLayWindow.setVisibility(is_showdialog ? View.VISIBLE : View.GONE);
                break;
            case R.id.mIvCamera:
                if (mLiveRoom != null) {
                    mLiveRoom.switchCamera();
                }
                break;
            case R.id.mIvClose_voice:

                // Example: starting unmuted (is_open true), one tap makes is_open false, shows
                // icon_party_mute_false and calls muteLocalAudio(true).
                is_open = !is_open;
                mIvClose_voice.setImageResource(is_open ? R.mipmap.icon_party_mute : R.mipmap.icon_party_mute_false);
                mLiveRoom.muteLocalAudio(!is_open);
                break;
            case R.id.mIvShare:
                // The share link carries the host's user id, and the share text uses the title,
                // the nickname in mTvNickName and the cover URL.
                ShareHelper.openShare(this, v, mTvTitle.getText().toString(),
                        Api.HOST_H5 + "/h5/index/invite.html?tp=1&id=" + PreferencesManager.getInstance().getUserId(),
                        mTvNickName.getText().toString() + "的直播间",
                        mCoverUrl);
                break;
            case R.id.mIvShan:

                //闪光灯

                mFlashOn = !mFlashOn;
                mIvShan.setImageResource(mFlashOn ? R.mipmap.icon_party_shan_open : R.mipmap.icon_party_shan_close);
                mLiveRoom.enableTorch(mFlashOn);
                break;
            case R.id.mLayLink_Mic:
                // Records the tapped slot; the kick window opens only if that slot's mai id is
                // set.
                select_index = "1";
                show_Ban_mai_window(select_index);
                break;
            case R.id.mLayLink_Mic2:
                select_index = "2";
                show_Ban_mai_window(select_index);
                break;
            case R.id.mLayLink_Mic3:
                select_index = "3";
                show_Ban_mai_window(select_index);
                break;
            case R.id.mLayLink_Mic4:
                select_index = "4";
                show_Ban_mai_window(select_index);
                break;
            case R.id.mTvExit_mai:
                // Maps slot n to mai_idn, which onAnchorEnter fills for reason "10n". This only
                // asks the room to kick; the seat fields are reset in onDoAnchorExit.
                if(select_index.equals("1")){//退出1号麦位
                    mLiveRoom.kickoutJoinAnchor(mai_id1);
                }else if (select_index.equals("2")){//2号麦位
                    mLiveRoom.kickoutJoinAnchor(mai_id2);
                }else if (select_index.equals("3")){//3号麦位
                    mLiveRoom.kickoutJoinAnchor(mai_id3);
                }else if (select_index.equals("4")){//4号麦位
                    mLiveRoom.kickoutJoinAnchor(mai_id4);
                }
                mRlyWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel:
                mRlyWindow.setVisibility(View.GONE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    // 麦上有人时显示下麦窗口
    private void show_Ban_mai_window(String select_index){
        // Maps "1"–"4" to mai_id1–4 and any other value to "". Example: "3" with an empty mai_id3
        // leaves the kick window hidden.
        String mai_id = "1".equals(select_index) ? mai_id1 : "2".equals(select_index) ? mai_id2
                : "3".equals(select_index) ? mai_id3 : "4".equals(select_index) ? mai_id4 : "";
        if(!TextUtils.isEmpty(mai_id)){
            mRlyWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation before the base class shows the error and quits.
     */
    @Override
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        stopRecordAnimation();
        super.showErrorAndQuit(errorCode, errorMsg);
    }

    /**
     * The base handler runs only when the adapter reports that it added the user, so a repeated
     * join is not passed on. The count label is rewritten either way; Locale.CHINA formatting
     * gives ASCII digits.
     */
    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo user) {
        //加入成员列表
        if (mAvatarListAdapter.addItem(user)) {
            super.handleMemberJoinMsg(user);
        }
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人");
    }

    /**
     * Removes the avatar whatever its state, then lets the base class update mCurrentMemberCount
     * before the label is rewritten.
     */
    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo user) {
        mAvatarListAdapter.removeItem(user.userid);
        super.handleMemberQuitMsg(user);
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人");
    }

    /*
     *  处理礼物消息
     * **/
    public void handleGiftMsg(final jPushEntity json) {
        if (json == null) {
            return;
        }

        runOnUiThread(() -> {
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName(String.format("%s 向%s 送出了%s个", json.getNickname(), json.getGet_nickname(), json.getNum()));
            entity.setContent(json.getGift_name());

            entity.setSendNameCL(5);
            entity.setSendContentCL(6);
            entity.setType(6);
            notifyMsg(entity);

        });


    }

    /**
     * Only the record-permission request is handled. Any non-zero result (0 is PERMISSION_GRANTED)
     * quits with code -1314. An empty result array skips the loop and publishing starts again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == TCUtils.REQUEST_CODE_RECORD) {
            for (int ret : grantResults) {
                if (ret != 0) {
                    showErrorAndQuit(-1314, "获取权限失败");
                    return;
                }
            }
            startPublish(true);
        }
    }

    @Override
    protected void showPublishFinishDetailsDialog() {
        super.showPublishFinishDetailsDialog();

        // Packs the broadcast time formatted from mSecond, the heart count and the total member
        // count as strings for the summary fragment.
        FinishDetailDialogFragment fragment = new FinishDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", TCUtils.formattedTime(mSecond));
        bundle.putString("heartCount", String.format(Locale.CHINA, "%d", mHeartCount));
        bundle.putString("totalMemberCount", String.format(Locale.CHINA, "%d", mTotalMemberCount));
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        // The fragment was just created in this method, so isAdded is false and the show branch
        // runs.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }else {
            fragment.show(MuitTCCameraAnchorActivity.this.getFragmentManager(), "");
        }
    }


    /**
     * Messages for another show are dropped. On the UI thread it fills the gift banner, keeps it
     * visible for 5 seconds, then hides it, and decodes and plays the SVGA animation from
     * flash_url.
     */
    public void showGift_animation(String show_id,String head_img,String nickname,String name ,String gift_img,String gift_num,String flash_url){

        if(!show_id .equals(this.show_id)){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mTvGift_num.setText(gift_num +  " ");
                mTvNickName_gift.setText(nickname);
                GlideApp.with(getApplicationContext()).load(head_img).into(mIvSendGift_head);
                mTvName_gift.setText(name);
                GlideApp.with(getApplicationContext()).load(gift_img).into(mIvGift);


                mLayGift_animation.setVisibility(View.VISIBLE);


                // A 5000 ms timer with 1000 ms ticks; each tick shows the banner again and
                // onFinish hides it. Every call starts its own timer, so a timer from an earlier
                // gift can hide a later banner.
                CountDownTimer timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mLayGift_animation.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        mLayGift_animation.setVisibility(View.GONE);
                    }
                };

                timer.start();

                // The SVGA view is made visible before decoding. If the URL is malformed or
                // decoding fails, no new animation starts.
                mSVGAImageview.setVisibility(View.VISIBLE);

                try {
                    parser.decodeFromURL(new URL(flash_url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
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
     * Has no body, so onCreateRoomSuccess starts no animation.
     */
    private void startRecordAnimation() {
    }
}
