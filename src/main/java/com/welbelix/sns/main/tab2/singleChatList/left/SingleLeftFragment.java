/*
 * Shows a paged list for one show_id, filtered by one of four types, and lets a row open a
 * UserDetailDialog for that row's user. Tab taps, pull-to-refresh and the adapter's load-more all
 * end in initList, which asks the presenter for the page in pageno with the current mType. The
 * answer comes back through room_get_contribute_list or getError. The swipe layout's state tells
 * the two kinds of reply apart: while it is refreshing, a page-1 reply replaces the list, and
 * while it is disabled, a load-more is still waiting.
 */
package com.welbelix.sns.main.tab2.singleChatList.left;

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
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.SingleChatListEntity;
import com.welbelix.sns.main.tab2.adapter.SingleLeftAdapter;
import com.welbelix.sns.main.tab2.singleChatList.SingleChatListContract;
import com.welbelix.sns.main.tab2.singleChatList.SingleChatListPresenter;
import com.welbelix.sns.view.UserDetailDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SingleLeftFragment extends BaseFragment<SingleChatListContract.View, SingleChatListContract.Presenter>
        implements SingleChatListContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SingleLeftAdapter mAdapter;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTv1)
    TextView mTv1;
    @BindView(R.id.mTv2)
    TextView mTv2;
    @BindView(R.id.mTv3)
    TextView mTv3;
    @BindView(R.id.mTv4)
    TextView mTv4;
    /**
     * Type code sent with each request; onClick sets it to "1" through "4", and "1" matches the
     * first tab highlighted in initViews.
     */
    private String mType = "1";
    /**
     * Sent as the first request argument; a value set after initViews only counts from the next
     * refresh or load-more.
     */
    private String show_id = "";
    /**
     * One-based number of the last page asked for; reset to 1 on each refresh and stepped back
     * after a failed load-more.
     */
    private int pageno = 1;
    /**
     * Page count taken from the last non-empty reply; starting at 1 means load-more ends at once
     * until a reply raises it.
     */
    private int pageTotal = 1;

    @Override
    public SingleChatListContract.Presenter createPresenter() {
        return new SingleChatListPresenter(mContext);
    }

    @Override
    public SingleChatListContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_left_list;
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
        mAdapter = new SingleLeftAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data, whose rows are the SingleChatListEntity
            // items put there by room_get_contribute_list.
            SingleChatListEntity mLiveSelectData = (SingleChatListEntity) adapter.getData().get(position);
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
        // Highlights the first tab to match mType's starting value "1".
        initBg(mTv1);
    }

    @Override
    public void initListeners() {
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab stores its type, moves the highlight and reloads from page 1; refreshing is set
        // first so the reply replaces the rows of the previous type.
        switch (v.getId()) {
            case R.id.mTv1:
                mType="1";
                initBg(mTv1);
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTv2:
                mType="2";
                initBg(mTv2);
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTv3:
                mType="3";
                initBg(mTv3);
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTv4:
                mType="4";
                initBg(mTv4);
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, even after several pages have been loaded.
        pageno = 1;
        initList();
    }
    @Override
    public void onLoadMoreRequested() {
        // Swipe-to-refresh is turned off until the requested page arrives or the request fails.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pageno 3 paging ends; with pageno 1 it becomes 2 and page
        // "2" is asked for.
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
        // The page number is sent as a string, as in "1" for the first page.
        mPresenter.room_get_contribute_list(show_id,mType,pageno+"");
    }

    /**
     * Turns all four tabs white, then colors only the given one, so exactly one tab stays
     * highlighted.
     */
    private void initBg(TextView mTv) {
        mTv1.setTextColor(getResources().getColor(R.color.white));
        mTv2.setTextColor(getResources().getColor(R.color.white));
        mTv3.setTextColor(getResources().getColor(R.color.white));
        mTv4.setTextColor(getResources().getColor(R.color.white));
        mTv.setTextColor(getResources().getColor(R.color.c_ff629d));
    }

    @Override
    public void room_get_contribute_list(BaseListEntity dto) {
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
            // An empty or null later page from load-more ends paging and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty or null page after a refresh clears the whole list and shows the empty view.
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
        // On any other error the list is cleared but no empty view is set.
        mSwipeRefresh.setEnabled(true);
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
}
