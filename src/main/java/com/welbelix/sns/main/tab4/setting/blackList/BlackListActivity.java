/*
 * Shows the blocked-users list, paged from the server, and lets each row be unblocked;
 * pull-to-refresh reloads page 1 and load-more fetches later pages. Requests go through
 * BlackListContract.Presenter, which answers with user_get_list_black, user_add_black or getError.
 * The swipe layout also holds request state: refreshing means a page-1 load is pending, and
 * disabled means a load-more is pending. The callbacks read these flags to decide whether to
 * replace the rows, append to them or roll back. pageno is the last requested page and pageTotal
 * the total from the latest non-empty response.
 */
package com.welbelix.sns.main.tab4.setting.blackList;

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
import com.welbelix.sns.entitys.BlackListEntity;
import com.welbelix.sns.main.tab4.adapter.BlackListAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity<BlackListContract.View, BlackListContract.Presenter>
        implements BlackListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private BlackListAdapter mAdapter;
    /**
     * A failed or interrupted load-more decrements pageno so the same page is requested again.
     * With pageTotal 3 and pageno 3, the next load-more ends the list without any request.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public BlackListContract.View createView() {
        return this;
    }

    @Override
    public BlackListContract.Presenter createPresenter() {
        return new BlackListPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("黑名单");
    }

    @Override
    public void initViews() {
        // The adapter starts empty; rows first arrive through initData's refresh.
        mAdapter = new BlackListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        // Tapping the error or empty view restarts from page 1 with the spinner on, the same as a
        // pull.
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
        //取消拉黑
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<BlackListEntity> listAll = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvDelete:
                        // Sends both the row's other-user id and the row's own id. The row is
                        // removed only when the presenter reports success.
                        mPresenter.user_add_black(listAll.get(position).getTo_user_id(), listAll.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Refreshing is switched on by hand because user_get_list_black reads isRefreshing to tell
        // a page-1 load from a load-more.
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
        // Disabling pull-to-refresh marks a load-more as in flight and keeps a refresh from
        // starting alongside it. The response, error and pause handlers turn it back on.
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.user_get_list_black(pageno + "");
    }

    @Override
    public void user_get_list_black(BaseListEntity res) {
        mSwipeRefresh.setEnabled(true);
        // An empty or null page from load-more ends load-more. After a refresh it clears the
        // whole list and shows the no-data view.
        if (res.getData().getDatalist() != null && res.getData().getDatalist().size() > 0) {
            // pageTotal is updated only from non-empty pages.
            pageTotal = res.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(res.getData().getDatalist());
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                // Load-more appends and leaves the spinner alone.
                mAdapter.addData(res.getData().getDatalist());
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
    public void user_add_black(String id) {
        // The row is found by its id, since a refresh or another removal may have moved it.
        List<BlackListEntity> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter this activity's lifecycle transformer to attach to each request.
        return this.<T>bindToLifecycle();
    }

    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void getError(int typeError) {
        // A disabled swipe layout means the failed request was a load-more. The page counter steps
        // back, for example from 3 to 2, so the next load-more retries page 3, and the existing
        // rows stay.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // typeError 1 (a failed request) shows the error view. 2 (bad JSON or a nonzero result
        // code, as the presenter sends it) and any other value show the no-data view.
        if (typeError == 1) {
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
            pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
