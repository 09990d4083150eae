/*
 * Runs the anchor's side of a live room with four guest seats. onCreate calls startPublish, which
 * needs the video view and beauty control that initView sets up. Once camera and microphone are
 * allowed, the base class creates the room, and getAnnouncement then loads the notice and gift
 * total. Link-mic requests pass through onRequestJoinAnchor, which shows one dialog at a time and
 * checks seat occupancy (mSeatUsers) and accepted reservations (mAcceptedSeats). onAnchorEnter and
 * onAnchorExit keep those maps, mPusherList and the guest video views in step, and both seat taps
 * and video-view kick buttons end in kickOut.
 */
package com.welbelix.sns.main.tab2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.entitys.AnnouncementEntity;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.main.tab2.singleChatRoom.NoticeDialog;
import com.welbelix.sns.service.jPushEntity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.txlive.common.msg.TCSimpleUserInfo;
import com.welbelix.sns.txlive.common.utils.TCUtils;
import com.welbelix.sns.txlive.common.widget.TCInputTextMsgDialog;
import com.welbelix.sns.txlive.common.widget.TCUserAvatarListAdapter;
import com.welbelix.sns.txlive.common.widget.beauty.TCBeautyControl;
import com.welbelix.sns.txlive.common.widget.video.TCVideoView;
import com.welbelix.sns.txlive.common.widget.video.TCVideoViewMgr;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.weight.CircleImageView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The anchor of a 1:1 party: pushes the camera, answers link-mic requests for the four guest seats
 * "101"-"104", plays the guests, chats, and shows the gifts the push service reports.
 */
public class TCCameraAnchorActivity extends TCBaseAnchorActivity implements TCInputTextMsgDialog.OnTextSendListener {

    private static final String TAG = "TCCameraAnchorActivity";
    /**
     * A link-mic request's reason string names a seat, and its index here is the index into the
     * seat arrays below, e.g. "103" is index 2.
     */
    private static final String[] SEATS = {"101", "102", "103", "104"};

    /** The running instance from initView until onDestroy, null at other times. */
    public static TCCameraAnchorActivity mTCCameraAnchorActivity;

    private TXCloudVideoView mTXCloudVideoView;
    private TCBeautyControl mBeautyControl;
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;

    private TextView mTvTitle, mTvNickName, mMemberCount, mIvClose_voice;
    private CircleImageView mIvHead;
    /**
     * These three view arrays run parallel to SEATS: element i holds the views of seat SEATS[i].
     */
    private final LinearLayout[] mLaySeats = new LinearLayout[4];
    private final CircleImageView[] mIvSeatHeads = new CircleImageView[4];
    private final TextView[] mTvSeatNames = new TextView[4];
    /** The user on each seat "101"-"104", null when free. */
    private final String[] mSeatUsers = new String[4];
    /** Seat asked for by each user whose request was accepted. */
    private final Map<String, String> mAcceptedSeats = new HashMap<>();
    /**
     * Guests whose remote view was started, matched by userID ignoring case; onAnchorEnter keeps
     * at most one entry per user.
     */
    private final List<AnchorInfo> mPusherList = new ArrayList<>();

    private String show_id = "", room_id = "", mCoverUrl = "", mNickName = "", mAvatar = "";
    private String notice_contents = "";
    /**
     * Suffix of the member-count line; it starts at a zero total until getAnnouncement finds one.
     */
    private String giftInfo = "，礼物总值0";
    /**
     * mPendingRequest is true while a request dialog is open, mFlashOn mirrors the torch as last
     * set here, and is_open is true while the local microphone is not muted.
     */
    private boolean mPendingRequest, mFlashOn, is_open = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must already have run, since startPublish uses mTXCloudVideoView and
        // mBeautyControl.
        startPublish(true);
    }

    @Override
    protected void initView() {
        // Set first so the static instance is available for the whole life of the screen, and
        // cleared in onDestroy.
        mTCCameraAnchorActivity = this;
        setContentView(R.layout.activity_tc_camera_anchor);
        super.initView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // show_id goes to the announcement request and filters gift animations in
        // showGift_animation.
        show_id = getIntent().getStringExtra("show_id");
        // The room is keyed by the anchor's user id, as in the multi-person anchor screen.
        room_id = PreferencesManager.getInstance().getUserId();
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        mNickName = getIntent().getStringExtra("user_nick");
        mAvatar = getIntent().getStringExtra("user_headpic");

        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTitle.setText(getIntent().getStringExtra("room_title"));
        mTvNickName = (TextView) findViewById(R.id.mTvNickName);
        // The nickname is shortened to a limit of 6 by TCUtils.getLimitString.
        mTvNickName.setText(TCUtils.getLimitString(mNickName, 6));
        mIvHead = (CircleImageView) findViewById(R.id.mIvHead);
        TCUtils.showPicWithUrl(this, mIvHead, mAvatar, R.drawable.face);
        mMemberCount = (TextView) findViewById(R.id.mMemberCount);
        // At this point the gift part still reads a total of zero.
        showMemberCount();
        mIvClose_voice = (TextView) findViewById(R.id.mIvClose_voice);

        RecyclerView avatarList = (RecyclerView) findViewById(R.id.anchor_rv_avatar);
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, getIntent().getStringExtra("user_id"));
        avatarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarList.setAdapter(mAvatarListAdapter);

        int[] seatIds = {R.id.mLayLink_Mic1, R.id.mLayLink_Mic2, R.id.mLayLink_Mic3, R.id.mLayLink_Mic4};
        int[] headIds = {R.id.mIvHead1, R.id.mIvHead2, R.id.mIvHead3, R.id.mIvHead4};
        int[] nameIds = {R.id.mTvNickName1, R.id.mTvNickName2, R.id.mTvNickName3, R.id.mTvNickName4};
        // Binds seat i's layout, head image and name label from the matching id arrays.
        for (int i = 0; i < 4; i++) {
            mLaySeats[i] = (LinearLayout) findViewById(seatIds[i]);
            mIvSeatHeads[i] = (CircleImageView) findViewById(headIds[i]);
            mTvSeatNames[i] = (TextView) findViewById(nameIds[i]);
        }

        initGiftViews();

        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        // Built on mLiveRoom, and startPublish reads its parameters before any room exists.
        mBeautyControl = new TCBeautyControl(mLiveRoom);
        // The kick button on a guest's video view takes the same path as confirming a tap on that
        // guest's seat.
        mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                kickOut(userId);
            }
        });
    }

    /** Starts the camera preview, then (with camera and microphone allowed) creates the room. */
    @Override
    protected void startPublish(boolean autoRotate) {
        // Video is pushed along with audio, and the local preview starts before the permission
        // check.
        mLiveRoom.enablePureAudioPush(false);
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);
        mBeautyControl.getParams();
        // When this returns false, the room is created only once onRequestPermissionsResult calls
        // startPublish again, which restarts the preview as well.
        if (TCUtils.checkRecordPermission(this)) {
            super.startPublish(autoRotate);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TCUtils.REQUEST_CODE_RECORD) {
            // A result other than 0 (granted) ends the screen with error -1314; an empty result
            // array falls through and publishing is retried.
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
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // The room now exists, so its notice and gift total can be fetched.
        getAnnouncement();
    }

    /** Notice text and gift total of the room. */
    public void getAnnouncement() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("room_id", room_id));
        params.add(new BasicNameValuePair("show_id", show_id));
        Api.getApiService().room_get_person(Api.getUrl(Api.WsMethod.room_get_person, params), room_id, show_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                        // Only a code whose JSON text is exactly 0 counts as success; anything
                        // else leaves the notice and the gift text as they were.
                        if (!json.get("code").toString().equals("0")) {
                            return;
                        }
                        AnnouncementEntity entity = new Gson().fromJson(json.get("data").toString(), AnnouncementEntity.class);
                        notice_contents = entity.getTips();
                        // Only the first list entry's total is used; a null or empty list keeps
                        // the previous gift text.
                        if (entity.getDatalist() != null && entity.getDatalist().size() > 0) {
                            giftInfo = "，礼物总值" + entity.getDatalist().get(0).getTotal_amount();
                        }
                        showMemberCount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request is only logged, and the screen keeps its last values.
                        Log.w(TAG, "room_get_person: " + throwable);
                    }
                });
    }

    private void showMemberCount() {
        // Example: 3 members and giftInfo "，礼物总值50" give "房间3人，礼物总值50".
        mMemberCount.setText("房间" + String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人" + giftInfo);
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo anchorInfo, final String reason) {
        // The work is posted to the main handler, so the seat maps and the dialog are only touched
        // on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                int seat = seatIndex(reason);
                // While one request dialog is open, any other request is turned down at once.
                if (mPendingRequest) {
                    mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    return;
                }
                // The request is rejected if the seat is unknown, already occupied, or reserved
                // for another accepted user. Example: with A accepted for "102", a request from B
                // for "102" fails, while A asking for "102" again gets through.
                if (seat < 0 || mSeatUsers[seat] != null
                        || (mAcceptedSeats.containsValue(reason) && !reason.equals(mAcceptedSeats.get(anchorInfo.userID)))) {
                    mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "该麦位已有人");
                    return;
                }
                final AlertDialog dialog = new AlertDialog.Builder(TCCameraAnchorActivity.this)
                        .setTitle("提示")
                        .setMessage(anchorInfo.userName + "向您发起连麦请求")
                        .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The seat is reserved before replying, so onAnchorEnter can still
                                // place the guest if the enter event carries no reason.
                                mAcceptedSeats.put(anchorInfo.userID, reason);
                                mLiveRoom.responseJoinAnchor(anchorInfo.userID, true, reason);
                                mPendingRequest = false;
                                // The seat is held for the accepted guest until the guest comes on
                                // it, or for as long as a request may wait.
                                mMainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reservation is dropped only if the guest is not on
                                        // that seat and still holds the same one, so a later
                                        // acceptance for a different seat is not undone.
                                        if (!anchorInfo.userID.equals(mSeatUsers[seat]) && reason.equals(mAcceptedSeats.get(anchorInfo.userID))) {
                                            mAcceptedSeats.remove(anchorInfo.userID);
                                        }
                                    }
                                }, 20000);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                mLiveRoom.responseJoinAnchor(anchorInfo.userID, false, "主播拒绝了您的连麦请求");
                                mPendingRequest = false;
                            }
                        })
                        .create();
                // The dialog cannot be dismissed by back or an outside tap, so only the buttons or
                // the timeout below clear mPendingRequest.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                mPendingRequest = true;
                // After 20 s an unanswered dialog is closed, and the slot is freed for the next
                // request.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            mPendingRequest = false;
                        }
                    }
                }, 20000);
            }
        });
    }

    /** A guest came on mic: seat label and video. The seat is the one they asked for. */
    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        // The reason carried by the guest's own info wins; otherwise the seat reserved on
        // acceptance is used.
        String reason = !TextUtils.isEmpty(anchorInfo.reason) ? anchorInfo.reason : mAcceptedSeats.get(anchorInfo.userID);
        int seat = seatIndex(reason);
        // A guest without a known seat still gets video but no seat label.
        if (seat >= 0) {
            mSeatUsers[seat] = anchorInfo.userID;
            TCUtils.showPicWithUrl(this, mIvSeatHeads[seat], anchorInfo.userAvatar, R.mipmap.icon_head);
            mTvSeatNames[seat].setText(anchorInfo.userName);
        }
        // A repeated enter event only refreshes the seat label and does not start a second remote
        // view.
        for (AnchorInfo pusher : mPusherList) {
            if (anchorInfo.userID.equalsIgnoreCase(pusher.userID)) {
                return;
            }
        }
        mPusherList.add(anchorInfo);
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(anchorInfo.userID);
        // With no view available, the guest stays in mPusherList without video.
        if (videoView == null) {
            return;
        }
        videoView.startLoading();
        mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                // A playback error is handled like the guest leaving, which frees the seat, the
                // list entry and the view.
                onAnchorExit(anchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        // All four seats are checked, so any seat held by this user is reset to the empty label.
        for (int i = 0; i < 4; i++) {
            if (anchorInfo.userID.equals(mSeatUsers[i])) {
                mSeatUsers[i] = null;
                mIvSeatHeads[i].setImageResource(R.mipmap.icon_head);
                mTvSeatNames[i].setText("虚位以待");
            }
        }
        // The reservation is dropped here so the seat can be requested again.
        mAcceptedSeats.remove(anchorInfo.userID);
        for (AnchorInfo pusher : mPusherList) {
            if (anchorInfo.userID.equalsIgnoreCase(pusher.userID)) {
                // The loop breaks right after removing, because iterating on after a removal would
                // throw ConcurrentModificationException.
                mPusherList.remove(pusher);
                break;
            }
        }
        mLiveRoom.stopRemoteView(anchorInfo);
        mPlayerVideoViewList.recycleVideoView(anchorInfo.userID);
    }

    private void kickOut(String userId) {
        if (userId == null) {
            return;
        }
        // The loop runs over a copy because onAnchorExit removes entries from mPusherList.
        for (AnchorInfo pusher : new ArrayList<>(mPusherList)) {
            if (userId.equalsIgnoreCase(pusher.userID)) {
                onAnchorExit(pusher);
            }
        }
        // The kick goes to the room even when the user was not found in mPusherList.
        mLiveRoom.kickoutJoinAnchor(userId);
    }

    /**
     * Returns -1 for null or an unknown reason; "101" gives 0 and "104" gives 3.
     */
    private static int seatIndex(String reason) {
        for (int i = 0; i < SEATS.length; i++) {
            if (SEATS[i].equals(reason)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;
            case R.id.mTvNotice:
                new NoticeDialog(this, notice_contents).show();
                break;
            case R.id.mIvEdit:
                mInputTextMsgDialog.show();
                break;
            case R.id.mIvCamera:
                mLiveRoom.switchCamera();
                break;
            case R.id.mIvShan:
                // The torch follows this local flag, which starts off; the camera's actual state
                // is not read.
                mFlashOn = !mFlashOn;
                mLiveRoom.enableTorch(mFlashOn);
                break;
            case R.id.mIvClose_voice:
                is_open = !is_open;
                // The label shows what the next tap will do: "静音" while the microphone is open.
                mIvClose_voice.setText(is_open ? "静音" : "开麦");
                mLiveRoom.muteLocalAudio(!is_open);
                break;
            case R.id.mIvShare:
                ShareHelper.openShare(this, v, mTvTitle.getText().toString(),
                        Api.HOST_H5 + "/h5/index/invite.html?tp=1&id=" + PreferencesManager.getInstance().getUserId(),
                        mNickName + "的直播间", mCoverUrl);
                break;
            // A tap on a seat only acts when someone occupies it (see askKick).
            case R.id.mLayLink_Mic1:
                askKick(0);
                break;
            case R.id.mLayLink_Mic2:
                askKick(1);
                break;
            case R.id.mLayLink_Mic3:
                askKick(2);
                break;
            case R.id.mLayLink_Mic4:
                askKick(3);
                break;
            default:
                // Any other view id is handled by the base class.
                super.onClick(v);
                break;
        }
    }

    /** A tap on an occupied seat offers to take its guest off mic. */
    private void askKick(int seat) {
        // The user id is captured at tap time, so confirming kicks that user even if the seat
        // changes while the dialog is open.
        final String userId = mSeatUsers[seat];
        if (userId == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("让" + mTvSeatNames[seat].getText() + "下麦？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kickOut(userId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我：");
        entity.setContent(msg);
        // Type 1 marks the anchor's own chat line, which is shown locally before sending.
        entity.setType(1);
        notifyMsg(entity);
        // In bullet-comment mode the text goes out as custom command "5" with a local bullet;
        // otherwise it goes as a plain room message whose errors are only logged.
        if (danmuOpen) {
            showDanmu(new TCSimpleUserInfo(PreferencesManager.getInstance().getUserId(), mNickName, mAvatar), msg);
            mLiveRoom.sendRoomCustomMsg("5", msg, null);
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "sendRoomTextMsg error: " + errInfo);
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // The base class counts a join only when the adapter actually added the user; the count
        // line is refreshed either way.
        if (mAvatarListAdapter.addItem(userInfo)) {
            super.handleMemberJoinMsg(userInfo);
        }
        showMemberCount();
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // The user is removed from the avatar list before the base class handles the quit.
        mAvatarListAdapter.removeItem(userInfo.userid);
        super.handleMemberQuitMsg(userInfo);
        showMemberCount();
    }

    /** A gift line in the chat; also refreshes the gift total. */
    public void handleGiftMsg(final jPushEntity json) {
        if (json == null) {
            return;
        }
        TCChatEntity entity = new TCChatEntity();
        // The line reads "<sender> 向<receiver> 送出了<num>个" followed by the gift name as content,
        // with colour codes 5 and 6.
        entity.setSenderName(String.format("%s 向%s 送出了%s个", json.getNickname(), json.getGet_nickname(), json.getNum()));
        entity.setContent(json.getGift_name());
        entity.setSendNameCL(5);
        entity.setSendContentCL(6);
        entity.setType(6);
        notifyMsg(entity);
        // The total is fetched again on the UI thread so the count line shows the new gift sum.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAnnouncement();
            }
        });
    }

    /** The gift banner for 5 s and the gift's animation; gifts of another show are ignored. */
    public void showGift_animation(String show_id, String head_img, String nickname, String name,
                                   String gift_img, String gift_num, String flash_url) {
        // The show_id parameter shadows the field, so this.show_id is the anchor's own show; null
        // or any other show is ignored.
        if (show_id == null || !show_id.equals(this.show_id)) {
            return;
        }
        showGift(head_img, nickname, name, gift_img, gift_num, flash_url);
    }

    @Override
    protected void showPublishFinishDetailsDialog() {
        super.showPublishFinishDetailsDialog();
        FinishDetailDialogFragment fragment = new FinishDetailDialogFragment();
        Bundle bundle = new Bundle();
        // Time, heart count and total members are passed as preformatted strings.
        bundle.putString("time", TCUtils.formattedTime(mSecond));
        bundle.putString("heartCount", String.format(Locale.CHINA, "%d", mHeartCount));
        bundle.putString("totalMemberCount", String.format(Locale.CHINA, "%d", mTotalMemberCount));
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        fragment.show(getFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static instance is cleared so no reference to the destroyed screen remains.
        mTCCameraAnchorActivity = null;
        mPlayerVideoViewList.recycleVideoView();
        // Pending 20 s timeouts from link-mic requests are dropped so they never run after
        // destroy.
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
