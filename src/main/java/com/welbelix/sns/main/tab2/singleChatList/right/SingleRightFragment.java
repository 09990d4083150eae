/*
 * Shows a paged list for one show_id and lets a row open a UserDetailDialog for that row's user,
 * using the MuitRight contract and presenter. Pull-to-refresh and the adapter's load-more both go
 * through initList, which asks the presenter's room_get_audiences_list for the page in pageno.
 * Replies arrive in room_get_audiences_list or getError. A refreshing layout marks a page-1 reply
 * that replaces the rows, and a disabled layout marks a load-more still waiting.
 */
package com.welbelix.sns.main.tab2.singleChatList.right;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MuitRightEntity;
import com.welbelix.sns.main.tab2.adapter.SingleRightAdapter;
import com.welbelix.sns.main.tab2.muitChatList.right.MuitRightContract;
import com.welbelix.sns.main.tab2.muitChatList.right.MuitRightPresenter;
import com.welbelix.sns.view.UserDetailDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SingleRightFragment extends BaseFragment<MuitRightContract.View, MuitRightContract.Presenter>
        implements MuitRightContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SingleRightAdapter mAdapter;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Sent with each request; a value set after initViews only counts from the next refresh or
     * load-more.
     */
    private String show_id = "";
    /**
     * One-based number of the last page asked for; reset on refresh and stepped back after a
     * failed load-more.
     */
    private int pageno = 1;
    /**
     * Page count from the last non-empty reply; starting at 1 means load-more ends at once until a
     * reply raises it.
     */
    private int pageTotal = 1;

    @Override
    public MuitRightContract.Presenter createPresenter() {
        return new MuitRightPresenter(mContext);
    }

    @Override
    public MuitRightContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_right_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts with no rows; the first refresh fills it.
        mAdapter = new SingleRightAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data, whose rows are the MuitRightEntity items
            // put there by room_get_audiences_list.
            MuitRightEntity mLiveSelectData = (MuitRightEntity) adapter.getData().get(position);
            new UserDetailDialog.Builder(mContext, mLiveSelectData.getUser_id(),this).create();
        });
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Setting refreshing before the request is what makes the reply replace the list rather
        // than append to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, even after several pages have been loaded.
        pageno = 1;
        initList();
    }
    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 4 and pageno 4 paging ends; with pageno 2 it becomes 3 and page
        // "3" is asked for.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            ++pageno;
            initList();
        }
    }

    public void setShow_id(String show_id){
        this.show_id = show_id;
    }
    private void initList() {
        // The middle argument is always an empty string here; the page number goes as text, as in
        // "1".
        mPresenter.room_get_audiences_list(show_id,"",pageno+"");
    }

    @Override
    public void room_get_audiences_list(BaseListEntity dto) {
        // Re-enabling here clears the waiting mark that getError and onPause test.
        mSwipeRefresh.setEnabled(true);
        List mLiveList = dto.getData().getDatalist();
        if (mLiveList != null && mLiveList.size() > 0) {
            // pageTotal changes only on non-empty replies, so an empty reply keeps the last count.
            pageTotal = dto.getData().getPage().getTp();
            // Refreshing marks a page-1 reply, which replaces the rows and turns load-more back
            // on; otherwise the rows are appended and that load-more is closed.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(mLiveList);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(mLiveList);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page from load-more just ends paging and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty page after a refresh clears the list and shows the empty view.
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
    public void getError(int code) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: a failed request for page 3 sets pageno back to 2, so the next load-more
            // steps to 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Reached only when the layout is already enabled, so no re-enable is done; the rows are
        // cleared and no empty view is set.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void initListeners() {

    }
}
