/*
 * Shows one video's detail screen: playback, owner info, like count, reporting, gift sending with
 * an animation, and starting a paid video call. The video id comes from the intent. The presenter
 * is asked for report categories, video data and the gift list, and answers through the view
 * callbacks below, which fill the screen. video_get_data stores videoEntity, to_user_id and
 * can_video, which the click handlers and call callbacks read later. Grid clicks set select_id and
 * flash_url, which the send button and gift_send_gift use. initListeners needs the adapters and
 * SVGA view that initViews creates.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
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
import com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank.VideoGiftrRankActivity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.tool.ShareHelper;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.InfoDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.ObservableTransformer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands itself to the base class as the MVP view through createView. It is also the click listener
 * whose onClick switches on view ids, so each handled id needs a case there.
 */
public class VideoDetailsActivity extends BaseActivity<VideoDetailsContract.View, VideoDetailsContract.Presenter> implements VideoDetailsContract.View, View.OnClickListener {

    private static final String TAG = "VideoDetailsActivity";
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.mIvGoBlack)
    ImageView mIvGoBlack;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mTvRemarks)
    TextView mTvRemarks;
    @BindView(R.id.mIvLike)
    ImageView mIvLike;
    @BindView(R.id.mTvLike_num)
    TextView mTvLike_num;
    @BindView(R.id.mTvView_num)
    TextView mTvView_num;
    @BindView(R.id.mTvPost_num)
    TextView mTvPost_num;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIvGive_gift)
    TextView mIvGive_gift;
    @BindView(R.id.mRlyReportWindow)
    RelativeLayout mRlyReportWindow;
    @BindView(R.id.mWindowRecyclerView)
    RecyclerView mWindowRecyclerView;
    @BindView(R.id.mLayHead)
    LinearLayout mLayHead;
    @BindView(R.id.mLaySendGift)
    RelativeLayout mLaySendGift;
    @BindView(R.id.mTvBean_balance)
    TextView mTvBean_balance;
    @BindView(R.id.mTvName_gift)
    TextView mTvName_gift;
    @BindView(R.id.mEtNum)
    EditText mEtNum;
    @BindView(R.id.mLayNum)
    LinearLayout mLayNum;
    @BindView(R.id.mRecyclerView_num)
    RecyclerView mRecyclerView_num;
    @BindView(R.id.mTvSend_num)
    TextView mTvSend_num;
    @BindView(R.id.mIvGift)
    ImageView mIvGift;
    @BindView(R.id.mLayGift_animation)
    LinearLayout mLayGift_animation;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mIvSendGift_head)
    CircleImageView mIvSendGift_head;
    @BindView(R.id.mTvNickName_gift)
    TextView mTvNickName_gift;
    @BindView(R.id.mTvGift_num)
    TextView mTvGift_num;
    @BindView(R.id.mIvVideo_call)
    TextView mIvVideo_call;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mIvHint)
    ImageView mIvHint;

    /**
     * Read from the intent extra "id" in initData. Used for reporting, liking, sending gifts and
     * the rank screen.
     */
    private String video_id = "";
    /**
     * The video owner's user id. It stays "" until video_get_data runs, so rank, user-detail and
     * ly_gz taps made earlier pass an empty id.
     */
    private String to_user_id = "";
    /**
     * Id of the gift selected in the grid. "" means none is selected, and the send button refuses
     * to send.
     */
    private String select_id = "";
    /**
     * Animation URL of the selected gift. gift_send_gift decodes it.
     */
    private String flash_url = "";
    private VideoHeadAdapter mHeadAdapter;
    private ReportAdapter mReportAdapter;
    private VideoEntity videoEntity;
    private GiftNumAdapter giftNumAdapter;
    private SVGAImageView mSVGAImageview;
    private SVGAParser parser;
    /**
     * Copied from the video data. Only "1" lets the call button place a call.
     */
    private String can_video = "";

    @Override
    public VideoDetailsContract.Presenter createPresenter() {
        // The presenter gets the activity context. Every request it makes comes back through one
        // of this class's view callbacks.
        return new VideoDetailsPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is registered as the title bar so it sits below the status bar. Keyboard
        // handling is enabled for the gift-count input.
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(false, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK just as the back-key path in onKeyDown does, so the caller
                // sees the same result from either exit.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // These views are not bound by annotation. viewPager and dotLayout must be looked up
        // before the first gift list arrives, because gift_get_list_buy and setOvalLayout use
        // them.
        viewPager = findViewById(R.id.viewpager);
        dotLayout = findViewById(R.id.ll_dot);
        lyGz = findViewById(R.id.ly_gz);
        ivGz = findViewById(R.id.iv_gz);
        mSVGAImageview = findViewById(R.id.mSVGAImageview);
        parser = new SVGAParser(mContext);
        mWindowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each adapter starts with no data and is filled later through setNewData when the
        // matching presenter callback runs.
        mReportAdapter = new ReportAdapter(null);
        mWindowRecyclerView.setAdapter(mReportAdapter);

        mHeadAdapter = new VideoHeadAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Gift givers' heads are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mHeadAdapter);

        giftNumAdapter = new GiftNumAdapter(null);
        mRecyclerView_num.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView_num.setAdapter(giftNumAdapter);
    }

    @Override
    public void initListeners() {
        mHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.mRlylayout:
                        // Tapping a giver's head opens the same gift-rank screen as tapping
                        // mLayHead.
                        startActivity(new Intent(mContext, VideoGiftrRankActivity.class).putExtra("video_id", video_id).putExtra("user_id", to_user_id));
                        break;
                }
            }
        });
        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvContents:
                        // "other" is the id that category_get_list appends at the end. It opens a
                        // free-text dialog, and the text goes as the third argument. Any other
                        // category sends its name as the fourth argument instead.
                        if (list.get(position).getId().equals("other")) {
                            final ReportDialog reportDialog = new ReportDialog(mContext);
                            reportDialog.setClickListener(new ReportDialog.ClickListener() {
                                @Override
                                public void onClick(String string) {
                                    mPresenter.user_report_action("2", video_id, string, "");
                                    reportDialog.dismiss();
                                }
                            });
                            reportDialog.show();
                        } else {
                            mPresenter.user_report_action("2", video_id, "", list.get(position).getCategory_name());
                        }

                        // The report window closes at once, even while the free-text dialog is
                        // still open.
                        mRlyReportWindow.setVisibility(View.GONE);
                        break;

                }
            }
        });
        giftNumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Single selection: every flag is cleared before the tapped row is set.
                        // The row's id is the count itself, so tapping the "520" row puts "520"
                        // into mTvSend_num.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(false);
                        }
                        list.get(position).setSelect(true);
                        mTvSend_num.setText(list.get(position).getId());
                        hideSoftKeyBoard();
                        mLayNum.setVisibility(View.GONE);
                        giftNumAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        // Typing overrides the preset count. Each edit copies the whole text into mTvSend_num, so
        // typing "7" makes the send count "7". The preset row keeps its flag.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvSend_num.setText(s.toString());
            }
        });
        mEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false even for Done, so the editor's default action handling still runs
                // after the panel closes.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyBoard();
                    mLayNum.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mSVGAImageview.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                // Stops the animation when its first loop ends, so a gift effect plays once
                // instead of looping.
                stopSVGA();
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    @Override
    public void initData() {

        video_id = getIntent().getStringExtra("id");

        // Starts the report-category and video-data requests. Their results arrive in
        // category_get_list and video_get_data.
        mPresenter.category_get_list("1384");
        mPresenter.video_get_data(video_id);

        // Preset send counts, largest first. The second constructor argument is the id, which is
        // the count copied to mTvSend_num when that row is picked.
        List<CategoryEntity> list_num = new ArrayList<>();
        list_num.add(new CategoryEntity("一生一世", "1314"));
        list_num.add(new CategoryEntity("天长地久", "999"));
        list_num.add(new CategoryEntity("我爱你", "520"));
        list_num.add(new CategoryEntity("爱上你", "230"));
        list_num.add(new CategoryEntity("要抱抱", "188"));
        list_num.add(new CategoryEntity("爱你久久", "99"));
        list_num.add(new CategoryEntity("顺顺利利", "66"));
        list_num.add(new CategoryEntity("双宿双飞", "22"));
        list_num.add(new CategoryEntity("一心一意", "1"));
        giftNumAdapter.setNewData(list_num);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the gift list and bean balance on every resume. Returning from the recharge
        // screen therefore shows the new balance, but each reload also rebuilds the gift pages.
        mPresenter.gift_get_list_buy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_gz:
                // The outcome comes back in video_create_data_collect2, which hides ivGz.
                mPresenter.video_create_data_collect2("1", to_user_id);
                break;
            case R.id.mIvGoBlack:
                mRlyReportWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvLike:
                // The server decides whether this press likes or unlikes.
                // video_create_data_collect updates the icon and count from its answer.
                mPresenter.video_create_data_collect("2", video_id);
                islikeVideo = true;
                break;
            case R.id.mIvShare:
                // videoEntity is null until video_get_data delivers it, so share (and send, below)
                // do nothing when tapped before then.
                if (videoEntity == null) {
                    break;
                }
                ShareHelper.openShare(mContext, v, videoEntity.getShare_title(), videoEntity.getShare_url(), videoEntity.getShare_contents(), videoEntity.getShare_img());
                break;
            case R.id.mTvCancel:
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mLayHead:
                startActivity(new Intent(mContext, VideoGiftrRankActivity.class).putExtra("video_id", video_id).putExtra("user_id", to_user_id));
                break;
            case R.id.mIvGive_gift:
                mLaySendGift.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvClose_Gift:
                mLaySendGift.setVisibility(View.GONE);
                break;
            case R.id.mIvVideo_call:
                // A disturb flag of "1" blocks calling. Confirming clears the flag locally to "0"
                // and sends "0" as the last argument of user_update_anchor.
                if (PreferencesManager.getInstance().getDisturb().equals("1")) {
                    InfoDialog infoDialog = new InfoDialog(mContext, "", "你已打开勿扰模式，无法呼叫主播");
                    infoDialog.setCancelButtonText("忽略");
                    infoDialog.setConfirmButtonText("关闭勿扰");
                    infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mPresenter.user_update_anchor("", "", "", "", "0");
                            PreferencesManager.getInstance().setDisturb("0");
                        }
                    });
                    infoDialog.show();
                } else {
                    // Only can_video "1" sends the call request. call_send_call then chooses, from
                    // the response code, between a dialog and the call screen.
                    if (can_video.equals("1")) {
                        mPresenter.call_send_call(videoEntity.getUser_id(), "2");
                    } else {
                        ToastUtil.showShortToast("主播暂不接受视频通话");
                    }

                }

                break;
            case R.id.mTvBean_balance:
                startActivity(RechargeActivity.class);
                break;
            case R.id.mTvSend:
                // No gift selected means a toast and an early return. Otherwise the count is
                // whatever mTvSend_num shows: a preset id, typed text, or "1" after a previous
                // send.
                if (TextUtils.isEmpty(select_id)) {
                    ToastUtil.showShortToast("请选择礼物");
                    return;
                }
                if (videoEntity == null) {
                    break;
                }
                mPresenter.gift_send_gift(videoEntity.getUser_id(), video_id, select_id, "1", mTvSend_num.getText().toString(), "2");
                break;
            case R.id.mTvSend_num:
                // Toggles the count list. gift_send_gift resets is_show to false so the next tap
                // opens it again.
                is_show = !is_show;
                mLayNum.setVisibility(is_show ? View.VISIBLE : View.GONE);
                break;
            case R.id.mLayUser:
                startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", to_user_id));
                break;
        }
    }


    /**
     * Flat list of every gift across all pages. It is rebuilt from the server list on each
     * gift_get_list_buy.
     */
    private List<Model> mDataList;
    private LayoutInflater mInflater;
    private List<View> mPagerList;
    private ViewPager viewPager;
    private int pageCount;
    /**
     * Gifts per grid page, used in the page-count calculation.
     */
    private int pageSize = 8;
    private int currPage;
    /**
     * Index of the dot currently highlighted. setOvalLayout and the page listener keep it in step
     * with the pager.
     */
    private int curIndex = 0;

    //存放dot
    private LinearLayout dotLayout;
    /**
     * One adapter per page, so a page change can refresh them all. The array is replaced in
     * gift_get_list_buy before setOvalLayout installs the listener that reads it.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[2];
    /**
     * Dots are inflated only once. Later calls to setOvalLayout just move the highlight back to
     * the first dot.
     */
    private boolean is_first = true;

    /**
     * On the first call with at least one page, inflates one dot per page, highlights dot 0 and
     * installs the page listener. For example, 20 gifts give pageCount 3 and three dots. If
     * pageCount is 0 it returns without clearing is_first, so a later non-empty load still builds
     * the dots.
     */
    public void setOvalLayout() {
        if (!is_first) {
            // The reloaded pager is back on its first page, so the dots go back too.
            dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            return;
        }
        if (pageCount == 0)
            return;
        is_first = false;
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(mInflater.inflate(R.layout.dot, null));
        }
        //默认显示第一页
        dotLayout.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        // The listener moves the highlight from curIndex to the selected page i, then stores i.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当页面滑动集中调用的方法
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            //页面选中
            @Override
            public void onPageSelected(int i) {
                // Each grid's click handler refreshes only its own adapter. Refreshing all
                // adapters on a page change makes the other pages show the current selection flags
                // from mDataList.
                for (GridViewAdapter adapter : arr) {
                    adapter.notifyDataSetChanged();
                }
                // 取消圆点的选中
                dotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                dotLayout.getChildAt(i).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = i;
            }

            //监听，不停的滑动
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    private void stopSVGA() {
        // Stops only a running animation.
        if (mSVGAImageview.isAnimating()) {
            mSVGAImageview.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video player when the screen is destroyed so playback does not outlive it.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled back itself, and then the activity
        // is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    //获取举报类型列表
    @Override
    public void category_get_list(BaseListEntity entity) {
        List<CategoryEntity> list = entity.getData().getDatalist();
        // Adds the free-text entry to the server list in place, so it is always the last report
        // option.
        list.add(new CategoryEntity("其他举报原因", "other"));
        mReportAdapter.setNewData(list);
    }

    //发送举报
    @Override
    public void user_report_action() {
        ToastUtil.showShortToast("已成功举报！");
    }

    private boolean is_show;

    //视频数据
    @Override
    public void video_get_data(VideoEntity entity) {
        // A null entity leaves the screen untouched.
        if (entity != null) {
            videoEntity = entity;
            can_video=videoEntity.getCan_video();
            // On the viewer's own video, the like, gift, call, hint and ivGz controls are hidden.
            // When getIs_anchor() is "1" the call button is hidden and ivGz is left as it is. For
            // other viewers all controls show, with ivGz shown only when getIs_like_anchor() is
            // "0".
            if (videoEntity.getUser_id().equals(PreferencesManager.getInstance().getUserId())) {
                mIvLike.setVisibility(View.GONE);
                mTvLike_num.setVisibility(View.GONE);
                mIvGive_gift.setVisibility(View.GONE);
                mIvVideo_call.setVisibility(View.GONE);
                mIvHint.setVisibility(View.GONE);
                ivGz.setVisibility(View.GONE);
            } else {
                if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                    mIvLike.setVisibility(View.VISIBLE);
                    mTvLike_num.setVisibility(View.VISIBLE);
                    mIvGive_gift.setVisibility(View.VISIBLE);
                    mIvVideo_call.setVisibility(View.GONE);
                } else {
                    mIvLike.setVisibility(View.VISIBLE);
                    mTvLike_num.setVisibility(View.VISIBLE);
                    mIvGive_gift.setVisibility(View.VISIBLE);
                    mIvVideo_call.setVisibility(View.VISIBLE);
                    ivGz.setVisibility("0".equals(videoEntity.getIs_like_anchor()) ? View.VISIBLE : View.GONE);
                    // Twelve-second timer ticking every second. The hint stays hidden while 6 s or
                    // more remain, shows for roughly the last six seconds, and is hidden again on
                    // finish. So it appears about 6 s after the data arrives.
                    new CountDownTimer(12000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (millisUntilFinished < 6000) {
                                mIvHint.setVisibility(View.VISIBLE);
                            } else {
                                mIvHint.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            mIvHint.setVisibility(View.GONE);
                        }
                    }.start();
                }

            }
            // Set from the loaded data. The ly_gz, rank and user-detail actions read it later.
            to_user_id = videoEntity.getUser_id();

            // Gives the player the video URL with an empty title. The cover is loaded into the
            // player's thumbnail view before playback starts.
            videoplayer.setUp(videoEntity.getVideo_url(), "");
            GlideApp.with(mContext).load(videoEntity.getCover()).into(videoplayer.thumbImageView);

            GlideApp.with(mContext).load(videoEntity.getUser_head_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            mTvNickName.setText(videoEntity.getUser_nickname());
            mTvStatus.setText(videoEntity.getUser_status_str());
            mTvRemarks.setText(videoEntity.getRemarks());
            mIvLike.setImageResource(videoEntity.getIs_like_video().equals("1") ? R.mipmap.icon_video_like : R.mipmap.icon_video_unlike);
            mTvLike_num.setText(videoEntity.getLike_num());
            mTvView_num.setText(videoEntity.getView_num());
            mTvPost_num.setText(videoEntity.getPost_num());

            // At most three givers are shown. With five entries, subList(0, 3) shows the first
            // three. With none, the head row is hidden.
            if (videoEntity.getGift_list().size() > 0) {
                mLayHead.setVisibility(View.VISIBLE);
                if (videoEntity.getGift_list().size() > 3) {
                    mHeadAdapter.setNewData(videoEntity.getGift_list().subList(0, 3));
                } else {
                    mHeadAdapter.setNewData(videoEntity.getGift_list());
                }
            } else {
                mLayHead.setVisibility(View.GONE);
            }

            //播放
            Jzvd.SAVE_PROGRESS = false;
            // Turning SAVE_PROGRESS off first makes playback start from the beginning rather than
            // a saved position.
            videoplayer.startVideo();

        }
    }

    @Override
    public void video_create_data_collect(VideoEntity entity) {
        if (entity != null) {
            // The count is adjusted locally rather than reloaded. "1" adds one, so "12" becomes
            // "13", and "0" subtracts one. Any other value changes nothing.
            if (entity.getIs_like().equals("1")) {
                mIvLike.setImageResource(R.mipmap.icon_video_like);
                videoEntity.setLike_num("" + (Integer.parseInt(videoEntity.getLike_num()) + 1));
                mTvLike_num.setText(videoEntity.getLike_num());
            } else if (entity.getIs_like().equals("0")) {
                mIvLike.setImageResource(R.mipmap.icon_video_unlike);
                videoEntity.setLike_num("" + (Integer.parseInt(videoEntity.getLike_num()) - 1));
                mTvLike_num.setText(videoEntity.getLike_num());
            }
        }
    }

    @Override
    public void video_create_data_collect2(VideoEntity entity2) {
        if (entity2 != null) {
            Log.d(TAG, "video_create_data_collect: " + new Gson().toJson(entity2));
            // On a non-null reply, logs it as JSON and hides ivGz.
            ivGz.setVisibility(View.GONE);
        }
    }

    @Override
    public void user_appointment_user() {

    }

    //礼物
    @Override
    public void gift_get_list_buy(GiftEntity entity) {
        if (entity != null) {
            // Shows the balance, then builds a new Model for each server gift, so selection flags
            // from earlier loads are not carried over.
            mTvBean_balance.setText(entity.getBean_balance());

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


            mInflater = LayoutInflater.from(mContext);
            //计算出总页数
            pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
            mPagerList = new ArrayList<View>();
            arr = new GridViewAdapter[pageCount];

            for (int i = 0; i < pageCount; i++) {
                //每个vp显示的内容
                GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
                // Each page's adapter gets the whole gift list plus its page index i. The grid is
                // inflated against viewPager without being attached, because the pager adapter
                // adds it.
                final GridViewAdapter gridAdapter = new GridViewAdapter(mContext, mDataList, i);
                gridView.setAdapter(gridAdapter);
                arr[i] = gridAdapter;
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Only one gift is selected across all pages: every other model is
                        // cleared. Clicking the selected gift again turns its highlight off and
                        // clears select_id and flash_url; the preview still shows that gift.
                        for (int i = 0; i < mDataList.size(); i++) {
                            Model model = mDataList.get(i);
                            // Compares the mDataList index with the row id, not the page-local
                            // position. This relies on GridViewAdapter returning item ids that are
                            // indexes into mDataList.
                            if (i == id) {
                                if (model.isSelected()) {
                                    model.setSelected(false);
                                } else {
                                    model.setSelected(true);
                                }
                                select_id = model.isSelected() ? mDataList.get(i).getId() : "";
                                flash_url = model.isSelected() ? mDataList.get(i).getFlash_url() : "";
                                mTvName_gift.setText(mDataList.get(i).getName());

                                GlideApp.with(mContext).load(mDataList.get(i).getImage()).into(mIvGift);

                                Log.i("tag", "==点击位置：" + i + "..id:" + id);
                            } else {
                                model.setSelected(false);
                            }
                        }
                        Log.i("tag", "状态：" + mDataList.toString());
                        gridAdapter.notifyDataSetChanged();
                    }
                });

                mPagerList.add(gridView);
            }

            //设置适配器
            viewPager.setAdapter(new ViewPagerAdapter(mPagerList, mContext));

            //添加小圆点
            setOvalLayout();
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base activity's bindToLifecycle so the presenter can tie its streams to
        // this activity.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int flag) {

    }


    //发送礼物
    @Override
    public void gift_send_gift() {

        // The banner shows the count from mTvSend_num with a trailing space, plus the sender's own
        // nickname and head image from preferences.
        mTvGift_num.setText(mTvSend_num.getText().toString() + " ");
        mTvNickName_gift.setText(PreferencesManager.getInstance().getNickname());

        GlideApp.with(mContext).load(PreferencesManager.getInstance().getHead_img()).into(mIvSendGift_head);

        // Ticks every second for five seconds. Every tick keeps the banner visible, and finishing
        // hides it.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLayGift_animation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                mLayGift_animation.setVisibility(View.GONE);
            }
        }.start();

        mSVGAImageview.setVisibility(View.VISIBLE);
        try {
            // Decodes flash_url asynchronously and plays the animation once it is ready. A
            // malformed URL is caught and printed, so the reload and panel resets below still run.
            parser.decodeFromURL(new URL(flash_url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity videoItem) {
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

        // Reloads the balance and gifts after a send. The rebuilt models start unselected, while
        // select_id and flash_url keep the previous gift.
        mPresenter.gift_get_list_buy();
        mLaySendGift.setVisibility(View.GONE);
        mLayNum.setVisibility(View.GONE);
        is_show = false;
        mEtNum.setText("");
        mEtNum.setFocusable(true);
        // Must come after mEtNum.setText(""), because that fires afterTextChanged, which writes an
        // empty string into mTvSend_num. In the other order the count would end up empty instead
        // of "1".
        mTvSend_num.setText("1");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back lets the player handle it first (for example leaving fullscreen), then closes
            // the report window, then the gift panel, and only then finishes with RESULT_OK. The
            // key is always consumed.
            if (Jzvd.backPress()) {
                return true;
            }
            if (mRlyReportWindow.getVisibility() == View.VISIBLE) {
                mRlyReportWindow.setVisibility(View.GONE);
            } else {
                if (mLaySendGift.getVisibility() == View.VISIBLE) {
                    mLaySendGift.setVisibility(View.GONE);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_tab4_video_details;
    }

    @Override
    public VideoDetailsContract.View createView() {
        // The activity itself serves as the presenter's view.
        return this;
    }

    boolean islikeVideo;

    /**
     * ivGz is hidden by video_get_data in some cases and by video_create_data_collect2. lyGz is
     * the view whose id onClick handles as ly_gz.
     */
    ImageView ivGz;
    LinearLayout lyGz;
    @Override
    public void call_send_call(VideoChatEntity entity) {
        // Branches on the response code. "3" shows the server message, "4" offers an appointment,
        // "5" offers recharge and "6" asks whether to continue. Any other code opens the call
        // screen.
        String codeType = entity.getCode();
        if (codeType.equals("3")) {//数据异常
            ToastUtil.showShortToast(entity.getMessage());
        } else if (codeType.equals("4")) {//约会
            final AppointmentDialog dialog = new AppointmentDialog(mContext, videoEntity.getUser_head_img());
            dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                    // The appointment request goes out only after the dialog button is pressed.
                    // Its reply, user_appointment_user, does nothing.
                    mPresenter.user_appointment_user(videoEntity.getUser_id());
                }
            });
            dialog.show();
        } else if (codeType.equals("5")) {//去充值
                final GoRechargeDialog rechargeDialog = new GoRechargeDialog(mContext, "1");
                rechargeDialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rechargeDialog.dismiss();
                    }
                });
                // The know button leads to the recharge screen. The cancel button only closes the
                // dialog.
                rechargeDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rechargeDialog.dismiss();
                        startActivity(RechargeActivity.class);
                    }
                });
                rechargeDialog.show();
        } else if (codeType.equals("6")) {//继续拨打
            final GoRecharge2Dialog recharge2Dialog = new GoRecharge2Dialog(mContext);
            // The two buttons are swapped compared with the dialog above: know continues the call
            // through call_continue_call, and cancel opens the recharge screen.
            recharge2Dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    recharge2Dialog.dismiss();
                    mPresenter.call_continue_call(videoEntity.getUser_id(), "2");
                }
            });
            recharge2Dialog.setCancleButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    recharge2Dialog.dismiss();
                    startActivity(RechargeActivity.class);
                }
            });
            recharge2Dialog.show();
        } else {//正常拨打
            // The call id comes from the response, the caller is the current user and the receiver
            // is the video owner. The price text is the video's price followed by a per-minute
            // unit.
            startActivity(new Intent(mContext, CallActivity.class).putExtra("type", "1").putExtra("video_id", entity.getId()).
                    putExtra("send_user_id", PreferencesManager.getInstance().getUserId()).putExtra("receive_user_id", videoEntity.getUser_id()).
                    putExtra("nickname", videoEntity.getUser_nickname()).putExtra("head_img", videoEntity.getUser_head_img()).
                    putExtra("price", videoEntity.getVideo_price() + "蜜豆/分钟"));
        }
    }

    @Override
    public void call_continue_call(VideoChatEntity entity) {
        // Only code "3" is treated as a failure here. Every other code opens the call screen with
        // the same extras as call_send_call.
        if (entity.getCode().equals("3")) {
            ToastUtil.showShortToast(entity.getMessage());
        } else {
            startActivity(new Intent(mContext, CallActivity.class).putExtra("type", "1").putExtra("video_id", entity.getId()).
                    putExtra("send_user_id", PreferencesManager.getInstance().getUserId()).putExtra("receive_user_id", videoEntity.getUser_id()).
                    putExtra("nickname", videoEntity.getUser_nickname()).putExtra("head_img", videoEntity.getUser_head_img()).
                    putExtra("price", videoEntity.getVideo_price() + "蜜豆/分钟"));

        }
    }

    @Override
    public void user_update_anchor() {

    }
}
