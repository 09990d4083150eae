/*
 * Shows the ringing screen of a one-to-one video call, either as the caller (type "1") or as the
 * callee, until the call is accepted, rejected, cancelled or times out. initData reads the call
 * details from the intent, asks the presenter for the other party's profile, starts a looping
 * ringtone and a 30-second countdown, and, for the caller, sends the call request through the
 * shared MLVBLiveRoom. Accepting on either side opens VideoChatActivity with the room id and the
 * stored video token. The screen's own close paths end in finish, which stops the timer, ringtone,
 * dot animation and dialog and clears the static mCallActivity reference that the request
 * callbacks check.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbelix.sns.App;
import com.welbelix.sns.MainActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.roomutil.commondef.AnchorInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.AudienceInfo;
import com.welbelix.sns.liveroom.roomutil.commondef.VideoInfo;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.GlideBannerLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class CallActivity extends BaseActivity<CallContract.View, CallContract.Presenter> implements IMLVBLiveRoomListener, OnBannerListener, CallContract.View {
    /**
     * Set in initViews and cleared in finish; the request callbacks test it for null so that a
     * late accept or timeout does nothing once the screen is closing.
     */
    public static CallActivity mCallActivity;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mIvBg)
    ImageView mIvBg;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvTips)
    TextView mTvTips;
    @BindView(R.id.mTvCallAccept)
    TextView mTvCallAccept;
    @BindView(R.id.mTvCallReject)
    TextView mTvCallReject;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mBanner)
    Banner mBanner;

    private static final String INITIATOR = "等待对方接听...";
    private static final String RECEIVER = "邀请您视频聊天";
    private String video_id = "";
    /**
     * Frames for the caller's waiting animation, picked in turn by setAnimation.
     */
    private final String[] TIPS = new String[]{"等待对方接听.", "等待对方接听..", "等待对方接听..."};

    private static final int REQ_PERMISSION_CODE = 0x1000;
    // Video SDK app id (placeholder)
    private static final int SDK_APP_ID = 0;
    private String receive_user_id;
    private String send_user_id;
    private List<String> mBannerList;

    private MLVBLiveRoom mLiveRoom;
    /**
     * Call role from the intent: "1" marks the caller and any other value takes the callee path;
     * equals is called on it directly, so the intent must supply it.
     */
    private String type = "";
    private String nickname = "";
    private String head_img = "";
    private String price = "";
    private String order_id = "";
    /**
     * Passed to the chat screen as file_path; nothing in this class assigns it, so it stays "".
     */
    private String mVideoFile = "";

    @Override
    public int getLayoutId() {
        // Adding the flag before the layout is returned keeps the screen on for as long as the
        // call rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_tab3_call;
    }

    @Override
    public CallContract.View createView() {
        return this;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public CallContract.Presenter createPresenter() {
        return new CallPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        // The caller path runs exit (cancel message plus finish) and then still sends the reject
        // response and calls finish again; the callee only sends reject and closes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    exit();
                }
                responseCallMsg("reject");
                finish();
            }
        });
    }

    /**
     * Left empty so the back key cannot close the screen; the call ends through the toolbar, the
     * buttons, the countdown or the callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViews() {
        mCallActivity = this;
        // Requests any missing camera, microphone and storage permissions as soon as the views
        // exist; the result is not used, so the screen carries on while the system dialog is
        // shown.
        checkPermission();
    }

    @Override
    public void initData() {
        // Uses the live room singleton built with MainActivity.instence and sets that activity,
        // not this one, as its listener.
        mLiveRoom = MLVBLiveRoom.sharedInstance(MainActivity.instence);
        mLiveRoom.setListener(MainActivity.instence);
        type = getIntent().getStringExtra("type");
        send_user_id = getIntent().getStringExtra("send_user_id");
        receive_user_id = getIntent().getStringExtra("receive_user_id");
        nickname = getIntent().getStringExtra("nickname");
        head_img = getIntent().getStringExtra("head_img");
        price = getIntent().getStringExtra("price");
        video_id = getIntent().getStringExtra("video_id");
        order_id = getIntent().getStringExtra("order_id");
        // The caller may omit order_id, so it defaults to ""; the callee's accept button parses
        // it, so on that side it must be numeric.
        if (order_id == null) {
            order_id = "";
        }
        // Non-anchor caller: the callee's profile is fetched for the banner while the intent's
        // nickname and avatar show meanwhile. Non-anchor callee: the banner and name come from the
        // caller's profile. Anchors, or any other type, get the intent's avatar as a full
        // background and no banner.
        if (type.equals("1") && !PreferencesManager.getInstance().getIs_anchor().equals("1")) {
            mPresenter.user_get_user_by_id(receive_user_id);
            mTvName.setText(nickname);
            GlideApp.with(mContext).load(head_img).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvBg);
            GlideApp.with(mContext).load(head_img).into(mIvHead);
            mBanner.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.GONE);
        } else if (type.equals("2") && !PreferencesManager.getInstance().getIs_anchor().equals("1")) {
            mPresenter.user_get_user_by_id(send_user_id);
            mBanner.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.GONE);
        } else {
            mTvName.setText(nickname);
            GlideApp.with(mContext).load(head_img).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvBg);
            GlideApp.with(mContext).load(head_img).into(mIvHead);
            mBanner.setVisibility(View.GONE);
            mIvBg.setVisibility(View.VISIBLE);
        }

        mTvTips.setText(type.equals("1") ? INITIATOR : RECEIVER);
        mTvCallAccept.setVisibility(type.equals("1") ? View.GONE : View.VISIBLE);
        // Price shows only for a non-anchor caller; type "2", or an anchor user in any role, hides
        // it.
        mTvPrice.setVisibility(!type.equals("1") || PreferencesManager.getInstance().getIs_anchor().equals("1") ? View.GONE : View.VISIBLE);
        mTvPrice.setText(price);

        // The ringtone loops until show_dialog or finish stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.phonering);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        if (type.equals("1")) {
            // video_id must parse as an integer here, because the request carries it as the order
            // id.
            sendCallMsg("request", Integer.parseInt(video_id));
        }
        // Both roles get the 30-second timeout, but only the caller runs the dot animation, which
        // rewrites the tip text every second.
        countDownTimer.start();
        if (type.equals("1")) {
            mRunnable.run();
        }
    }

    /**
     * Starts at 1, so the first frame shown is TIPS[1], then TIPS[2], TIPS[0], TIPS[1] and so on.
     */
    private int index = 1;
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Cycle the waiting dots once per second
            setAnimation();
            // Reposts itself each second until show_dialog or finish removes it from the handler.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * index wraps to 0 on reaching 3, so it always stays inside the three-element array.
     */
    private void setAnimation() {
        mTvTips.setText(TIPS[index]);
        index++;
        if (index == 3) {
            index = 0;
        }
    }

    /**
     * Collects only the permissions not yet granted and requests them in one call; returns true
     * when none are missing or on versions before Android 6.0, where permissions are granted at
     * install time.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.mTvCallAccept, R.id.mTvCallReject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCallAccept:
                // Finishes any open single or multi audience screen, reached through their static
                // references, before the call is joined.
                if (TCAudienceActivity.mTCAudienceActivity != null) {
                    TCAudienceActivity.mTCAudienceActivity.finish();
                }
                if (MuitTCAudienceActivity.mMuitTCAudienceActivity != null) {
                    MuitTCAudienceActivity.mMuitTCAudienceActivity.finish();
                }
                // The callee answers the caller first, then enters the room named by order_id,
                // which must parse as an integer.
                responseCallMsg("accept");
                startJoinRoomInternal(Integer.parseInt(order_id), PreferencesManager.getInstance().getUserId());
                break;
            case R.id.mTvCallReject:
                // The caller cancels its outgoing request; the callee sends a reject back to the
                // caller.
                if (type.equals("1")) {
                    exit();
                } else {
                    responseCallMsg("reject");
                    finish();
                }
                break;
        }
    }

    /**
     * Sends a call control message ("request" or "cancel") from the current user to
     * receive_user_id and reacts to the outcome; the type parameter shadows the field, so inside
     * the callback type is the message type, not the call role.
     */
    private void sendCallMsg(String type, int orderID) {
        Log.e("哎哎哎", "sendCallMsg");
        String receiverId = receive_user_id;
        String userId = PreferencesManager.getInstance().getUserId();
        mLiveRoom.sendVideoRequestMsg(type, orderID + "", userId, receiverId, "", new RequestVideoCallback() {
            @Override
            public void onAccept() {
                Log.e("哎哎哎", "onAccept");
                // Joins only while the screen is still open; the room id is the order id that went
                // out with the request.
                if (mCallActivity != null) {
                    startJoinRoomInternal(orderID, PreferencesManager.getInstance().getUserId());
                }
            }

            @Override
            public void onReject(String message) {
                Log.e("哎哎哎", "onReject");
                ToastUtil.showShortToast("对方已挂断");
                finish();
            }

            @Override
            public void onTimeOut() {
                Log.e("哎哎哎", "onTimeOut");
                if (mCallActivity != null) {
                    ToastUtil.showShortToast("呼叫超时");
                    // type here is the message type, such as "request", so for those values the
                    // dialog appears only when the user is not an anchor.
                    if (type.equals("1") || !PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                        show_dialog();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                Log.e("哎哎哎", "err");
            }
        });
    }

    /**
     * Turns the screen into a missed-call state: stops the ring and the dot animation, hides the
     * reject button and offers an appointment dialog whose button asks the presenter to book the
     * callee; the presenter's reply reaches user_appointment_user, which closes the screen.
     */
    private void show_dialog() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mTvCallReject.setVisibility(View.GONE);
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mTvTips.setText("呼叫超时");
        AppointmentDialog dialog = new AppointmentDialog(mContext, head_img);
        // Kept in the field so finish can dismiss the dialog if the screen closes first.
        mAppointmentDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                mPresenter.user_appointment_user(receive_user_id);
            }
        });
        dialog.show();
    }

    /**
     * Sends a response (accept, reject or timeOut) to send_user_id with call type "1"; failures
     * are only logged, and every caller in this class goes on regardless.
     */
    private void responseCallMsg(String response) {
        Log.e("哎哎哎", "responseCallMsg" + send_user_id + "--" + response);
        String requesterId = send_user_id;
        String callType = "1";
        mLiveRoom.sendVideoResponseMsg(callType, requesterId, response, new RequestVideoResponseCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                //忽略
                Log.e("哎哎哎", "sendVideoResponseMsg onError");
            }

            @Override
            public void onSuccess() {
                Log.e("哎哎哎", "sendVideoResponseMsg  onSuccess");
            }
        });
    }

    /**
     * After finish has cleared mCallActivity, any accept or timeout for this request is skipped.
     */
    private void exit() {
        sendCallMsg("cancel", Integer.parseInt(video_id));
        this.finish();
    }

    /**
     * Hands the call to VideoChatActivity with the SDK id, the stored video token as signature,
     * the room and user ids and the other party; the caller passes video_id and the callee
     * order_id under the same video_id key.
     */
    private void startJoinRoomInternal(int roomId, String userId) {
        Intent intent = new Intent(this, VideoChatActivity.class);
        String sig = PreferencesManager.getInstance().getVideo_token();
        intent.putExtra("sdk_app_id", SDK_APP_ID);
        intent.putExtra("user_sig", sig);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", userId);
        intent.putExtra("receive_user_id", receive_user_id);
        if (type.equals("1")) {
            intent.putExtra("video_id", video_id);
        } else {
            intent.putExtra("video_id", order_id);
        }
        intent.putExtra("type", type);
        intent.putExtra("app_scene", 0);
        intent.putExtra("custom_capture", true);
        intent.putExtra("file_path", mVideoFile);
        // RESULT_OK is set before finishing, so an activity that started this screen for a result
        // sees success.
        this.setResult(Activity.RESULT_OK);
        startActivity(intent);
        finish();
    }

    /**
     * Teardown used by every close path in this class: clears the static reference, cancels the
     * countdown, stops and releases the ringtone, stops the dot animation, dismisses the dialog,
     * resets App.is_call to "0" and stops the local preview; the player and dialog are nulled so a
     * repeated call skips them.
     */
    @Override
    public void finish() {
        mCallActivity = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mAppointmentDialog != null) {
            mAppointmentDialog.dismiss();
            mAppointmentDialog = null;
        }
        App.is_call = "0";
        mLiveRoom.stopLocalPreview();
        super.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the warning once for each denied permission; the screen stays open either way.
        if (requestCode == REQ_PERMISSION_CODE) {
            for (int ret : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != ret) {
                    Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void call_connect_call() {
    }

    @Override
    public void user_get_user_by_id(UserDetailsEntity entity) {
        // Banner, name and avatar change only when the profile has a picture list; otherwise
        // whatever the intent supplied stays on screen.
        if (entity.getPic_list() != null) {
            mBannerList = new ArrayList<>();
            for (int i = 0; i < entity.getPic_list().size(); i++) {
                mBannerList.add(entity.getPic_list().get(i).getFile_url());
            }
            // Each picture URL becomes a banner page, rotating every 3000 ms without indicator
            // dots and with a default image set on GlideBannerLoader.
            mBanner.setImages(mBannerList)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setImageLoader(new GlideBannerLoader(R.mipmap.icon_default_details))
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .start();
            mBanner.startAutoPlay();
            mTvName.setText(entity.getNickname());
            GlideApp.with(mContext).load(entity.getHead_img()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvBg);
            GlideApp.with(mContext).load(entity.getHead_img()).into(mIvHead);
        }
    }

    /**
     * 30 seconds, ticking each second; with 29500 ms left the callee sees its invitation text
     * followed by 29, while the caller sees the plain waiting text, since the concatenation
     * belongs only to the else branch of the conditional.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvTips.setText(type.equals("1") ? INITIATOR : RECEIVER + " " + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            if (type.equals("1")) {
                ToastUtil.showShortToast("对方正忙或未在线");
            }
            countDownTimer.cancel();
            // On timeout both roles send a timeOut response to send_user_id before closing.
            responseCallMsg("timeOut");
            finish();
        }
    };

    private MediaPlayer mediaPlayer;
    private AppointmentDialog mAppointmentDialog;

    @Override
    public void call_send_call(VideoChatEntity entity) {
        if (entity != null) {
            // The id of the newly created call record becomes video_id and goes out as the
            // request's order id, so it must be numeric.
            video_id = entity.getId();
            sendCallMsg("request", Integer.parseInt(video_id));
        }
    }

    @Override
    public void user_appointment_user() {
        ToastUtil.showLongToast("已成功预约,请等待主播与您联系");
        finish();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onError(int i, String s, Bundle bundle) {
        Log.e("哎哎哎", "onError");

    }

    @Override
    public void onWarning(int i, String s, Bundle bundle) {
        Log.e("哎哎哎", "onWarning");

    }

    @Override
    public void onDebugLog(String s) {
        Log.e("哎哎哎", "onDebugLog" + s);
    }

    @Override
    public void onRoomDestroy(String s) {
        Log.e("哎哎哎", "onRoomDestroy");
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        Log.e("哎哎哎", "onAnchorEnter");
    }

    /**
     * When the other party leaves the room, either as anchor here or as audience below, this
     * screen closes.
     */
    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        Log.e("哎哎哎", "onAnchorExit");
        //对方退出房间
        finish();
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        Log.e("哎哎哎", "onAudienceEnter");
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        Log.e("哎哎哎", "onAudienceExit");
        finish();
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String s) {
        Log.e("哎哎哎", "onRequestJoinAnchor");
    }

    @Override
    public void onKickoutJoinAnchor() {
        Log.e("哎哎哎", "onKickoutJoinAnchor");
    }

    @Override
    public void onRequestVideo(VideoInfo videoInfo, String s) {
        Log.e("哎哎哎", "onRequestVideo");
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
        Log.e("哎哎哎", "onRequestRoomPK");
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
        Log.e("哎哎哎", "onQuitRoomPK");
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        Log.e("哎哎哎", "onRecvRoomTextMsg");
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        Log.e("哎哎哎", "onRecvRoomCustomMsg");
    }
}
