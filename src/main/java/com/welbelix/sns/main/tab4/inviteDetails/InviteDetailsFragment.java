/*
 * Shows the same paged earnings list as the details activity inside a fragment, with an inflated
 * header above the rows. Refresh and load-more both go through initList to the presenter, whose
 * reply comes back to trade_get_profit_list or getError. The swipe layout's refreshing state marks
 * a page-one request and its disabled state marks a pending load-more. getError and onPause use
 * the disabled state to step pageno back. setRefresh is public, so a host can start a reload from
 * outside.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.main.tab4.adapter.InviteDetailsAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class InviteDetailsFragment extends BaseFragment<InviteDetailsContract.View, InviteDetailsContract.Presenter> implements InviteDetailsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private InviteDetailsAdapter mAdapter;

    /**
     * Page last asked for. Load-more increments it before the request, and the failure paths
     * decrement it.
     */
    private int pageno = 1;
    /**
     * Page count from the newest non-empty reply. While it is still 1, a load-more ends at once.
     */
    private int pageTotal = 1;


    private String mType = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews() {

        // Inflated with a null parent, so the layout params in the header's XML root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_tab4_invite_details, null);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new InviteDetailsAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addHeaderView(view);

        setRefresh();

    }

    /**
     * Setting refreshing first makes trade_get_profit_list treat the reply as page one and replace
     * the list rather than append to it.
     */
    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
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
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabling pull-to-refresh while a page is pending keeps a refresh from crossing it, and
        // it marks the request as load-more for getError and onPause.
        mSwipeRefresh.setEnabled(false);
        // Example: after pages 1 and 2 with pageTotal 2, pageno is 2, so the end marker shows and
        // no request for page 3 is sent.
        if (pageno >= pageTotal) {//没有更多
            mAdapter.loadMoreEnd();
            // Nothing was requested, so refresh is enabled again right away.
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.trade_get_profit_list(pageno + "");
    }

    /*---------防重复点击事件------------*/
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    public void setType(String mType) {
        this.mType = mType;
    }

    @Override
    public void getError(int type) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: if page 4 fails, pageno returns to 3, and the retry asks for page 4 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setEnabled(true);
        // Any other error clears the list. Type 1 shows the error view; other types show the
        // no-data view.
        mAdapter.setNewData(null);
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void trade_get_profit_list(BaseListEntity data) {
        List mDatalist = data.getData().getDatalist();
        // Re-enabled for every reply, which ends the pending load-more state before the branches
        // below check isRefreshing.
        mSwipeRefresh.setEnabled(true);
        // An empty or null page ends load-more, or after a refresh clears the list and shows the
        // no-data view.
        if (mDatalist != null && mDatalist.size() > 0) {
            // An empty reply never changes pageTotal.
            pageTotal = data.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(mDatalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                // A reply that is not a refresh is a load-more page, appended after the rows
                // already shown.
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
    public void onPause() {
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
    public InviteDetailsContract.View createView() {
        return this;
    }

    @Override
    public InviteDetailsContract.Presenter createPresenter() {
        return new InviteDetailsPresenter(mContext);
    }
}
