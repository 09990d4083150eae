/*
 * Shows a paged list of records for the user, where pull-to-refresh reloads page one and the
 * adapter's load-more asks for the next page. Both paths go through initList to the presenter,
 * which answers with user_get_list_bean or getError. The swipe layout holds the shared state:
 * while it is disabled a load-more request is pending, and while it is refreshing the reply
 * belongs to a refresh. The reply handlers read these two flags to decide whether to replace the
 * rows, append them or roll back. initListeners uses the adapter that initViews creates.
 */
package com.welbelix.sns.main.tab3.myMiBean;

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
import com.welbelix.sns.main.tab3.adapter.MyMiBeanAdapter;
import com.welbelix.sns.main.tab4.wallet.WalletActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MyMiBeanActivity extends BaseActivity<MyMiBeanContract.View, MyMiBeanContract.Presenter> implements MyMiBeanContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private MyMiBeanAdapter mAdapter;
    /**
     * Page last requested; it moves forward before a load-more request and back by one when that
     * request fails, so a retry asks for the same page.
     */
    private int pageno = 1;  // 当前页码，从1开始
    /**
     * Taken from the page info of the latest non-empty reply; starting at 1 makes load-more end at
     * once until such a reply arrives.
     */
    private int pageTotal = 1;  // 全部页数
    private long lastClickTime = 0;  // 上次点击的时间

    @Override
    public MyMiBeanContract.Presenter createPresenter() {
        return new MyMiBeanPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();    //状态栏字体是深色
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);   // 设置返回键图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的蜜豆");
    }

    @Override
    public void initViews() {
        // Starts with no rows; the first refresh fills it through setNewData.
        mAdapter = new MyMiBeanAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        // Shared by the error and no-data views; the refreshing flag is set first because
        // user_get_list_bean treats a reply as a refresh only while the layout is refreshing.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(reload);
        mNoDataView.setOnClickListener(reload);

        // A tap on mLayLook in any row opens the wallet, whatever the position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mLayLook:  // 跳转钱包
                        startActivity(WalletActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The flag is set before the request so the first reply replaces the empty list instead of
        // appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page one makes the reply replace the rows rather than add to them.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);  // 加载更多期间禁用下拉刷新
        // Example: with pageTotal 3 and pages 1 and 2 shown, pageno becomes 3 and page 3 is
        // requested; the next call finds 3 >= 3, ends load-more and re-enables refresh because
        // nothing is pending.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.user_get_list_bean(pageno + "");
    }

    @Override
    public void user_get_list_bean(BaseListEntity entity) {
        // Any reply ends a pending load-more, so pull-to-refresh comes back on first.
        mSwipeRefresh.setEnabled(true);
        List list = entity.getData().getDatalist();
        if (null != list && list.size() > 0) {
            // pageTotal changes only on non-empty pages.
            pageTotal = entity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(list);
                mSwipeRefresh.setRefreshing(false);
                // Lets the new first page load further pages.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty page from load-more ends load-more and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty page after a refresh clears the whole list and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the bindToLifecycle transformer, which the model applies to the
        // request.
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
    public void getError(int code) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A refresh failed, so the rows are cleared; code 1 shows the error view and any other
        // code the no-data view.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (code == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public MyMiBeanContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_cf9;
    }
}
