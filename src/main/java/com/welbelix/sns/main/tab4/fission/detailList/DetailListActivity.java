/*
 * Shows a paged list of invite or withdrawal records, chosen by the "fun" intent extra, with
 * pull-to-refresh and scroll-to-load-more. initViews reads the mode, wires the adapter and starts
 * the first load. initList routes each load to the presenter, whose callbacks replace the list
 * while the refresh spinner shows and otherwise append a page. pageno and pageTotal drive paging.
 * A disabled swipe layout marks a load-more in flight, which onPause and getError use to roll
 * pageno back.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

import android.content.Intent;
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
import com.welbelix.sns.entitys.AttentionEntity;
import com.welbelix.sns.entitys.InviteEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class DetailListActivity extends BaseActivity<DetailListContract.View, DetailListContract.Presenter> implements DetailListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page being requested; onRefresh resets it to 1 and onLoadMoreRequested bumps it.
     */
    private int pageno = 1;
    /**
     * Set from the last non-empty paged response; the invite callback never sets it, so the invite
     * list stays at 1 and load-more ends at once.
     */
    private int pageTotal = 1;
    private DetailAdapter mAdapter;
    private String fun;
    /**
     * Time in ms of the last accepted row tap, compared against FAST_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    @Override
    public void initData() {

    }

    @Override
    public DetailListContract.Presenter createPresenter() {
        return new DetialListPresenter(this);
    }

    @Override
    public DetailListContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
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
        // The mode must be read before the adapter is built, since DetailAdapter and initList both
        // branch on it.
        fun = getIntent().getStringExtra("fun");
        if ("invite".equals(fun)) {
            mTvTitle.setText("邀请明细");
        } else if ("profit".equals(fun)) {
            mTvTitle.setText("提现明细");
        }
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new DetailAdapter(fun, null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // setRefresh turns the spinner on before loading, so the first callback sees isRefreshing
        // true and replaces rather than appends.
        setRefresh();
    }

    @Override
    public void initListeners() {
        // Tapping the error or empty view restarts from page 1 with the spinner on, the same as a
        // pull-to-refresh.
        View.OnClickListener refreshClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(refreshClickListener);
        mNoDataView.setOnClickListener(refreshClickListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AttentionEntity> datas = adapter.getData();
                switch (view.getId()) {

                    case R.id.mLayout:
                        // A tap 600 ms after the last accepted one is dropped; one at 1000 ms or
                        // later opens the user page and resets the timer.
                        long currentTime = System.currentTimeMillis();
                        // ignore repeated taps within the delay
                        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = currentTime;
                        startActivity(new Intent(mContext, UserDetailsActivity.class)
                                .putExtra("id", datas.get(position).getEvent_id()));

                        break;
                }
            }
        });

    }

    /**
     * The spinner state set here is what the list callbacks use to tell a refresh from a
     * load-more.
     */
    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // After page 3 of 3, pageno 3 >= pageTotal 3 ends paging and re-enables refresh at once,
        // since no request is sent.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    /**
     * Invite mode asks for the whole balance list with no page number; profit mode requests
     * withdrawal page pageno.
     */
    private void initList() {
        if ("invite".equals(fun)) {
            mPresenter.trade_get_profit_balance_list();
        } else if ("profit".equals(fun)) {
            mPresenter.trade_get_withdraw_list(pageno + "");
        }
    }

    /**
     * A non-empty page updates pageTotal and is either swapped in or appended; an empty one clears
     * the list and shows the no-data view.
     */
    @Override
    public void trade_get_profit_list(BaseListEntity entity) {
        List datas = entity.getData().getDatalist();
        if (datas != null && datas.size() > 0) {
            pageTotal = entity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datas);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datas);
                mAdapter.loadMoreComplete();
            }
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * Same replace-or-append flow as the paged callbacks, but the reply has no page info, so
     * pageTotal is left unchanged.
     */
    @Override
    public void trade_get_profit_balance_list(List<InviteEntity> datas) {
        if (datas != null && datas.size() > 0) {
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datas);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datas);
                mAdapter.loadMoreComplete();
            }
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void trade_get_withdraw_list(BaseListEntity entity) {
        // Refresh is re-enabled first, so both a refresh reply and a load-more reply end the
        // in-flight state set by onLoadMoreRequested.
        mSwipeRefresh.setEnabled(true);
        List datas = entity.getData().getDatalist();
        if (datas != null && datas.size() > 0) {
            pageTotal = entity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datas);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datas);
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
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getError(int error) {
        mSwipeRefresh.setEnabled(true);
        // A failed load-more on page 2 rolls pageno back to 1 and marks load-more failed, keeping
        // the shown rows so a retry asks for page 2 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // Code 1, which the presenter sends for non-JSON failures, shows the error view; other
        // codes, such as 2 for a bad reply code or an unparsable body, show the no-data view.
        if (error == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
