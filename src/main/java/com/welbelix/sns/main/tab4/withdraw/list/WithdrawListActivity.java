/*
 * Shows the user's withdrawal records in pages, with pull-to-refresh and load-more. Refresh resets
 * pageno to 1 and load-more advances it; both go through initList to the presenter, and the reply
 * returns through trade_get_withdraw_list or getError. The SwipeRefreshLayout's state tells the
 * two requests apart. isRefreshing() marks a refresh, and setEnabled(false) marks a load-more in
 * flight, which getError and onPause use to undo the page step.
 */
package com.welbelix.sns.main.tab4.withdraw.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.WithdrawEntity;
import com.welbelix.sns.main.tab4.adapter.WithdrawListAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class WithdrawListActivity extends BaseActivity<WithdrawListContract.View, WithdrawListContract.Presenter> implements WithdrawListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private WithdrawListAdapter mAdapter;
    /**
     * The page last requested, starting at 1; pageTotal is the page count from the latest
     * non-empty reply, and load-more stops once pageno reaches it.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public WithdrawListContract.Presenter createPresenter() {
        return new WithdrawListPresenter(mContext);
    }

    @Override
    public WithdrawListContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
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
        mTvTitle.setText("提现记录");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mAdapter = new WithdrawListAdapter(null);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Setting refreshing before the first request makes its reply take the refresh branch, so
        // it replaces the adapter data rather than appending to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // Tapping the error or no-data view reloads from page 1, the same way as the first load.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(o);
        mNoDataView.setOnClickListener(o);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only the page number is reset; the adapter keeps its rows until the reply replaces them.
        pageno = 1;
        initList();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pageno 3, no request is sent and the adapter shows the
        // end; with pageno 2, it asks for page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno = pageno + 1;
            initList();
        }
    }

    private void initList() {
        mPresenter.trade_get_withdraw_list(pageno + "");
    }

    @Override
    public void getError(int isNetWork) {
        mSwipeRefresh.setEnabled(true);
        // A failure while not refreshing, on a page past 1, is a failed load-more. Stepping pageno
        // back, e.g. from 3 to 2, makes the retry ask for page 3 again, and the rows already
        // loaded stay.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno = pageno - 1;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // The presenter sends 1 for network failures, which shows mErrorView; any other value
        // shows mNoDataView.
        if (isNetWork == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void trade_get_withdraw_list(BaseListEntity entity) {
        mSwipeRefresh.setEnabled(true);
        // The unchecked cast holds because the presenter parses the reply as BaseListEntity of
        // WithdrawEntity.
        List<WithdrawEntity> dataList = (List<WithdrawEntity>) entity.getData().getDatalist();
        if (dataList != null && dataList.size() > 0) {
            // pageTotal only changes on non-empty pages, so an empty reply leaves the previous
            // total in place.
            pageTotal = entity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(dataList);
                mSwipeRefresh.setRefreshing(false);
                // Load-more is enabled again after each refresh that returns rows.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(dataList);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // A page with no rows from a load-more ends load-more and keeps the rows.
            mAdapter.loadMoreEnd();
        } else {
            // A page with no rows from a refresh clears the list and shows mNoDataView.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno = pageno - 1;
            mAdapter.loadMoreFail();
        }
    }
}
