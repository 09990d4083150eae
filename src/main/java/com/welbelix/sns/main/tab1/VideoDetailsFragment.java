/*
 * Shows one video inside a swipeable video pager. It plays the clip or holds it back behind a
 * purchase, shows the uploader's profile, likes, follows, gift senders and reports, and lets the
 * viewer send gifts or start a paid video call. initView reads the fragment arguments, rebuilds
 * the shared App.urlList from the "data" JSON and wires the adapters. loadData then fills the page
 * and fires server requests, whose callbacks update the views on the main thread. The chosen video
 * is parsed into data, while the detail reply is kept in videoEntity, from which gift sending,
 * calling and sharing read the uploader id, name, prices and share fields. Like and follow results
 * are written back into App.urlList at this page's position, so the back button can return the
 * updated list.
 */
package com.welbelix.sns.main.tab1;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.CategoryListBean;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.entitys.VideoListEntity;
import com.welbelix.sns.main.tab1.details.BuyVideoDialog;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab1.dialog.GoRecharge2Dialog;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab4.adapter.GiftNumAdapter;
import com.welbelix.sns.main.tab4.adapter.ReportAdapter;
import com.welbelix.sns.main.tab4.adapter.VideoHeadAdapter;
import com.welbelix.sns.main.tab4.giftdemo.GridViewAdapter;
import com.welbelix.sns.main.tab4.giftdemo.Model;
import com.welbelix.sns.main.tab4.giftdemo.ViewPagerAdapter;
import com.welbelix.sns.main.tab4.videoDetails.ReportDialog;
import com.welbelix.sns.main.tab4.videoDetails.VideoDetailsActivity;
import com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank.VideoGiftrRankActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseVideoFragment hooks getLayoutId, initView and loadData. Each instance handles
 * the single video whose JSON arrives in its arguments under the URL key.
 */
public class VideoDetailsFragment extends BaseVideoFragment {
    /**
     * Argument key whose value is this page's video as a JSON object; initView parses it into
     * data.
     */
    public static final String URL = "URL";
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    Unbinder unbinder;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mTvRemarks)
    TextView mTvRemarks;
    @BindView(R.id.mTvView_num)
    TextView mTvViewNum;
    @BindView(R.id.mTvPost_num)
    TextView mTvPostNum;
    @BindView(R.id.ly_gz)
    LinearLayout lyGz;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTvColor)
    TextView mTvColor;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIvShare)
    ImageView mIvShare;
    @BindView(R.id.mTvGift_num)
    TextView mTvGiftNum;
    @BindView(R.id.mIvLike)
    ImageView mIvLike;
    @BindView(R.id.mTvLike_num)
    TextView mTvLikeNum;
    @BindView(R.id.mIvVideo_call)
    TextView mIvVideoCall;
    @BindView(R.id.mIvGive_gift)
    TextView mIvGiveGift;
    @BindView(R.id.mIvHint)
    ImageView mIvHint;
    @BindView(R.id.mLayNum)
    LinearLayout mLayNum;
    @BindView(R.id.mIvGoBlack)
    ImageButton mIvGoBlack;
    @BindView(R.id.mRecyclerView_num)
    RecyclerView mRecyclerViewNum;
    @BindView(R.id.mEtNum)
    EditText mEtNum;
    @BindView(R.id.mLayUser)
    LinearLayout mLayUser;
    @BindView(R.id.mWindowRecyclerView)
    RecyclerView mWindowRecyclerView;
    @BindView(R.id.mRlyReportWindow)
    RelativeLayout mRlyReportWindow;
    @BindView(R.id.mLaySendGift)
    RelativeLayout mLaySendGift;
    @BindView(R.id.mIvClose_Gift)
    ImageView mIvCloseGift;
    @BindView(R.id.mIvGift)
    ImageView mIvGift;
    @BindView(R.id.mTvName_gift)
    TextView mTvNameGift;
    @BindView(R.id.mTvBean_balance)
    TextView mTvBeanBalance;
    @BindView(R.id.mTvSend_num)
    TextView mTvSendNum;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mLayHead)
    LinearLayout mLayHead;
    @BindView(R.id.mSVGAImageview)
    SVGAImageView mSVGAImageview;
    @BindView(R.id.mTvNickName_gift)
    TextView mTvNickNameGift;
    @BindView(R.id.mIvSendGift_head)
    CircleImageView mIvSendGiftHead;
    @BindView(R.id.mLayGift_animation)
    LinearLayout mLayGiftAnimation;
    @BindView(R.id.iv_gz)
    ImageView ivGz;

    /**
     * Gift models from the latest gift_get_list_buy reply. Every page's GridViewAdapter is built
     * over this same list, so the selected flags set by a tap live here and are shared across
     * pages.
     */
    private List<Model> mDataList;              //数据源
    private LayoutInflater mInflater;           //布局装载器对象
    /**
     * Number of gift pages, ceil(gift count / pageSize); for example 17 gifts with pageSize 8 give
     * 3 pages (8, 8 and 1). It is zero when the list is empty, and then setOvalLayout builds no
     * dots.
     */
    private int pageCount;                      //记录viewPage的页数
    private List<View> mPagerList;              //GradView作为一个View对象添加到ViewPager集合中
    /**
     * Used only in the page-count formula in gift_get_list_buy.
     */
    private int pageSize = 8;                   //一个Pager中的礼物个数
    /**
     * Index of the dot currently highlighted. onPageSelected unmarks this dot before marking the
     * new one, and setOvalLayout sets it back to 0 after a reload.
     */
    private int curIndex = 0;                   //viewPager当前页
    private VideoHeadAdapter mHeadAdapter;
    private ReportAdapter mReportAdapter;
    private GiftNumAdapter giftNumAdapter;
    /**
     * Holds one adapter per gift page. It is resized to the page count on each gift load, and
     * onPageSelected refreshes every slot.
     */
    private GridViewAdapter arr[] = new GridViewAdapter[2];
    /**
     * Once false, later gift reloads only move the highlight back to the first dot instead of
     * adding more dots.
     */
    private boolean is_first = true;            //判断小圆点是否生成过了
    /**
     * Id of the selected gift, or empty when none is selected. The send button refuses to send
     * while it is empty.
     */
    private String select_id = "";
    /**
     * Animation URL of the selected gift, decoded by parser after a successful send.
     */
    private String flash_url = "";
    /**
     * Raw JSON string from the URL argument, kept only as the source of data.
     */
    private String dataBean;
    /**
     * Set from the list entry in loadData and then overwritten by the video_get_data reply. The
     * call button proceeds only when it equals "1".
     */
    private String can_video = "";
    /**
     * Event id for likes, gifts, reports and the purchase request; set in loadData from data.
     */
    private String video_id = "";
    /**
     * Uploader's user id; used for follow, the profile screen and the gift ranking screen.
     */
    private String to_user_id = "";
    /**
     * Tracks whether the gift-count panel mLayNum is open. The count button flips it, and a
     * successful send sets it back to false.
     */
    private boolean is_show = false;

    protected ImmersionBar mImmersionBar;

    /**
     * Fetched in initView, and fetched again lazily in hideSoftKeyBoard if it is still null.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Attaches listeners to the three adapters, the count field and the SVGA view. initView calls
     * it only after it has created the adapters, because each setOnItemChildClickListener call
     * needs a non-null adapter.
     */
    public void initListeners() {
        mHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a gift-sender avatar opens the gift ranking for this video, the same
                // screen that a tap on mLayHead opens.
                if (view.getId() == R.id.mRlylayout) {
                    startActivity(new Intent(getActivity(), VideoGiftrRankActivity.class).putExtra("video_id", video_id).putExtra("user_id", to_user_id));
                }
            }
        });

        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The rows are CategoryEntity items built by category_get_list; the last one
                // carries the id "other".
                List<CategoryEntity> list = adapter.getData();
                if (view.getId() == R.id.mTvContents) {
                    // The "other" row collects free text in ReportDialog, which is sent as
                    // contents with an empty reason.
                    if (list.get(position).getId().equals("other")) {
                        final ReportDialog reportDialog = new ReportDialog(getActivity());
                        reportDialog.setClickListener(new ReportDialog.ClickListener() {
                            @Override
                            public void onClick(String contents) {
                                user_report_action("2", video_id, contents, "");
                                reportDialog.dismiss();
                            }
                        });
                        reportDialog.show();
                    } else {
                        // A preset row sends its category name as the reason, with empty contents.
                        user_report_action("2", video_id, "", list.get(position).getCategory_name());
                    }
                    // The report window closes right after the tap. For "other", only the
                    // ReportDialog stays open until the text is submitted.
                    mRlyReportWindow.setVisibility(View.GONE);
                }
            }
        });

        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                if (view.getId() == R.id.mLayout) {
                    // Clears every row and then marks the tapped one, so exactly one count preset
                    // is highlighted.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    // The row's getId() value becomes the count text. With the presets from
                    // loadData, that is the second constructor value, such as "520", which
                    // gift_send_gift later sends as num.
                    mTvSendNum.setText(list.get(position).getId());
                    hideSoftKeyBoard();
                    mLayNum.setVisibility(View.GONE);
                    giftNumAdapter.notifyDataSetChanged();
                }
            }
        });

        // Any typed value, including an empty one, is mirrored into mTvSendNum, which holds the
        // count that is sent. Typing therefore overrides a preset picked earlier.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvSendNum.setText(s.toString());
            }

        });
        // Done closes the keyboard and the count panel. Returning false leaves the editor's
        // default handling for the action in place.
        mEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        hideSoftKeyBoard();
                        mLayNum.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        // Only onRepeat acts. The animation is stopped when it would start its next loop, so a
        // gift effect plays through once.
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
    }

    /**
     * Stops the animation only if one is running; called from the SVGA repeat callback.
     */
    private void stopSVGA() {
        if (mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
    }

    /**
     * Needs the currently focused view for its window token, so when nothing has focus the
     * keyboard is left as it is.
     */
    public void hideSoftKeyBoard() {
        View localView = getActivity().getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if ((localView != null) && (inputMethodManager != null)) {
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs from onCreateView before the view is returned. The first init enables keyboard handling
     * and turns off KitKat navigation bar tinting. setTitleBar pads mToolbar below the status bar.
     * The second init switches the status bar to dark icons, with 0.2f passed as the status bar
     * alpha.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * The video this page shows, parsed in initView from the URL argument. loadData and the
     * visibility, purchase and follow handlers read it and update it.
     */
    private VideoListEntity.DataBean.DatalistBean data;

    /**
     * Called by the pager when this page becomes, or stops being, the visible page. The null check
     * skips calls made before the views are bound. On becoming visible, it repeats the gate in
     * loadData: the viewer's own video opens VideoDetailsActivity, a paid video shows a buy
     * dialog, and any other video plays from the start.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoplayer == null) return;
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            if (("" + data.getUser_id()).equals(PreferencesManager.getInstance().getUserId())) {
                // Request code 1001 identifies the return from the owner's detail screen.
                startActivityForResult(new Intent(getActivity(), VideoDetailsActivity.class).putExtra("id", video_id), 1001);
            } else {
                if (data.getNeed_buy() == 1) {
                    Log.d(TAG, "吃1: ");
                    // A new dialog is created on every appearance. Unlike loadData, this path does
                    // not consult App.isIs_show.
                    dialog = new BuyVideoDialog(getActivity(), data.getSecret_price() + "");
                    dialog.setClickListener(new BuyVideoDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (dialog != null)
                                dialog.dismiss();
                            video_buy_video(video_id);
                        }
                    });
                    // Disabling the cover and the start button keeps an unpaid video from being
                    // started while the dialog is up; video_buy_video enables both again after a
                    // purchase.
                    videoplayer.thumbImageView.setClickable(false);
                    videoplayer.startButton.setClickable(false);
                    if (dialog != null && !dialog.isShowing()) {
                        Log.d(TAG, "dialog2");
                        dialog.show();
                    }
                    Log.d(TAG, "setUserVisibleHint: " + isFirst);
                    isFirst = false;
                } else {
                    // For a free video both controls are enabled again, in case an earlier state
                    // disabled them. With SAVE_PROGRESS off, JzvdStd starts from the beginning
                    // instead of a stored position.
                    videoplayer.thumbImageView.setClickable(true);
                    videoplayer.startButton.setClickable(true);
                    JzvdStd.SAVE_PROGRESS = false;
                    videoplayer.startVideo();
                }
            }
        } else {
            //相当于Fragment的onPause
            //释放多余的播放器
            // Leaving the page releases every player, so only the visible page keeps playback.
            JzvdStd.releaseAllVideos();
            Log.d(TAG, "setUserVisibleHint2222: ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoplayer != null) {
            // reset stops this player and returns it to its initial state whenever the fragment
            // pauses.
            videoplayer.reset();
        }

    }

    /**
     * Releases every JzvdStd player and clears App.isIs_show, so another fragment's loadData may
     * show its buy dialog again. Both steps run only if the view was bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoplayer != null) {
            JzvdStd.releaseAllVideos();
            App.isIs_show = false;
        }
    }

    /**
     * Starts three server requests: video details, the gift list and the report categories. Their
     * replies arrive later on the main thread, so the views they fill keep their layout defaults
     * until then. The rest of the method fills the page synchronously from data.
     */
    @Override
    protected void loadData() {
        video_get_data("" + data.getId());
        gift_get_list_buy();
        // video_id and can_video are set after video_get_data has been called with the same id.
        // Its reply arrives later and overwrites can_video.
        video_id = "" + data.getId();
        can_video = "" + data.getCan_video();
        // The reply for this parent_id fills mReportAdapter with the report reasons.
        category_get_list("1384");

        // Fixed gift-count presets, each made of a label and a count string. Tapping a row copies
        // its count into mTvSendNum.
        List<CategoryEntity> mListGift = new ArrayList<>();
        mListGift.add(new CategoryEntity("一生一世", "1314"));
        mListGift.add(new CategoryEntity("天长地久", "999"));
        mListGift.add(new CategoryEntity("我爱你", "520"));
        mListGift.add(new CategoryEntity("爱上你", "230"));
        mListGift.add(new CategoryEntity("要抱抱", "188"));
        mListGift.add(new CategoryEntity("爱你久久", "99"));
        mListGift.add(new CategoryEntity("顺顺利利", "66"));
        mListGift.add(new CategoryEntity("双宿双飞", "22"));
        mListGift.add(new CategoryEntity("一心一意", "1"));
        giftNumAdapter.setNewData(mListGift);

        // The follow button is hidden once is_follow is 1. video_create_data_collect also hides it
        // after a successful follow.
        if (data.getIs_follow() == 1) {
            ivGz.setVisibility(View.GONE);
        } else {
            ivGz.setVisibility(View.VISIBLE);
        }

        //判断是否是自己的视频
        if (("" + data.getUser_id()).equals(PreferencesManager.getInstance().getUserId())) {
            // On the viewer's own video, every interaction control and the call hint are hidden.
            mIvLike.setVisibility(View.GONE);
            mTvLikeNum.setVisibility(View.GONE);
            mIvGiveGift.setVisibility(View.GONE);
            mIvVideoCall.setVisibility(View.GONE);
            mIvHint.setVisibility(View.GONE);
        } else {
            //判断是否是主播
            if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                // Anchors may like and send gifts but get no call button.
                mIvLike.setVisibility(View.VISIBLE);
                mTvLikeNum.setVisibility(View.VISIBLE);
                mIvGiveGift.setVisibility(View.VISIBLE);
                mIvVideoCall.setVisibility(View.GONE);
            }
            else {
                mIvLike.setVisibility(View.VISIBLE);
                mTvLikeNum.setVisibility(View.VISIBLE);
                mIvGiveGift.setVisibility(View.VISIBLE);
                mIvVideoCall.setVisibility(View.VISIBLE);
                // Call-hint cycle for viewers who are not anchors: 12 s with 1 s ticks. The hint
                // is hidden while more than 6 s remain and shown below that; for example, a tick
                // at 11 s hides it, a tick at 5 s shows it, and onFinish hides it again. The null
                // checks cover ticks that arrive after the views are unbound.
                CountDownTimer timer = new CountDownTimer(12000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished < 6000) {
                            if (mIvHint == null) return;
                            mIvHint.setVisibility(View.VISIBLE);
                        } else {
                            if (mIvHint == null) return;
                            mIvHint.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mIvHint == null) return;
                        mIvHint.setVisibility(View.GONE);
                    }
                }.start();
            }

        }
        // Uploader id, kept for follow, the profile screen and the gift ranking.
        to_user_id = data.getUser_id() + "";

        // The player is only set up here; startVideo is called solely by the gate below.
        videoplayer.setUp(data.getVideo_url(), "");
        GlideApp.with(getActivity()).load(data.getCover()).into(videoplayer.thumbImageView);
        GlideApp.with(getActivity()).load(data.getAnchor_head_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
        mTvNickName.setText(data.getAnchor_nickname());

        // Status codes 0 to 3 map to online, offline, party and chatting. Any other value leaves
        // the text as the layout set it.
        switch (data.getOnline_status()) {
            case 0:
                mTvStatus.setText("在线");
                break;
            case 1:
                mTvStatus.setText("离线");
                break;
            case 2:
                mTvStatus.setText("派对");
                break;
            case 3:
                mTvStatus.setText("在聊");
                break;

        }
        mTvRemarks.setText(data.getRemarks());
        mTvViewNum.setText(data.getView_num() + "");
        mTvPostNum.setText(data.getPost_num() + "");
        Log.d(TAG, "loadData: ");
        // Own videos go to VideoDetailsActivity. The return skips the final isFirst update below.
        if (("" + data.getUser_id()).equals(PreferencesManager.getInstance().getUserId())) {
            startActivityForResult(new Intent(getActivity(), VideoDetailsActivity.class).putExtra("id", video_id), 1001);
            return;
        } else {
            // For a paid video, the dialog is built only when this fragment has none yet and
            // App.isIs_show is false. That flag is set once a dialog is shown and is cleared only
            // in onDestroy and by the back button, so while it is true no other fragment's
            // loadData shows a buy dialog.
            if (data.getNeed_buy() == 1) {
                if (dialog == null && !App.isIs_show) {
                    dialog = new BuyVideoDialog(getActivity(), data.getSecret_price() + "");
                    dialog.setClickListener(new BuyVideoDialog.ClickListener() {
                        @Override
                        public void onClick() {
                            if (dialog != null)
                                dialog.dismiss();
                            video_buy_video(video_id);
                        }
                    });
                    videoplayer.thumbImageView.setClickable(false);
                    videoplayer.startButton.setClickable(false);
                    if (dialog != null && !dialog.isShowing()) {
                        Log.d(TAG, "dialog2");
                        dialog.show();
                        App.isIs_show = true;
                    }
                    Log.d(TAG, "setUserVisibleHint: " + isFirst);
                    isFirst = false;
                }
            } else {
                // For a free video, playback starts from the beginning. Only the cover is enabled
                // again here, while setUserVisibleHint enables both controls.
                if (videoplayer != null) {
                    videoplayer.thumbImageView.setClickable(true);
                    JzvdStd.SAVE_PROGRESS = false;
                    videoplayer.startVideo();
                }
            }
        }
        // Reached for every video except the viewer's own, which returned above.
        isFirst = false;
        Log.d(TAG, "loadData2: " + isFirst);
    }

    private boolean isIs_show = false;
    /**
     * This fragment's buy dialog. loadData creates it only if it is still null, while
     * setUserVisibleHint replaces it on each appearance.
     */
    private BuyVideoDialog dialog = null;
    /**
     * Set to false by loadData and by the visibility path; within this class it is otherwise only
     * logged.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initImmersionBar();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Replaces App.urlList with a new list and fills it from the "data" argument, a JSON array of
     * the whole video list. An empty or absent argument leaves the list empty.
     */
    private void makeData() {
        App.urlList = new ArrayList<>();
        if (!TextUtils.isEmpty(getArguments().getString("data"))) {
            parseVideoList(getArguments().getString("data"));
        }
    }

    /**
     * json向 list里放
     *
     * @param string
     */
    private List<VideoListEntity.DataBean.DatalistBean> parseVideoList(String string) {
        // The list is cleared before it is filled, so repeated calls do not append duplicates.
        App.urlList.clear();
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each array element is serialised again and mapped by Gson into one DatalistBean,
                // in array order. An entry's index therefore equals its index in the JSON array,
                // and the like and follow updates reach it through position.
                VideoListEntity.DataBean.DatalistBean bean = new Gson().fromJson(jsonObject.toString(), VideoListEntity.DataBean.DatalistBean.class);
                App.urlList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return App.urlList;
    }

    /**
     * This video's index in App.urlList, read from the "position" argument. Like and follow
     * replies update the entry at this index.
     */
    private int position = 0;

    @Override
    public void initView() {
        // The order here matters. makeData fills App.urlList before data is parsed, and the
        // adapters must exist before initListeners attaches listeners to them.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        dataBean = getArguments().getString(URL);
        makeData();
        position = getArguments().getInt("position");
        data = new Gson().fromJson(dataBean, VideoListEntity.DataBean.DatalistBean.class);
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle2 = new Bundle();
                // The back button hands the whole list, including any like and follow changes,
                // back to the caller as JSON under "data" with result code 102. It also clears
                // App.isIs_show and releases all players before finishing.
                bundle2.putString("data", new Gson().toJson(App.urlList));
                getActivity().setResult(102, getActivity().getIntent().putExtras(bundle2));
                App.isIs_show = false;
                JzvdStd.releaseAllVideos();
                getActivity().finish();

            }
        });
        // One parser is reused for every gift animation on this page.
        parser = new SVGAParser(getActivity());
        mWindowRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapters start with no data. category_get_list, video_get_data and the presets in
        // loadData fill them later.
        mReportAdapter = new ReportAdapter(null);
        mWindowRecyclerView.setAdapter(mReportAdapter);
        mHeadAdapter = new VideoHeadAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        giftNumAdapter = new GiftNumAdapter(null);
        mRecyclerViewNum.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewNum.setAdapter(giftNumAdapter);
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Detail reply from video_get_data, null until it arrives. It supplies the uploader id,
     * nickname, head image, call price and share fields.
     */
    private VideoEntity videoEntity;

    /**
     * Reports content. The callers here pass type "2" with video_id in the to_user_id slot, plus
     * either free-text contents or a reason name. The same values go into the params list passed
     * to Api.getUrl and, separately, into the service call.
     */
    private void user_report_action(String type, String to_user_id, String contents, String reason) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("reason", reason));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_report_action(Api.getUrl(Api.WsMethod.user_report_action, params), type, to_user_id, contents, reason, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        // Success is code 0. The check compares Gson's toString() of the element,
                        // so only a numeric 0 matches, because a string "0" prints with its
                        // quotes. Only success produces a toast; other codes do nothing beyond the
                        // log line.
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            ToastUtil.showShortToast("已成功举报！");
                        }
                    }
                }, false, false, "加载中..."));
    }

    /**
     * Loads the live details of the video: like state and count, gift senders, and call
     * permission.
     */
    private void video_get_data(String id) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().video_get_data(Api.getUrl(Api.WsMethod.video_get_data, params), id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoEntity.class);
                            if (entity != null) {
                                // Kept for the call, gift and share handlers, which read the
                                // uploader's details from it.
                                videoEntity = entity;
                                can_video = entity.getCan_video();
                                // The like flag is compared as text, so both a numeric 1 and a
                                // string "1" show the filled icon.
                                if (("" + entity.getIs_like_video()).equals("1")) {
                                    //点赞了
                                    mIvLike.setImageResource(R.mipmap.icon_video_like);
                                } else {
                                    mIvLike.setImageResource(R.mipmap.icon_video_unlike);
                                }
                                mTvLikeNum.setText(entity.getLike_num() + "");
                                // At most three sender avatars are shown; for example, 5 senders
                                // give the first 3 through subList. With no senders the head row
                                // is hidden.
                                if (entity.getGift_list().size() > 0) {
                                    mLayHead.setVisibility(View.VISIBLE);
                                    //判断头像列表的个数
                                    if (entity.getGift_list().size() > 3) {
                                        mHeadAdapter.setNewData(entity.getGift_list().subList(0, 3));
                                    } else {
                                        mHeadAdapter.setNewData(entity.getGift_list());
                                    }
                                } else {
                                    mLayHead.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }, false, false, "加载中..."));
    }

    /**
     * Fetches the child categories of parent_id and turns them into report rows.
     */
    private void category_get_list(String parent_id) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("parent_id", parent_id));
        Api.getApiService().category_get_list(Api.getUrl(Api.WsMethod.category_get_list, params), parent_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            CategoryListBean.DataBean entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), CategoryListBean.DataBean.class);
                            if (entity != null) {
                                List<CategoryEntity> mListCategory = new ArrayList<>();
                                // Each row keeps the category name as its label and the numeric id
                                // as a string.
                                for (int i = 0; i < entity.getDatalist().size(); i++) {
                                    mListCategory.add(new CategoryEntity(entity.getDatalist().get(i).getCategory_name(),
                                            entity.getDatalist().get(i).getId() + ""));
                                }
                                // The fixed last row uses the id "other", which the report click
                                // handler checks to open ReportDialog.
                                mListCategory.add(new CategoryEntity("其他举报原因", "other"));
                                mReportAdapter.setNewData(mListCategory);
                            }
                        }
                    }
                }, false, false, "加载中..."));
    }

    /**
     * Called after each gift reload. On the first call that has pages, it adds one dot per page,
     * highlights dot 0 and installs the page listener.
     */
    public void setOvalLayout() {
        if (!is_first) {
            // The reloaded pager is back on its first page, so the dots go back too.
            llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        // With no gifts nothing is built and is_first stays true, so a later reload that has gifts
        // still builds the dots.
        if (pageCount == 0) {
            return;
        }
        is_first = false;
        //根据页数动态在线性布局中添加小圆点
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(mInflater.inflate(R.layout.dot, null));
        }
        //默认选中第一个圆点
        llDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        //监听声明的ViewPager
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // All pages share mDataList, so a selection made on one page must be redrawn on
                // the others when they scroll into view.
                for (GridViewAdapter pageAdapter : arr) {
                    pageAdapter.notifyDataSetChanged();
                }
                //更改指示器图片
                //每次滑动都将前一个圆点设为未点中的，后一个设为点中的。
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // position is the new page index. For example, swiping from page 0 to page 1
                // unmarks dot 0, marks dot 1 and stores 1 in curIndex.
                llDot.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                //将选中的position赋值给当前的索引，用于下次滑动时将此点设为未点中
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
     * 视频关注/点赞
     *
     * @param types      1-关注;2-点赞;
     * @param event_id   事件ID(关注)(点赞)
     */
    private void video_create_data_collect(final String types, String event_id) {
        // types "1" follows the uploader, using to_user_id as event_id; types "2" toggles the
        // like, using video_id. Both replies carry a VideoEntity that is read only for the field
        // its type needs.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().video_create_data_collect(Api.getUrl(Api.WsMethod.video_create_data_collect, params), types, event_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoEntity.class);
                            if (entity != null) {
                                // The reply's is_like is the state after the toggle: "1" shows the
                                // filled icon, and anything else shows the empty one.
                                if (types.equals("2")) {
                                    //点赞视频 (0=否;1=是;)
                                    mIvLike.setImageResource(entity.getIs_like().equals("1") ? R.mipmap.icon_video_like : R.mipmap.icon_video_unlike);
                                    if (entity.getIs_like().equals("1")) {
                                        // A like adds one to, and an unlike subtracts one from,
                                        // the shared list entry.
                                        App.urlList.get(position).setLike_num(App.urlList.get(position).getLike_num() + 1);
                                        mTvLikeNum.setText(App.urlList.get(position).getLike_num() + "");
                                    } else {
                                        App.urlList.get(position).setLike_num(App.urlList.get(position).getLike_num() - 1);
                                        mTvLikeNum.setText(App.urlList.get(position).getLike_num() + "");
                                    }
                                } else {
                                    // A successful follow updates both data and the shared list
                                    // entry, so the back button's result reflects it, and it hides
                                    // the follow button.
                                    data.setIs_follow(1);
                                    App.urlList.get(position).setIs_follow(1);
                                    ivGz.setVisibility(View.GONE);
                                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }, false, false, "加载中..."));
    }

    // 数据初始化  礼物
    private void gift_get_list_buy() {
        // Loads the purchasable gifts and the viewer's bean balance, then rebuilds the gift pager
        // from scratch. It is also called after each successful send to refresh the balance.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().gift_get_list_buy(Api.getUrl(Api.WsMethod.gift_get_list_buy, params), PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            GiftEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), GiftEntity.class);
                            if (entity != null) {
                                mTvBeanBalance.setText(entity.getBean_balance());
                                // A fresh list is built on every reload, so selections made before
                                // the reload are dropped.
                                mDataList = new ArrayList<Model>();
                                for (int i = 0; i < entity.getDatalist().size(); i++) {
                                    Model model = new Model();
                                    model.setId(entity.getDatalist().get(i).getId());
                                    model.setImage(entity.getDatalist().get(i).getPic_url());
                                    model.setFlash_url(entity.getDatalist().get(i).getFlash_url());
                                    model.setMoney(entity.getDatalist().get(i).getPrice());
                                    model.setName(entity.getDatalist().get(i).getGift_name());
                                    mDataList.add(model);
                                }
                                //生成ViewPagerAdapter的适配器
                                mInflater = LayoutInflater.from(getActivity());
                                //获得页数（每页pageSize个礼物）
                                pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
                                // Each page gets its own GridView and adapter over the same
                                // mDataList. The page index i is passed to the adapter together
                                // with the full list.
                                mPagerList = new ArrayList<View>();
                                arr = new GridViewAdapter[pageCount];
                                for (int i = 0; i < pageCount; i++) {
                                    GridView view = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewpager, false);
                                    GridViewAdapter adapter = new GridViewAdapter(getActivity(), mDataList, i);

                                    view.setAdapter(adapter);
                                    arr[i] = adapter;
                                    // A tap keeps a single selection across all pages: the tapped
                                    // gift toggles, and every other gift is deselected.
                                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {

                                            for (int i = 0; i < mDataList.size(); i++) {
                                                Model model = mDataList.get(i);
                                                // The grid's id is compared with the index into the
                                                // full mDataList, so the match depends on
                                                // GridViewAdapter reporting each item's overall
                                                // index as its id. For example, the second gift on
                                                // page 2, with pageSize 8, would need id 9.
                                                if (i == id) {
                                                    if (model.isSelected()) {
                                                        model.setSelected(false);
                                                    } else {
                                                        model.setSelected(true);
                                                    }
                                                    // select_id and flash_url follow the tapped gift,
                                                    // and a tap that deselects it clears them.
                                                    select_id = model.isSelected() ? mDataList.get(i).getId() : "";
                                                    flash_url = model.isSelected() ? mDataList.get(i).getFlash_url() : "";
                                                    // The name and image of the tapped gift are shown
                                                    // even when the tap deselects it.
                                                    mTvNameGift.setText(mDataList.get(i).getName());
                                                    GlideApp.with(getActivity()).load(mDataList.get(i).getImage()).into(mIvGift);
                                                    Log.i("tag", "==点击位置：" + i + "..id:" + id);

                                                } else {
                                                    model.setSelected(false);
                                                }
                                            }
                                            Log.i("tag", "状态：" + mDataList.toString());
                                            // Only the adapter of the tapped page is notified
                                            // here.
                                            adapter.notifyDataSetChanged();


                                        }

                                    });
                                    mPagerList.add(view);
                                }
                                // Installing the new adapter replaces every previous page;
                                // setOvalLayout then brings the dots in line.
                                viewpager.setAdapter(new ViewPagerAdapter(mPagerList, getActivity()));
                                setOvalLayout();
                            }
                        }
                    }
                }, false, false, "加载中..."));
    }

    /**
     * Created in initView. gift_send_gift uses it to decode the selected gift's SVGA animation
     * from flash_url.
     */
    private SVGAParser parser;
    /**
     * 送礼
     *
     * @param to_user_id 主播ID
     * @param event_id   事件ID
     * @param gift_id    礼物ID
     * @param type       礼物来源：1-视频
     * @param num        数量
     * @param types      类型：1-平台免费领取礼物;2-花钱购买礼物;
     */
    private void gift_send_gift(String to_user_id, String event_id, String gift_id, String type, String num, String types) {
        // On success, shows the sent count in mTvGiftNum, the sender banner and the gift
        // animation, then reloads the gifts and resets the send panel. A failure is only logged,
        // and the panel stays open as it was.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("event_id", event_id));
        params.add(new BasicNameValuePair("id", gift_id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("types", types));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // The params list goes to Api.getUrl, and the same values are also passed one by one to
        // the service call.
        Api.getApiService().gift_send_gift(Api.getUrl(Api.WsMethod.gift_send_gift, params), to_user_id, event_id, gift_id, type, num, types, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            mTvGiftNum.setText(mTvSendNum.getText().toString() + " ");
                            //礼物动画
                            mTvNickNameGift.setText(PreferencesManager.getInstance().getNickname());
                            // The banner shows the current viewer, as the sender, with the
                            // nickname and head image from PreferencesManager.
                            GlideApp.with(getActivity()).load(PreferencesManager.getInstance().getHead_img()).into(mIvSendGiftHead);
                            //定时器 5秒
                            CountDownTimer timer = new CountDownTimer(5000, 1000) {
                                // The 5 s timer shows the sender banner again on every 1 s tick
                                // and hides it in onFinish, so it stays up for about five seconds.
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (mLayGiftAnimation == null) return;
                                    mLayGiftAnimation.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFinish() {
                                    if (mLayGiftAnimation == null) return;
                                    mLayGiftAnimation.setVisibility(View.GONE);
                                }
                            }.start();

                            //动画
                            mSVGAImageview.setVisibility(View.VISIBLE);
                            try {
                                // Decoding is asynchronous. onComplete sets and starts the
                                // animation, which the repeat callback then stops after one pass,
                                // and a failed decode does nothing.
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
                                // If flash_url is not a valid URL, the animation is skipped, and
                                // the panel reset below still runs.
                                e.printStackTrace();
                            }
                            // Reloading refreshes the bean balance after the purchase and rebuilds
                            // the pages, which also drops the selection flags.
                            gift_get_list_buy();
                            mLaySendGift.setVisibility(View.GONE);
                            mLayNum.setVisibility(View.GONE);
                            // Keeps is_show in step with the hidden mLayNum, then clears the typed
                            // count and puts the count back to 1.
                            is_show = false;
                            mEtNum.setText("");
                            mEtNum.setFocusable(true);
                            mTvSendNum.setText("1");

                        }
                    }
                }, false, false, "加载中..."));
    }

    /**
     * 主播设置
     *
     * @param allow_video 允许视频 1-允许,0-拒绝
     * @param allow_voice 允许语音 1-允许,0-拒绝
     * @param video_price 视频通话价格
     * @param audio_price 语音通话价格
     * @param disturb     勿扰模式(1=開啟;0=關閉)
     */
    private void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb) {
        // Used here only from the do-not-disturb dialog of the call button, with every field empty
        // except disturb "0". The reply is not read, and the caller changes the local preference
        // without waiting for it.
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
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                    }
                }, false, false, "加载中..."));
    }

    /**
     * 视频通讯-发起(主播)
     *
     * @param to_user_id 主播ID（或派对ID）
     * @param call_type  1-语音通话;2-视频通话
     */
    private void call_send_call(String to_user_id, String call_type) {
        // Requests a call. The inner code of the reply chooses the outcome: 3 shows the message, 4
        // offers an appointment, 5 and 6 offer recharge, and any other code opens CallActivity.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().call_send_call(Api.getUrl(Api.WsMethod.call_send_call, params), to_user_id, call_type, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoChatEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoChatEntity.class);
                            if (entity != null) {
                                // This code sits inside data, separate from the outer code that
                                // was already checked for 0.
                                String code = entity.getCode();
                                if (code.equals("3")) {
                                    ToastUtil.showShortToast(entity.getMessage());
                                } else if (code.equals("4")) {//点击“呼叫主播”，先弹窗提示
                                    // 对方勿扰中！
                                    final AppointmentDialog dialog = new AppointmentDialog(getActivity(),videoEntity.getUser_head_img());
                                    // Confirming books an appointment with the uploader through
                                    // user_appointment_user.
                                    dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog1, int which) {
                                            dialog.dismiss();
                                            user_appointment_user(videoEntity.getUser_id());
                                        }
                                    });
                                    dialog.show();
                                } else if (code.equals("5")) {//余额不足弹窗
                                    // Code 5: cancel only closes the dialog, and confirm opens
                                    // RechargeActivity.
                                    final GoRechargeDialog goRechargeDialog = new GoRechargeDialog(getActivity(), "1");
                                    goRechargeDialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goRechargeDialog.dismiss();
                                        }
                                    });
                                    goRechargeDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goRechargeDialog.dismiss();
                                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                                        }
                                    });
                                    goRechargeDialog.show();
                                } else if (code.equals("6")) {//余额不足下一分钟的弹窗
                                    final GoRecharge2Dialog goRechargeDialog = new GoRecharge2Dialog(getActivity());
                                    // Code 6: the know button continues the call through
                                    // call_continue_call with call type "2", while the cancel
                                    // button opens RechargeActivity.
                                    goRechargeDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goRechargeDialog.dismiss();
                                            call_continue_call(videoEntity.getUser_id(), "2");
                                        }
                                    });
                                    goRechargeDialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goRechargeDialog.dismiss();
                                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                                        }
                                    });
                                    goRechargeDialog.show();
                                } else {
                                    // Any other code opens CallActivity with the call id from the
                                    // reply and the uploader's details from videoEntity. The price
                                    // extra is the video price with the per-minute unit appended.
                                    startActivity(new Intent(getActivity(), CallActivity.class)
                                            .putExtra("type", "1")
                                            .putExtra("video_id", entity.getId())
                                            .putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                                            .putExtra("receive_user_id", videoEntity.getUser_id())
                                            .putExtra("nickname", videoEntity.getUser_nickname())
                                            .putExtra("head_img", videoEntity.getUser_head_img())
                                            .putExtra("price", videoEntity.getVideo_price() + "蜜豆/分钟")
                                    );
                                }
                            }
                        }
                    }
                }, false, false, "加载中..."));

    }

    /**
     * 预约用户
     *
     * @param receive_user_id 接收方用户ID
     */
    private void user_appointment_user(String receive_user_id) {
        // Books the uploader for a later call. Success shows a long toast, and any other outer
        // code shows the server's message.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", receive_user_id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().user_appointment_user(Api.getUrl(Api.WsMethod.user_appointment_user, params), receive_user_id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            ToastUtil.showLongToast("已成功预约,请等待主播与您联系");
                        } else {
                            ToastUtil.showShortToast(new JsonParser().parse(response).getAsJsonObject().get("message").getAsString());
                        }
                    }
                }, false, false, "加载中..."));

    }

    /**
     * 视频通讯，继续(余额不足一分钟)(主播)
     *
     * @param to_user_id 主播ID（或派对ID）
     * @param call_type  1-语音通话;2-视频通话
     */
    private void call_continue_call(String to_user_id, String call_type) {
        // Same request shape as call_send_call, sent after the low-balance prompt. Apart from code
        // 3, every inner code opens CallActivity.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("call_type", call_type));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().call_continue_call(Api.getUrl(Api.WsMethod.call_continue_call, params), to_user_id, call_type, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        if (new JsonParser().parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            VideoChatEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VideoChatEntity.class);
                            if (entity != null) {
                                String code = entity.getCode();
                                if (code.equals("3")) {
                                    ToastUtil.showShortToast(entity.getMessage());
                                }
                                else {
                                    startActivity(new Intent(getActivity(), CallActivity.class)
                                            .putExtra("type", "1")
                                            .putExtra("video_id", entity.getId())
                                            .putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                                            .putExtra("receive_user_id", videoEntity.getUser_id())
                                            .putExtra("nickname", videoEntity.getUser_nickname())
                                            .putExtra("head_img", videoEntity.getUser_head_img())
                                            .putExtra("price", videoEntity.getVideo_price() + "蜜豆/分钟")
                                    );
                                }
                            }
                        }
                    }
                }, false, false, "加载中..."));

    }

    /**
     * 视频购买
     *
     * @param id video_id
     */
    private void video_buy_video(String id) {
        // Buys the video for the viewer. On success need_buy becomes 0, so the next
        // setUserVisibleHint plays the video instead of prompting, and the controls disabled for
        // the buy dialog are enabled as playback starts from the beginning. On failure the
        // server's message is shown.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        Api.getApiService().video_buy_video(Api.getUrl(Api.WsMethod.video_buy_video, params), id, PreferencesManager.getInstance().getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(getActivity(), new ObserverResponseListener<String>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.e("------>", "checkGiftSelfFront：" + response);
                        JsonParser jsonParser = new JsonParser();
                        if (jsonParser.parse(response).getAsJsonObject().get("code").toString().equals("0")) {
                            data.setNeed_buy(0);
                            ToastUtil.showShortToast("您已成功购买");
                            if (videoplayer != null) {
                                videoplayer.thumbImageView.setClickable(true);
                                videoplayer.startButton.setClickable(true);
                                JzvdStd.SAVE_PROGRESS = false;
                                videoplayer.startVideo();
                            }
                        } else {
                            ToastUtil.showShortToast(jsonParser.parse(response).getAsJsonObject().get("message").getAsString());
                        }
                    }
                }, false, false, "加载中..."));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_video_details;
    }

    /**
     * ButterKnife routes every listed view here, and each case below is an independent action.
     */
    @OnClick({R.id.ly_gz, R.id.mTvCancel, R.id.mIvShare, R.id.mIvLike, R.id.mIvVideo_call, R.id.mIvGive_gift, R.id.mTvSend_num, R.id.mIvGoBlack, R.id.mLayUser, R.id.mTvBean_balance, R.id.mIvClose_Gift, R.id.mTvSend, R.id.mLayHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_gz:
                // Follow targets the uploader id, not the video.
                video_create_data_collect("1", to_user_id);
                break;
            case R.id.mLayHead:
                startActivity(new Intent(getActivity(), VideoGiftrRankActivity.class).putExtra("video_id", video_id).putExtra("user_id", to_user_id));
                break;
            case R.id.mTvSend:
                // Sending needs a selected gift. The count comes from mTvSendNum, which is reset
                // to 1 after each successful send.
                if (TextUtils.isEmpty(select_id)) {
                    ToastUtil.showShortToast("请选择礼物");
                    return;
                }
                // The recipient id is read from videoEntity, so this needs the detail reply to
                // have arrived; the gift is sent as type "1" and types "2".
                gift_send_gift(videoEntity.getUser_id(), video_id, select_id, "1", mTvSendNum.getText().toString(), "2");
                break;
            case R.id.mIvClose_Gift:
                mLaySendGift.setVisibility(View.GONE);
                break;
            case R.id.mTvBean_balance:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.mLayUser:
                startActivity(new Intent(getActivity(), UserDetailsActivity.class).putExtra("id", to_user_id));
                break;
            case R.id.mIvGoBlack:
                // Opens the report window, whose rows come from category_get_list; mTvCancel and
                // any row tap close it again.
                mRlyReportWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvSend_num:
                // Toggles the count panel and keeps is_show in step with its visibility.
                is_show = !is_show;
                mLayNum.setVisibility(is_show ? View.VISIBLE : View.GONE);
                break;
            case R.id.mIvGive_gift:
                mLaySendGift.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvVideo_call:
                // A viewer in do-not-disturb mode cannot call. Confirming turns the mode off on
                // the server and locally, and the button must then be tapped again to place the
                // call.
                if (PreferencesManager.getInstance().getDisturb().equals("1")) {
                    InfoDialog dialog = new InfoDialog(getActivity(), "", "你已打开勿扰模式，无法呼叫主播");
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
                            user_update_anchor("", "", "", "", "0");
                            PreferencesManager.getInstance().setDisturb("0");
                        }
                    });
                    dialog.show();
                } else {
                    // A can_video value of "1" means the uploader accepts video calls; the call is
                    // sent as call type "2".
                    if (can_video.equals("1")) {
                        call_send_call(videoEntity.getUser_id(), "2");
                    } else {
                        ToastUtil.showShortToast("主播暂不接受视频通话");
                    }
                }
                break;
            case R.id.mIvLike:
                // Like toggles use the video id as event_id; the reply decides the icon and the
                // count change.
                video_create_data_collect("2", video_id);
                break;
            case R.id.mTvCancel:
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mIvShare:
                // Sharing waits for the detail reply, which carries the share title, link, text
                // and image.
                if (videoEntity == null) {
                    break;
                }
                ShareHelper.openShare(getActivity(), view, videoEntity.getShare_title(), videoEntity.getShare_url(), videoEntity.getShare_contents(), videoEntity.getShare_img());
                break;
        }
    }
}
