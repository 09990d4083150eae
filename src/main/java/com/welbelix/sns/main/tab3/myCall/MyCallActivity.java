/*
 * Lists the user's calls page by page, with pull-to-refresh and load-more, and opens a user's
 * details when a row child is tapped. Refresh resets pageno to 1 and load-more increments it. Both
 * go through initList to the presenter, which answers with user_get_list_call or getError. The
 * swipe layout's state carries the paging state: refreshing means the answer replaces the list.
 * Disabled means a load-more is waiting, which getError and onPause check to roll pageno back.
 */
package com.welbelix.sns.main.tab3.myCall;

import android.content.Intent;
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
import com.welbelix.sns.entitys.MyCallEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.adapter.MyCallAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 我的通话
 */
public class MyCallActivity extends BaseActivity<MyCallContract.View, MyCallContract.Presenter> implements MyCallContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MyCallAdapter mAdapter;
    /**
     * Page last requested, starting at 1; it is decremented again when a load-more fails, so a
     * retry asks for the same page.
     */
    private int pageno = 1;
    /**
     * Page count from the last non-empty answer. It stays 1 until then, so on a single page
     * load-more ends at once.
     */
    private int pageTotal = 1;
    private String type = "";

    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    private long lastClickTime = 0;  // 上次点击的时间

    @Override
    public MyCallContract.Presenter createPresenter() {
        return new MyCallPresenter(mContext);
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
        mTvTitle.setText("我的通话");
    }

    @Override
    public void initViews() {
        mAdapter = new MyCallAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen with the row's to_user_id as the "id" extra.
                startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", ((MyCallEntity) adapter.getData().get(position)).getTo_user_id()));
            }
        });
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        // Load-more needs the adapter already attached to the RecyclerView, so this follows
        // setAdapter.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error and no-data views both retry by starting a fresh refresh from page 1.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(clickListener);
        mNoDataView.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        // Setting refreshing first sends the answer down the replace branch of user_get_list_call.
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
        // With pageTotal 3, a request at pageno 3 ends load-more, while at pageno 2 it asks for
        // page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.user_get_list_call(pageno + "");
    }

    @Override
    public void user_get_list_call(BaseListEntity entity) {
        // Re-enabling clears the pending load-more mark for both refresh and load-more answers.
        mSwipeRefresh.setEnabled(true);
        List<MyCallEntity> beans = entity.getData().getDatalist();
        if (beans != null && beans.size() > 0) {
            pageTotal = entity.getData().getPage().getTp();
            // Refreshing marks a page-1 answer, which replaces the rows and turns load-more back
            // on; otherwise the page is appended.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(beans);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(beans);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page ends load-more and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty first page clears the whole list and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the activity's lifecycle transformer, which the model applies to the
        // page request.
        return bindToLifecycle();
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
    public void getError(int errorType) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Reaching here means a refresh failed, so the rows are cleared rather than kept.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // The presenter sends 1 for failures other than a JSON parse error, which show the error
        // view; type 2 shows the no-data view.
        if (errorType == 1) mAdapter.setEmptyView(mErrorView);
        else mAdapter.setEmptyView(mNoDataView);
    }

    @Override
    public MyCallContract.View createView() {
        // The activity serves as its own view.
        return this;
    }
}
