/*
 * Shows the paged earnings list with pull-to-refresh and load-more. pageno is the page last asked
 * for and pageTotal is the page count from the last non-empty reply. onRefresh and
 * onLoadMoreRequested both go through initList to the presenter, which answers with
 * trade_get_profit_list or getError. The swipe layout's own state tells those callbacks which
 * request a reply belongs to: refreshing means page one, and disabled means a load-more is
 * pending. getError and onPause use the disabled state to roll pageno back when a load-more fails
 * or is dropped.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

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
import com.welbelix.sns.main.tab4.adapter.InviteDetailsAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 收益明细
 */
public class InviteDetailsActivity extends BaseActivity<InviteDetailsContract.View, InviteDetailsContract.Presenter> implements InviteDetailsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private InviteDetailsAdapter mAdapter;

    /**
     * Page last requested, sent as text. It starts at 1.
     */
    private int pageno = 1;
    /**
     * Page count taken from the last non-empty reply. Because it starts at 1, a load-more asked
     * for before any page has arrived ends the list at once.
     */
    private int pageTotal = 1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("收益明细");
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts with no rows; setNewData fills it once page one arrives.
        mAdapter = new InviteDetailsAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Setting refreshing before onRefresh makes trade_get_profit_list replace the list with
        // the reply instead of appending it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void initListeners() {
        // The error and no-data views retry the same way as the first load, showing the spinner so
        // that the reply replaces the list.
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(retryListener);
        mNoDataView.setOnClickListener(retryListener);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 lets a pull restart the list from the top. The pull gesture sets
        // the spinner itself, so the reply replaces the rows.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and page 3 already loaded, pageno is 3, so the end marker
        // shows and no request for page 4 goes out.
        if (pageno >= pageTotal) {//没有更多
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            // Incremented before the request. getError or onPause undo the increment if this page
            // never arrives.
            pageno++;
            initList();
        }
    }

    private void initList() {
        // Example: page 2 is sent as the string "2".
        mPresenter.trade_get_profit_list(pageno + "");
    }


    @Override
    public void getError(int type) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: if page 3 fails, pageno goes back to 2, so the next load-more asks for page
            // 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        // Any other error clears the whole list. Type 1 (a failure other than JSON parsing) shows
        // the error view. Other types show the no-data view.
        mAdapter.setNewData(null);
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void trade_get_profit_list(BaseListEntity data) {
        // Re-enabling first ends the pending load-more state, whatever the reply holds.
        mSwipeRefresh.setEnabled(true);
        // data.getData() is read without a null check, so the presenter must pass an entity whose
        // inner data is set.
        List mDatalist = data.getData().getDatalist();
        // An empty or null page asked for by load-more ends load-more; after a refresh it clears
        // everything shown and shows the no-data view.
        if (mDatalist != null && mDatalist.size() > 0) {
            // Only non-empty replies update pageTotal, so an empty page keeps the old count.
            pageTotal = data.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(mDatalist);
                mSwipeRefresh.setRefreshing(false);
                // Turns load-more back on for the fresh list, in case an earlier loadMoreEnd had
                // stopped it.
                mAdapter.setEnableLoadMore(true);
            } else {
                // A reply that is not a refresh is a load-more page, so its rows are appended
                // after the ones already shown.
                mAdapter.addData(mDatalist);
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
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Same rollback as getError, so the next load-more asks for the dropped page again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_invite_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public InviteDetailsContract.View createView() {
        return this;
    }

    @Override
    public InviteDetailsContract.Presenter createPresenter() {
        return new InviteDetailsPresenter(mContext);
    }
}
