/*
 * Shows the user's appointments as a paged list with pull-to-refresh and load-more. For an account
 * whose stored anchor flag is "1", tapping a row's state area can start a video call. Each page
 * request goes to the presenter, and the answer comes back through user_get_list_appoint or
 * getError. Whether a reply is a fresh page one or an added page is judged from the swipe layout's
 * refreshing flag. A disabled swipe layout marks a load-more that is still waiting. A successful
 * call request opens the call screen for a result, and callPosition lets onActivityResult update
 * the tapped row.
 */
package com.welbelix.sns.main.tab3.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.AppointmentEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.adapter.AppointmentAdapter;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.InfoDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 预约管理
 */
public class AppointmentActivity extends BaseActivity<AppointmentContract.View, AppointmentContract.Presenter>
    implements AppointmentContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AppointmentAdapter mAdapter;
    /**
     * pageno is the page last asked for. pageTotal is the page count from the last non-empty
     * reply, and load-more stops once pageno reaches it.
     */
    private int pageno = 1,pageTotal = 1;


    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;
    /**
     * Details of the most recently tapped row. They are copied before any branch is chosen so
     * call_send_call can put them into the call screen extras; each later tap overwrites them.
     */
    private String to_user_id = "",head_pic = "",nickname = "";

    @Override
    public AppointmentContract.Presenter createPresenter() {
        return new AppointmentPresenter(mContext);
    }

    @Override
    public AppointmentContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The immersion bar is set up against the toolbar with dark status bar text, then the back
        // arrow and title are set on the same toolbar.
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f).init();

        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("预约");
    }


    @Override
    public void initViews() {
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty; rows arrive with the first list reply.
        mAdapter = new AppointmentAdapter(null);

        mSwipeRefresh.setOnRefreshListener(AppointmentActivity.this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner must be on before onRefresh, because user_get_list_appoint replaces the rows
        // only while refreshing. Without it, page one would be appended as if it were a later
        // page.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // Tapping the error or no-data view restarts from page one in the same way as the first
        // load.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(listener);
        mNoDataView.setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row's peer id, picture and name are stored for either branch, even when the
                // tap ends up doing nothing.
                AppointmentEntity entity = mAdapter.getItem(position);
                to_user_id = entity.getTo_user_id();
                head_pic = entity.getHead_img();
                nickname = entity.getNickname();
                switch (view.getId()){
                    case R.id.mLayout:
                        // Only a non-anchor account opens the peer's details; for an anchor
                        // account this tap does nothing.
                        if(!PreferencesManager.getInstance().getIs_anchor().equals("1")){
                            startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id",to_user_id));
                        }
                        break;
                    case R.id.mLayState_bg:
                        // Checks in order: own anchor flag "1", peer online "1", own disturb flag
                        // not "1", and row status "1". Only when all pass is a call with call_type
                        // "2" requested. If the peer is offline, a toast is shown instead.
                        if(PreferencesManager.getInstance().getIs_anchor().equals("1")){
                            if(entity.getIn_line().equals("1")){//在线
                                if(!PreferencesManager.getInstance().getDisturb().equals("1")){//不在勿扰
                                    if("1".equals(mAdapter.getData().get(position).getStatus())){
                                        // callPosition is set before the request so a successful
                                        // call result can update this row later.
                                        callPosition = position;
                                        mPresenter.call_send_call(to_user_id,"2");
                                    }
                                }else{
                                    // Under do-not-disturb, a dialog offers to go online. "No"
                                    // only closes it.
                                    InfoDialog infoDialog = new InfoDialog(mContext,"","您现在处于勿扰状态，是否改为在线状态？");
                                    infoDialog.setCancelButtonText("否");
                                    infoDialog.setConfirmButtonText("是");
                                    infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Confirming sends disturb "0" with the other anchor
                                            // fields empty and stores "0" locally. It then
                                            // requests the call right away without waiting for the
                                            // update reply.
                                            mPresenter.user_update_anchor("","","","","0");
                                            PreferencesManager.getInstance().setDisturb("0");
                                            if("1".equals(mAdapter.getData().get(position).getStatus())){
                                                callPosition = position;
                                                mPresenter.call_send_call(to_user_id,"2");
                                            }
                                        }
                                    });
                                    infoDialog.show();
                                }
                            }else{
                                ToastUtil.showShortToast("对方不在线，无法拨打!");
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull gesture turns the spinner on by itself, so this reset plus the refreshing flag
        // makes the reply replace the list.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled from this check until the requested page or an error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pages 1 to 3 loaded, pageno is 3, so the next request ends
        // load-more and re-enables refresh at once.
        if (pageno>=pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        }else{
            ++pageno;
            initList();
        }
    }

    private void initList(){
        // The activity always asks with an empty type.
        mPresenter.user_get_list_appoint("", pageno+"");
    }

    @Override
    public void user_get_list_appoint(BaseListEntity entity) {
        List<AppointmentEntity> datalist = entity.getData().getDatalist();
        mSwipeRefresh.setEnabled(true);
        // Any list reply clears callPosition, so a call result that arrives after a reload leaves
        // the rows unchanged.
        callPosition = -1;
        // An empty or missing list ends load-more on a later page; on a page-1 load it clears the
        // adapter and shows the no-data view.
        if(datalist==null||datalist.size()==0){
            // Not refreshing means this reply answers a load-more.
            if(!mSwipeRefresh.isRefreshing()){
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }else{

            // pageTotal is only taken from non-empty replies, so an empty page leaves the old
            // count.
            pageTotal = entity.getData().getPage().getTp();

            // A refreshing reply replaces all rows and turns load-more back on. Otherwise the page
            // is appended and the pending load-more is marked done.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * -1 means no row is waiting for a call result.
     */
    private int callPosition = -1;
    @Override
    public void call_send_call(VideoChatEntity entity) {
        // A code other than "0" in the call reply shows its message and opens nothing.
        if (!"0".equals(entity.getCode())) {
            ToastUtil.showShortToast(entity.getMessage());
            return;
        }
        // The call screen is started for a result with type "1", the call id, both user ids and
        // the tapped row's name and picture.
        startActivityForResult(new Intent(mContext, CallActivity.class)
                .putExtra("type","1")
                .putExtra("video_id",entity.getId())
                .putExtra("send_user_id", PreferencesManager.getInstance().getUserId())
                .putExtra("receive_user_id",to_user_id)
                .putExtra("nickname",nickname)
                .putExtra("head_img",head_pic)
                .putExtra("price","10蜜豆/分钟"), CallRequest);

    }



    @Override
    public void user_update_anchor() {

    }

    /**
     * Request code used to match the call screen's result in onActivityResult.
     */
    private static final int CallRequest = 0x100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for a remembered row changes it. Status "0" means the state area no
        // longer places calls, since a call needs status "1".
        if(requestCode ==  CallRequest&&resultCode==RESULT_OK){
            if(callPosition!=-1){
                mAdapter.getData().get(callPosition).setStatus("0");
                mAdapter.getData().get(callPosition).setStatus_str("已赴约");
                mAdapter.notifyItemChanged(callPosition);
                // Cleared so a second result cannot touch the same row.
                callPosition = -1;
            }

        }
    }



    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter passes this transformer to each request, tying it to the activity's
        // lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if(!mSwipeRefresh.isEnabled()){
            mSwipeRefresh.setEnabled(true);
            // Undoes the increment from onLoadMoreRequested so the retry asks for the same page
            // again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * A failed later page keeps the rows shown and offers that page again. Otherwise both cases
     * clear the list. Type 1 shows the error view and any other value shows the no-data view; both
     * views reload on tap.
     */
    @Override
    public void getError(int errorType) {
        if(!mSwipeRefresh.isEnabled()){
            mSwipeRefresh.setEnabled(true);
            // Example: if page 3 fails, pageno goes back to 2 and the load-more retry asks for 3
            // again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if(errorType==1){
            mAdapter.setEmptyView(mErrorView);
        }else{
            mAdapter.setEmptyView(mNoDataView);
        }
    }

}
