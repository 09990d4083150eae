/*
 * Shows AttentionEntity rows page by page in a RecyclerView, with pull-to-refresh and load-more.
 * onRefresh resets pageno to 1, and initList asks the presenter for that page; the answer comes
 * back through user_get_list_like or getError. A spinning SwipeRefreshLayout marks a first-page
 * request. A disabled SwipeRefreshLayout marks a load-more still waiting. onLoadMoreRequested,
 * user_get_list_like, getError and onPause all read and reset this shared state. Tapping a row
 * opens UserDetailsActivity for that row's event id.
 */
package com.welbelix.sns.main.tab4.attention;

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
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.AttentionContract;
import com.welbelix.sns.main.tab3.AttentionPresenter;
import com.welbelix.sns.main.tab3.adapter.AttentionAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 我的关注
 */
public class AttentionActivity extends BaseActivity<AttentionContract.View, AttentionContract.Presenter> implements AttentionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AttentionAdapter mAdapter;
    /**
     * The page last requested, counted from 1. It is reset on refresh, raised before a load-more,
     * and lowered again when that page fails or is dropped on pause.
     */
    private int pageno = 1;//页码
    /**
     * The page count from the last non-empty response. It starts at 1, so a load-more before any
     * data arrives ends at once.
     */
    private int pageTotal = 1;//总页码
    /**
     * Time of the last accepted row tap. A later tap within FAST_CLICK_DELAY_TIME ms of it is
     * ignored.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    @Override
    public AttentionContract.View createView() {
        // Returning this makes the presenter call user_get_list_like and getError on this
        // activity.
        return this;
    }

    @Override
    public AttentionContract.Presenter createPresenter() {
        return new AttentionPresenter(mContext);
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
        mTvTitle.setText("我的关注");
    }

    @Override
    public void initViews() {
        //取消局部刷新闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with no rows. Rows arrive only through setNewData or addData in
        // user_get_list_like.
        mAdapter = new AttentionAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Set after setAdapter. The adapter calls onLoadMoreRequested when the list end is
        // reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The first page is loaded as a refresh, so its reply replaces the rows.
        setRefresh();
    }

    /**
     * Turns the spinner on before requesting page 1. isRefreshing is what makes the reply go to
     * setNewData rather than addData.
     */
    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error and no-data views both retry from page 1, as setRefresh does.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(clickListener);
        mNoDataView.setOnClickListener(clickListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AttentionEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Example: a tap at 5000 ms and another at 5600 ms differ by 600, which is
                        // below 1000, so the second is ignored. A tap at 6100 ms opens the page
                        // again.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // The row's event id goes to the details screen as the "id" extra.
                        startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", list.get(position).getEvent_id()));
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
        // Pull-to-refresh stays disabled until the page requested by initList or its error
        // arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageno 3 and pageTotal 3, load-more ends and refresh is enabled again.
        // With pageno 2, pageno becomes 3 and that page is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // The page number is sent as a string.
        mPresenter.user_get_list_like(pageno + "");
    }

    @Override
    public void user_get_list_like(BaseListEntity entity) {
        // Re-enabling pull-to-refresh clears the waiting marker set by onLoadMoreRequested, so a
        // later onPause or getError does not count this page as failed.
        mSwipeRefresh.setEnabled(true);
        List<AttentionEntity> list = entity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal changes only on a non-empty page.
            pageTotal = entity.getData().getPage().getTp();
            // A running spinner means this page answers a refresh: it replaces all rows and turns
            // load-more back on. Otherwise the page is appended.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(list);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else {
            // An empty or null page after a refresh clears the whole list and shows the no-data
            // view. After a load-more it ends load-more and keeps the rows already loaded.
            if (!mSwipeRefresh.isRefreshing()) {
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base class's lifecycle transformer for its observables.
        return bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: a load-more raised pageno from 2 to 3. Dropping it sets pageno back to 2,
            // so the next load-more asks for page 3 again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getError(int errorType) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page stops the spinner and empties the list, so the empty view chosen
        // below is what shows.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (errorType == 1) {
            //请求error
            mAdapter.setEmptyView(mErrorView);
        } else {
            //请求成功，无数据
            mAdapter.setEmptyView(mNoDataView);
        }
    }

}
