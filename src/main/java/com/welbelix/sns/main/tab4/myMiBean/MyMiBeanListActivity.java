/*
 * Shows a paged list of MiBeanDayListEntity rows for the user passed in the intent, loaded through
 * the presenter's count_get_list with a page number. Pull-to-refresh reloads from page 1, and
 * load-more asks for the next page until pageTotal is reached. The SwipeRefreshLayout's flags
 * double as request state: refreshing marks a pending first page, and disabled marks a pending
 * load-more. count_get_list, getError and onPause read these flags to decide how to apply a
 * result. Tapping a row's child view opens a user detail dialog whose buttons lead to follow,
 * profile, chat or call actions. Call replies come back through callSendStatus and continueCallV.
 */
package com.welbelix.sns.main.tab4.myMiBean;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.dialog.AppointmentDialog;
import com.welbelix.sns.main.tab1.dialog.GoRecharge2Dialog;
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab4.adapter.MyMiBeanListAdapter;
import com.welbelix.sns.main.tab4.myMiBean.dayList.MiBeanDayListContract;
import com.welbelix.sns.main.tab4.myMiBean.dayList.MiBeanDayListPresenter;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.view.UserDetailDialog;
import com.welbelix.sns.weight.InfoDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MyMiBeanListActivity extends BaseActivity<MiBeanDayListContract.View, MiBeanDayListContract.Presenter>
        implements MiBeanDayListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    //主题
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    //页码
    private int pageno = 1;
    /**
     * Starts at 1, so load-more before any reply ends the list without a request. Only a non-empty
     * page updates it, from getTp().
     */
    private int pageTotal = 1;
    //适配器
    private MyMiBeanListAdapter mAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Holds only the most recently received page, not the whole list shown.
     */
    private List<MiBeanDayListEntity> list;

    /**
     * Filled from the "user_id" intent extra and sent with every page request.
     */
    private String user_id = "";
    /**
     * The follow icon last tapped in the detail dialog, so attentionStatus can update that icon.
     */
    private ImageView attentionView;
    /**
     * Set by userDetailInfo. callSendStatus and startCallActivity read it, so a call reply relies
     * on the dialog having been built first.
     */
    private UserDetailsEntity userDetailsEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public MiBeanDayListContract.Presenter createPresenter() {
        return new MiBeanDayListPresenter(mContext);
    }

    @Override
    public MiBeanDayListContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // The adapter starts with no data. The first refresh reply fills it through setNewData.
        mAdapter = new MyMiBeanListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is turned on before reloading so that count_get_list takes its
                // refresh branch and replaces the rows.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                new UserDetailDialog.Builder(mContext, ((MiBeanDayListEntity) adapter.getData().get(position)).getUser_id(), MyMiBeanListActivity.this).create();
            }
        });
    }

    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    @Override
    public void initData() {
        // getStringExtra gives null when an extra is absent. A missing "name" would make the title
        // begin with "null".
        user_id = getIntent().getStringExtra("user_id");

        String name = getIntent().getStringExtra("name");
        mTvTitle.setText(name + " 蜜豆总榜");

        // Same reason as in the retry listener: refreshing must be true before the first request,
        // or the first page would be appended as if it were load-more.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only the page number resets. pageTotal keeps its old value until a non-empty page
        // arrives.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pageno 3 the footer ends without a request. With pageno 2
        // it becomes 3 and page 3 is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // The page number goes out as a string, for example "2". The first argument is always
        // empty here.
        mPresenter.count_get_list("", user_id, pageno + "");
    }


    @Override
    public void count_get_list(BaseListEntity dataList) {
        // The datalist is cast unchecked. The server must send MiBeanDayListEntity items for this
        // list.
        list = (List<MiBeanDayListEntity>) dataList.getData().getDatalist();

        if (list != null && list.size() > 0) {
            pageTotal = dataList.getData().getPage().getTp();
            // A refresh reply replaces all rows, and a load-more reply appends its rows and clears
            // the footer's loading state.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(list);
                mSwipeRefresh.setRefreshing(false);
                // Load-more is switched on again after each refreshed first page, so paging can
                // restart after an earlier loadMoreEnd.
                mAdapter.setEnableLoadMore(true); //加载更多
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty page reached by load-more ends the list and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty page after a refresh clears all rows and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
        // Every reply path ends here, which releases the lock that onLoadMoreRequested put on
        // pull-to-refresh.
        mSwipeRefresh.setEnabled(true);

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base activity's lifecycle transformer for the presenter side to apply to its
        // requests.
        return bindToLifecycle();
    }

    @Override
    public void getError(int net) {
        // A failed load-more only marks the footer failed and keeps the rows shown.
        if (!mSwipeRefresh.isEnabled()) {
            // Undoes the increment from onLoadMoreRequested so the retry asks for the same page.
            // Example: pageno went from 2 to 3, fails, and goes back to 2.
            pageno--;
            mAdapter.loadMoreFail();
            mSwipeRefresh.setEnabled(true);
            return;
        }
        // Otherwise both error kinds clear the list. net == 1 shows the error view, anything else
        // the no-data view; both retry on tap.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (net == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Same rollback as in getError: pageno returns to the last page that loaded, and the
            // footer shows failure so load-more can be requested again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }


    @Override
    public void userDetailInfo(UserDetailsEntity entity) {

        // Kept so that later call replies and startCallActivity know the receiver, its nickname,
        // avatar and price.
        userDetailsEntity = entity;
        new UserDetailDialog.Builder(this)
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
                .setConsume(entity.getSend_bean())
                .setShowVideo(!entity.getIs_anchor().equals(PreferencesManager.getInstance().getIs_anchor()))
                .setAttentionListener(v -> {
                    attentionView = (ImageView) v;
                    // The reply arrives in attentionStatus, which swaps the icon saved just above.
                    mPresenter.video_create_data_collect("1", entity.getId(), PreferencesManager.getInstance().getAppUserId());

                }).setHomeListener(v -> {
            //点击头像，跳公开资料的界面
            startActivity(new Intent(MyMiBeanListActivity.this, UserDetailsActivity.class).putExtra("id", entity.getId()));
        }).setGoVideoListener(v -> {
            // An anchor gets a private C2C chat, and only when the other user's can_video is "1".
            // Everyone else places a video call.
            if ("1".equals(PreferencesManager.getInstance().getIs_anchor())) {
                //自己是主播
                //聊聊
                if (entity.getCan_video().equals("1")) {
                    ChatInfo chatinfo = new ChatInfo();
                    chatinfo.setType(TIMConversationType.C2C);
                    chatinfo.setId(entity.getId());
                    chatinfo.setChatName(entity.getNickname());

                    Intent intentTim = new Intent(App.getContext(), ChatActivity.class);
                    intentTim.putExtra("chatInfo", chatinfo);
                    // NEW_TASK is added because the intent is built from the application context.
                    // The result comes back under request code 1001.
                    intentTim.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intentTim, 1001);
                } else {
                    ToastUtil.showShortToast("主播暂不接受私聊");
                }
            } else {
                //自己是用户
                if (PreferencesManager.getInstance().getDisturb().equals("1")) {
                    // With do-not-disturb on ("1") no call is placed. Confirming sends "0" to the
                    // server and stores "0" locally, so the user must tap call again afterwards.
                    InfoDialog infoDialog = new InfoDialog(this, "", "你已打开勿扰模式，无法呼叫主播");
                    infoDialog.setCancelButtonText("忽略");
                    infoDialog.setConfirmButtonText("关闭勿扰");
                    infoDialog.setCancelButtonClickListener((sweetAlertDialog, which) -> sweetAlertDialog.dismiss());
                    infoDialog.setConfirmButtonClickListener((sweetAlertDialog, which) -> {
                        sweetAlertDialog.dismiss();
                        //提交勿扰状态
                        mPresenter.user_update_anchor("", "", "", "", "0", PreferencesManager.getInstance().getAppUserId());
                        PreferencesManager.getInstance().setDisturb("0");
                    });
                    infoDialog.show();
                    return;
                }
                //不是勿扰模式
                mPresenter.call_send_call(entity.getId(), "2", PreferencesManager.getInstance().getAppUserId());
            }

        }).create().show();
    }

    @Override
    public void attentionStatus(VideoEntity videoEntity) {
        if (attentionView != null) {
            // is_like "1" shows the followed icon, and any other value the unfollowed one.
            attentionView.setImageResource((videoEntity.getIs_like().equals("1") ? R.mipmap.gz_focus : R.mipmap.iv_gz));
        }
    }


    @Override
    public void callSendStatus(VideoChatEntity entity) {
        String code = entity.getCode();
        // Reply codes: "3" shows the message, "4" offers an appointment, "5" offers recharge, "6"
        // offers to continue or recharge, and any other code starts the call with the returned id.
        if (code.equals("3")) {
            ToastUtil.showShortToast(entity.getMessage());
        } else if (code.equals("4")) {
            // The appointment request and its avatar come from userDetailsEntity, the user whose
            // dialog was opened last.
            AppointmentDialog dialog = new AppointmentDialog(this, userDetailsEntity.getHead_img());
            dialog.setKnowButtonClickListener((dialogInterface, i) -> {
                dialog.dismiss();
                mPresenter.user_appointment_user(userDetailsEntity.getId(), PreferencesManager.getInstance().getAppUserId());
            });
            dialog.show();
        } else if (code.equals("5")) {
            GoRechargeDialog goRechargeDialog = new GoRechargeDialog(this, "1");
            goRechargeDialog.setCancleButtonClickListener((dialogInterface, i) -> {
                goRechargeDialog.dismiss();
            });
            goRechargeDialog.setKnowButtonClickListener((dialogInterface, i) -> {
                goRechargeDialog.dismiss();
                startActivity(new Intent(this, RechargeActivity.class));
            });
            goRechargeDialog.show();
        } else if (code.equals("6")) {
            GoRecharge2Dialog goRecharge2Dialog = new GoRecharge2Dialog(this);
            // In this dialog the confirm button continues the call through call_continue_call,
            // whose reply goes to continueCallV, and cancel opens recharge.
            goRecharge2Dialog.setKnowButtonClickListener((dialogInterface, i) -> {
                goRecharge2Dialog.dismiss();
                mPresenter.call_continue_call(userDetailsEntity.getId(), "2", PreferencesManager.getInstance().getAppUserId());
            });
            goRecharge2Dialog.setCancleButtonClickListener((dialogInterface, i) -> {
                goRecharge2Dialog.dismiss();
                startActivity(new Intent(this, RechargeActivity.class));
            });
            goRecharge2Dialog.show();
        } else {
            startCallActivity(entity.getId());
        }
    }

    @Override
    public void continueCallV(VideoChatEntity videoChatEntity) {
        String code = videoChatEntity.getCode();
        // A "3" reply only shows its message. Any other code starts the call with the id returned.
        if ("3".equals(code)) {
            ToastUtil.showShortToast(videoChatEntity.getMessage());
        } else {
            startCallActivity(videoChatEntity.getId());
        }
    }

    private void startCallActivity(String callId) {
        // Example: a video_price of "10" becomes the price extra "10蜜豆/分钟". The sender id is the
        // logged-in user, and the receiver is the user whose dialog was opened last.
        startActivity(new Intent(this, CallActivity.class)
                .putExtra("type", "1")
                .putExtra("video_id", callId)
                .putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                .putExtra("receive_user_id", userDetailsEntity.getId())
                .putExtra("nickname", userDetailsEntity.getNickname())
                .putExtra("head_img", userDetailsEntity.getHead_img())
                .putExtra("price", userDetailsEntity.getVideo_price() + "蜜豆/分钟"));
    }

}
