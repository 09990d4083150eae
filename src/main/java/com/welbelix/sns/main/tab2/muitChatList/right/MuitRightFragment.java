/*
 * Shows a paged, pull-to-refresh audience list for one show, with two tabs labelled 主播 and 用户 that
 * switch the type sent to the server; tapping a row opens a user detail dialog. Requests go
 * through the presenter with show id, type and page number, and replies return via
 * room_get_audiences_list or getError. A first-page load is marked by the swipe layout's
 * refreshing flag. A pending load-more is marked by its disabled state, and the response, error
 * and pause handlers all rely on that pair of flags.
 */
package com.welbelix.sns.main.tab2.muitChatList.right;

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
import com.welbelix.sns.entitys.MuitRightEntity;
import com.welbelix.sns.main.tab2.adapter.MuitRightAdapter;
import com.welbelix.sns.view.UserDetailDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MuitRightFragment extends BaseFragment<MuitRightContract.View, MuitRightContract.Presenter> implements MuitRightContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, android.view.View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MuitRightAdapter mAdapter;
    @BindView(R.id.mTv1)
    TextView mTv1;
    @BindView(R.id.mTv2)
    TextView mTv2;

    /**
     * pageno is the last page requested, counting from 1. pageTotal comes from the latest
     * non-empty reply and starts at 1, so load-more ends at once until a reply reports more pages.
     */
    private int pageno = 1;
    private int pageTotal = 1;
    private String showid = "";
    /**
     * Sent under the types key. onClick sets it to "1" or "2" for the two tabs.
     */
    private String type="1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_muit_left_list;
    }

    @Override
    public MuitRightContract.View createView() {
        return this;
    }

    @Override
    public MuitRightContract.Presenter createPresenter() {
        return new MuitRightPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initViews() {
        mTv1.setText("主播");
        mTv2.setText("用户");
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new MuitRightAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are MuitRightEntity items, matching the type the presenter parses into.
            MuitRightEntity entity = (MuitRightEntity) adapter.getData().get(position);
            new UserDetailDialog.Builder(mContext,entity.getUser_id(),this).create();
        });
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner must be on before onRefresh, so that the reply is handled as page 1 and
        // replaces the list.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()){
            case R.id.mTv1:
                initBg(mTv1);
                // Resetting to page 1 with the spinner on makes the reply replace the other tab's
                // rows instead of being appended.
                type="1";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTv2:
                initBg(mTv2);
                type="2";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    private void initBg(TextView tv) {
        mTv1.setTextColor(getResources().getColor(R.color.white));
        mTv2.setTextColor(getResources().getColor(R.color.white));
        tv.setTextColor(getResources().getColor(R.color.c_ff629d));
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // 加载更多期间暂时禁用下拉刷新
        mSwipeRefresh.setEnabled(false);

        // Example: with pageTotal 2, a pageno of 2 ends paging here. A pageno of 1 becomes 2, page
        // "2" is requested, and pull-to-refresh stays off until the reply, an error or a pause.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            // Nothing is requested on this path, so pull-to-refresh is turned back on right away.
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // The page number goes out as a decimal string.
        mPresenter.room_get_audiences_list(showid,type,pageno + "");
    }

    /**
     * Stores the show id for later requests without starting one; until it is set, requests carry
     * an empty string.
     */
    public void setShow_id(String show_id) {
        this.showid = show_id;
    }

    @Override
    public void room_get_audiences_list(BaseListEntity baseEntity) {
        // Ends the load-more state marked by disabling refresh in onLoadMoreRequested.
        mSwipeRefresh.setEnabled(true);
        List datas = baseEntity.getData().getDatalist();
        if (datas != null && datas.size() > 0) {
            // Only a non-empty page updates pageTotal.
            pageTotal = baseEntity.getData().getPage().getTp();
            //判断是第一页还是下拉刷新
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datas);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                // Appends the page and marks it complete so the adapter can request the next one.
                mAdapter.addData(datas);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page from load-more just ends paging and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty first page or refresh clears the list and shows the empty view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Passes the base fragment's lifecycle binding to the presenter for use on each request.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int code) {
        // A refresh error empties the list; a load-more error keeps the pages already shown.
        mSwipeRefresh.setEnabled(true);
        // The error code from the presenter is not read; both codes take this path.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
        } else {
            // Undoes the increment from onLoadMoreRequested so a retry asks for the same page; a
            // failed page 2 leaves pageno at 1.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Rolls the page back as getError does, since the pending page was dropped.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
