/*
 * Runs one broadcast for an anchor screen. The subclass sets its layout in initView and starts its
 * preview; startPublish then creates the room, and on success a one-second ticker counts the time
 * on air. Room events come in through the listener methods and update the member and like
 * counters, the chat list, the hearts and the danmaku; the chat list is only changed on the main
 * handler. Leaving always goes through stopPublish, which the exit dialog, the error path and
 * onDestroy all reach, and mStopped makes it exit the room once.
 */
package com.welbelix.sns.main.tab2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.welbelix.sns.R;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.txlive.common.msg.TCChatMsgListAdapter;
import com.welbelix.sns.txlive.common.msg.TCSimpleUserInfo;
import com.welbelix.sns.txlive.common.ui.ErrorDialogFragment;
import com.welbelix.sns.txlive.common.widget.danmaku.TCDanmuMgr;
import com.welbelix.sns.txlive.common.widget.like.TCHeartLayout;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import butterknife.ButterKnife;
import master.flame.danmaku.controller.IDanmakuView;

/**
 * Base of the anchor screens. onCreate joins the live room as its listener and calls initView,
 * where the subclass sets its layout; startPublish creates the room (the live room names it after
 * the anchor's user id, as the party list's groupId does) once the subclass has started its
 * preview; the room's custom messages (1 text, 2 join, 3 quit, 4 like, 5 danmaku) feed the
 * counters, the chat list, the hearts and the danmaku of the layout (im_msg_listview,
 * heart_layout, anchor_danmaku_view, each only when the layout has it).
 */
public abstract class TCBaseAnchorActivity extends Activity implements IMLVBLiveRoomListener, View.OnClickListener {

    private static final String TAG = "TCBaseAnchorActivity";

    /**
     * The shared live room instance. This activity becomes its listener in onCreate and stops
     * listening in stopPublish.
     */
    protected MLVBLiveRoom mLiveRoom;
    /**
     * A main-looper handler that runs the on-air ticker and every chat list update.
     */
    protected Handler mMainHandler;

    /** People in the room now, everyone who came, likes received, and seconds on air. */
    protected long mCurrentMemberCount = 0;
    protected long mTotalMemberCount = 0;
    protected long mHeartCount = 0;
    /**
     * mSecond grows only while mTicker is posted, so it counts from room creation, not from
     * onCreate.
     */
    protected long mSecond = 0;

    private String mTitle;
    private String mCoverPicUrl;

    private ListView mLvMessage;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list of the chat adapter. Only notifyMsg changes it, and only on the main handler,
     * so the adapter reads it on the same thread.
     */
    private final ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private TCHeartLayout mHeartLayout;
    private TCDanmuMgr mDanmuMgr;
    /**
     * One instance is reused, so isAdded in showErrorAndQuit can stop a second error dialog from
     * stacking on the first.
     */
    private final ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    /** The gift banner and animation, once a subclass calls initGiftViews. */
    private LinearLayout mLayGift_animation;
    private CircleImageView mIvSendGift_head;
    private TextView mTvNickName_gift, mTvName_gift, mTvGift_num;
    private ImageView mIvGift;
    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;
    /**
     * Hides the gift banner. Each new gift cancels and replaces it, so the banner stays for five
     * seconds after the latest gift.
     */
    private CountDownTimer mGiftTimer;

    /**
     * Set once by stopPublish. It also stops onCreateRoomSuccess from starting the clock when the
     * room comes up after the live has already ended.
     */
    private boolean mStopped = false;
    /**
     * Posts itself again every 1000 ms, so it keeps running until removeCallbacks drops the
     * pending post.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mSecond++;
            onBroadcasterTimeUpdate(mSecond);
            mMainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Work posted here runs on the UI thread, whatever thread the room callbacks arrive on.
        mMainHandler = new Handler(Looper.getMainLooper());
        mTitle = getIntent().getStringExtra("room_title");
        mCoverPicUrl = getIntent().getStringExtra("cover_pic");

        // The listener is set before initView, so events can arrive before the views are found.
        // The handlers that touch optional views check them for null.
        mLiveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
        mLiveRoom.setListener(this);

        // Because this runs inside onCreate, a subclass's initView runs before the rest of that
        // subclass's onCreate.
        initView();
    }

    /** The subclass sets its content view first, then calls this (its @BindView fields bind here). */
    protected void initView() {
        // Binds the subclass's annotated fields against the current content view, so the layout
        // must be set before this call.
        ButterKnife.bind(this);
        mLvMessage = (ListView) findViewById(R.id.im_msg_listview);
        // Without im_msg_listview the adapter stays null, and notifyMsg drops every line.
        if (mLvMessage != null) {
            mChatMsgListAdapter = new TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
            mLvMessage.setAdapter(mChatMsgListAdapter);
        }
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        View danmuView = findViewById(R.id.anchor_danmaku_view);
        // instanceof is also false for a missing view. mDanmuMgr then stays null, and danmaku,
        // pause, resume and destroy are all skipped.
        if (danmuView instanceof IDanmakuView) {
            mDanmuMgr = new TCDanmuMgr(this);
            mDanmuMgr.setDanmakuView((IDanmakuView) danmuView);
        }
    }

    /** Creates the room; the subclass has started the local preview before. */
    protected void startPublish(boolean autoRotate) {
        JSONObject roomInfo = new JSONObject();
        // Android's JSONObject.put removes the name when the value is null, so a missing title or
        // cover extra just leaves that key out.
        try {
            roomInfo.put("title", mTitle);
            roomInfo.put("frontcover", mCoverPicUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result may arrive after the user has already left; onCreateRoomSuccess handles that
        // case through mStopped.
        mLiveRoom.createRoom("", roomInfo.toString(), new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.w(TAG, "createRoom error: " + errCode + " " + errInfo);
                showErrorAndQuit(errCode, "创建直播房间失败," + errInfo);
            }

            @Override
            public void onSuccess(String roomID) {
                onCreateRoomSuccess();
            }
        });
    }

    /** Leaves the room: stops the clock, the camera and the push. Runs once. */
    protected void stopPublish() {
        mMainHandler.removeCallbacks(mTicker);
        if (mStopped) {
            return;
        }
        mStopped = true;
        mLiveRoom.stopLocalPreview();
        // Exit errors are only logged. The caller still goes on to finish or to show the summary.
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.w(TAG, "exitRoom error: " + errCode + " " + errInfo);
            }

            @Override
            public void onSuccess() {
            }
        });
        // After this, room events such as a later onRoomDestroy or onError no longer reach this
        // activity.
        mLiveRoom.setListener(null);
    }

    /** The room is up: the on-air clock starts. */
    protected void onCreateRoomSuccess() {
        // Removing first keeps at most one ticker pending if this runs twice. Two pending tickers
        // would make the clock count two seconds per second.
        mMainHandler.removeCallbacks(mTicker);
        if (mStopped) {
            return;
        }
        // The first tick comes one second after the room is up, so the first update reports 1.
        mMainHandler.postDelayed(mTicker, 1000);
    }

    /** Called every second on air with the seconds so far. */
    protected void onBroadcasterTimeUpdate(long second) {
    }

    /** Asks before leaving; leaving ends the live and shows the summary (or closes on an error). */
    protected void showExitInfoDialog(String msg, final boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // stopPublish runs before the summary, so the clock has stopped and the
                        // counters it shows are final.
                        stopPublish();
                        if (isError) {
                            finish();
                        } else {
                            showPublishFinishDetailsDialog();
                        }
                    }
                });
        // On an error the dialog offers no cancel button.
        if (!isError) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /** Ends the live and shows errorMsg; its button closes the screen. */
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        // The live ends whether or not the dialog can be shown.
        stopPublish();
        // isAdded keeps a single dialog when several errors arrive in a row. isFinishing avoids
        // showing a fragment on a closing activity.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            mErrDlgFragment.show(getFragmentManager(), "errorDialog");
        }
    }

    /** The subclass shows the summary of the live (time, likes, people). */
    protected void showPublishFinishDetailsDialog() {
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // The total counts every join event, including the same user joining twice. The current
        // count drops again on quit.
        mTotalMemberCount++;
        mCurrentMemberCount++;
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        entity.setContent(nameOf(userInfo) + "来了,欢迎");
        // The entity type reuses the command number; notifyMsg filters on it.
        entity.setType(2);
        notifyMsg(entity);
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // Floors the count at zero, so a quit without a matching join cannot make it negative.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
    }

    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // Each like counts even when the layout has no heart_layout to animate.
        mHeartCount++;
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知：");
        entity.setContent(nameOf(userInfo) + "点了个赞");
        entity.setType(4);
        notifyMsg(entity);
    }

    protected void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(nameOf(userInfo) + "：");
        entity.setContent(text);
        entity.setType(1);
        notifyMsg(entity);
    }

    protected void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        // A danmaku also becomes a chat line, unlike a direct call to showDanmu.
        handleTextMsg(userInfo, text);
        showDanmu(userInfo, text);
    }

    /** The text on the danmaku view alone, without a chat line. */
    protected void showDanmu(TCSimpleUserInfo userInfo, String text) {
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, nameOf(userInfo), text);
        }
    }

    /** Finds the gift banner and animation views of the layout; the animation stops when it repeats. */
    protected void initGiftViews() {
        mLayGift_animation = (LinearLayout) findViewById(R.id.mLayGift_animation);
        mIvSendGift_head = (CircleImageView) findViewById(R.id.mIvSendGift_head);
        mTvNickName_gift = (TextView) findViewById(R.id.mTvNickName_gift);
        mTvName_gift = (TextView) findViewById(R.id.mTvName_gift);
        mIvGift = (ImageView) findViewById(R.id.mIvGift);
        mTvGift_num = (TextView) findViewById(R.id.mTvGift_num);
        mSVGAImageview = (SVGAImageView) findViewById(R.id.mSVGAImageview);
        // One parser serves every later showGift call.
        parser = new SVGAParser(this);
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                if (mSVGAImageview.isAnimating()) {
                    mSVGAImageview.stopAnimation();
                }
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /** The gift banner for 5 s and the gift's animation (none without flash_url); initGiftViews first. */
    protected void showGift(final String head_img, final String nickname, final String name,
                            final String gift_img, final String gift_num, final String flash_url) {
        // Views change only on the UI thread, so room callbacks on any thread may call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGift_num.setText("x" + gift_num);
                mTvNickName_gift.setText(nickname);
                mTvName_gift.setText(name);
                GlideApp.with(getApplicationContext()).load(head_img).into(mIvSendGift_head);
                GlideApp.with(getApplicationContext()).load(gift_img).into(mIvGift);
                mLayGift_animation.setVisibility(View.VISIBLE);
                // Cancelling stops an older gift's onFinish from hiding the banner that now shows
                // a newer one. Example: gift A at 0 s and gift B at 3 s hide the banner at 8 s,
                // not at 5 s.
                if (mGiftTimer != null) {
                    mGiftTimer.cancel();
                }
                mGiftTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        mLayGift_animation.setVisibility(View.GONE);
                    }
                }.start();

                // Without flash_url the animation view keeps its visibility and its current
                // drawable.
                if (TextUtils.isEmpty(flash_url)) {
                    return;
                }
                mSVGAImageview.setVisibility(View.VISIBLE);
                try {
                    // A failed decode reaches onError, which does nothing, so the view stays
                    // visible with whatever it showed before.
                    parser.decodeFromURL(new URL(flash_url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoEntity) {
                            mSVGAImageview.setImageDrawable(new SVGADrawable(videoEntity));
                            mSVGAImageview.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (MalformedURLException e) {
                    // A malformed flash_url is only logged; the banner still shows.
                    e.printStackTrace();
                }
            }
        });
    }

    /** Adds a line to the chat list (quit lines are not shown); callable from any thread. */
    protected void notifyMsg(final TCChatEntity entity) {
        // Posting moves all list and adapter changes onto the main thread, so callers on callback
        // threads never touch them directly.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A type 3 entity is dropped even when a subclass builds one.
                if (mChatMsgListAdapter == null || entity.getType() == 3) {
                    return;
                }
                // Trims with a margin: once the list passes 1000 entries it is cut to 900, so
                // removals from the front happen about once per 100 messages. Example: at 1001
                // entries the 101 oldest go, and the new entry makes 901.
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

    private static String nameOf(TCSimpleUserInfo userInfo) {
        // A null or empty nickname falls back to the user id.
        return userInfo.nickname == null || userInfo.nickname.isEmpty() ? userInfo.userid : userInfo.nickname;
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        // Plain room text is shown the same way as custom command 1.
        handleTextMsg(new TCSimpleUserInfo(userID, userName, userAvatar), message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        int type;
        try {
            // A null, empty or non-numeric cmd throws NumberFormatException, and that message is
            // ignored.
            type = Integer.valueOf(cmd);
        } catch (NumberFormatException e) {
            return;
        }
        switch (type) {
            case 1:
                handleTextMsg(userInfo, message);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 3:
                handleMemberQuitMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 5:
                handleDanmuMsg(userInfo, message);
                break;
            // Unknown numbers are ignored, so a new command type needs its own case here.
            default:
                break;
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Any live room error ends the live and shows errMsg.
        showErrorAndQuit(errCode, errMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        Log.w(TAG, "onWarning " + warningCode + " " + warningMsg);
    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    @Override
    public void onRoomDestroy(String roomID) {
        // A dissolved room ends the live the same way an error does, with a fixed message.
        showErrorAndQuit(0, "房间已解散");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's confirm button ends the live.
        showExitInfoDialog("当前正在直播，是否退出直播？", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Danmaku pauses and resumes with the activity.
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
        // Also covers a destroy without a confirmed exit; if stopPublish already ran, mStopped
        // turns this call into a no-op apart from removing the ticker.
        stopPublish();
        // mSVGAImageview stays null unless initGiftViews ran.
        if (mSVGAImageview != null && mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            // Nulled so the pause and resume checks skip it after destruction.
            mDanmuMgr = null;
        }
    }
}
