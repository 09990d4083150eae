/*
 * Shows the same paged appointment list inside a fragment, filtered by mType, which is sent with
 * every page request. Refresh and load-more keep the same state as the activity: the refreshing
 * flag picks replace or append, and a disabled swipe layout marks a waiting load-more. Tapping a
 * row's layout always opens the peer's details. The call and anchor-update replies are ignored,
 * since this fragment makes neither request.
 */
package com.welbelix.sns.main.tab3.appointment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.AppointmentEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.adapter.AppointmentAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AppointmentFragment extends BaseFragment<AppointmentContract.View, AppointmentContract.Presenter>
    implements AppointmentContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AppointmentAdapter mAdapter;
    private int pageno = 1,pageTotal = 1;
    /**
     * Type filter sent with every page; it stays empty unless setType is called.
     */
    private String mType = "";

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;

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
        return R.layout.fragment_list;
    }


    @Override
    public void initViews() {
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new AppointmentAdapter(null);

        mSwipeRefresh.setOnRefreshListener(AppointmentFragment.this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The first load runs here, so a type set after this point only applies to the next
        // refresh.
        setRefresh();
    }

    /**
     * Public so a caller can reload from page one, for example after setType; the spinner must be
     * on before onRefresh for the reply to replace the rows.
     */
    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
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
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppointmentEntity entity = mAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.mLayout:
                        // Unlike the activity, this opens the details whatever the account's
                        // anchor flag is.
                        startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id",entity.getTo_user_id()));
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays disabled until the requested page arrives or fails.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 2 and both pages shown, pageno is 2, so load-more ends and
        // refresh is re-enabled at once.
        if (pageno>=pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        }else{
            ++pageno;
            initList();
        }
    }

    private void initList(){
        mPresenter.user_get_list_appoint(mType, pageno+"");
    }

    /**
     * Only stores the type; nothing reloads until setRefresh or a pull.
     */
    public void setType(String type) {
        this.mType = type;
    }


    @Override
    public void user_get_list_appoint(BaseListEntity entity) {
        List<AppointmentEntity> datalist = entity.getData().getDatalist();
        mSwipeRefresh.setEnabled(true);
        // An empty or missing list on a later page ends load-more; on page one it clears the
        // adapter and shows the no-data view.
        if((datalist==null||datalist.size()==0) && pageno>1){
            // Here the page number, not the refreshing flag, picks the branch. A pull resets
            // pageno to 1, so an empty refresh goes to the next branch.
            mAdapter.loadMoreEnd();
        }else if(datalist==null||datalist.size()==0){
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }else{

            // pageTotal is only updated from non-empty replies.
            pageTotal = entity.getData().getPage().getTp();

            // A refreshing reply replaces the rows and re-enables load-more. Otherwise the page is
            // appended and the load-more is marked done.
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

    @Override
    public void user_update_anchor() {

    }



    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if(!mSwipeRefresh.isEnabled()){
            mSwipeRefresh.setEnabled(true);
            // Steps pageno back so the load-more retry asks for the same page.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getError(int errorType) {
        // A failed later page keeps the rows shown and offers that page again.
        if(!mSwipeRefresh.isEnabled()){
            mSwipeRefresh.setEnabled(true);
            pageno--;
            // Example: a failed page 4 sets pageno to 3, and the retry requests 4 again.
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

    @Override
    public void call_send_call(VideoChatEntity entity) {

    }
}
