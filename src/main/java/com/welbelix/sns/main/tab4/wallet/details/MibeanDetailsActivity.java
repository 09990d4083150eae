/*
 * Shows a paged bean or ticket history, chosen by the "type" extra: "1" loads beans and anything
 * else loads tickets. Pull-to-refresh resets to page 1 and reaching the end of the list asks for
 * the next page; both go through initList to the presenter. Replies come back to
 * trade_get_bean_list or trade_get_ticket_list, and failures come back to getError. The swipe
 * layout's refreshing flag tells a first page from a later one. Its enabled flag marks a load-more
 * in flight: onLoadMoreRequested clears it, and the reply, getError or onPause sets it again.
 */
package com.welbelix.sns.main.tab4.wallet.details;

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
import com.welbelix.sns.main.tab4.adapter.MibeanDetailsAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 蜜豆/蜜票明细
 */
public class MibeanDetailsActivity extends BaseActivity<MibeanDetailsContract.View, MibeanDetailsContract.Presenter> implements MibeanDetailsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MibeanDetailsAdapter mAdapter;
    /**
     * pageno is the page last requested. pageTotal starts at 1, so a load-more that fires before
     * any reply ends at once.
     */
    private int pageno = 1, pageTotal = 1;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * initData replaces this with the intent extra before the first request is made.
     */
    private String type = "";
    private long lastClickTime = 0;

    @Override
    public MibeanDetailsContract.Presenter createPresenter() {
        return new MibeanDetailsPresenter(mContext);
    }

    @Override
    public MibeanDetailsContract.View createView() {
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
            public void onClick(View view) {
                finish();
            }
        });
        // initData sets the title again from the type.
        mTvTitle.setText("黑名单");
    }

    @Override
    public void initViews() {
        // The adapter starts with no rows. setOnLoadMoreListener ties end-of-list detection to
        // this recycler view.
        mAdapter = new MibeanDetailsAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is turned on before refreshing because the reply handlers read
                // isRefreshing to choose between replacing and appending rows.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        mTvTitle.setText(type.equals("1") ? "蜜豆明细" : "蜜票明细");
        // Same ordering as the retry taps: refreshing must already be true when the first page
        // arrives, so that it replaces the rows.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Only pageno resets; pageTotal keeps its old value until the new first page arrives.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            // No request goes out on this branch, so the layout is enabled again right away.
            mSwipeRefresh.setEnabled(true);
        } else {
            // pageno advances before the request; getError and onPause step it back if that page
            // never lands.
            pageno = pageno + 1;
            initList();
        }
    }


    private void initList() {
        // Any type other than "1" requests tickets; the page number is sent as a decimal string.
        if (type.equals("1")) {
            mPresenter.trade_get_bean_list(pageno + "");
        } else {
            mPresenter.trade_get_ticket_list(pageno + "");
        }
    }

    @Override
    public void trade_get_bean_list(BaseListEntity baseListEntity) {
        // Enabling the layout first ends the in-flight mark, whatever the list turns out to hold.
        mSwipeRefresh.setEnabled(true);
        // A non-empty page updates pageTotal from tp. Example: with tp 3, scrolling loads pages 2
        // and 3, and the next request ends load-more. An empty or null list ends load-more, or
        // after a refresh clears the adapter and shows the no-data view.
        List d = baseListEntity.getData().getDatalist();
        if (d != null && d.size() > 0) {
            pageTotal = baseListEntity.getData().getPage().getTp();
            // A refresh replaces the rows, stops the spinner and allows load-more again; a
            // load-more appends the rows and marks the load complete.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(d);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(d);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            mAdapter.loadMoreEnd();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void trade_get_ticket_list(BaseListEntity baseListEntity) {
        // Same handling as trade_get_bean_list, applied to the ticket reply.
        mSwipeRefresh.setEnabled(true);
        List d = baseListEntity.getData().getDatalist();
        if (d != null && d.size() > 0) {
            pageTotal = baseListEntity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(d);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(d);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            mAdapter.loadMoreEnd();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void getError(int errorType) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: a failed request for page 3 sets pageno back to 2, so the next load-more
            // asks for page 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Otherwise the error belongs to a refresh, so the rows are cleared. errorType 1 shows the
        // error view and any other value the no-data view; the presenter sends 1 for stream errors
        // other than JSON syntax errors.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (errorType == 1) {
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
            // Same step back as in getError, so that resuming and scrolling asks for the dropped
            // page again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer from bindToLifecycle, so page requests are tied to
        // this activity's lifecycle.
        return bindToLifecycle();
    }
}
