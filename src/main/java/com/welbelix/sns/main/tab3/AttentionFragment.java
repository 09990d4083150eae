/*
 * Shows the paged list of followed entries with pull-to-refresh and load-more. Refresh resets
 * pageno to 1 and load-more advances it; both ask the presenter, whose reply arrives in
 * user_get_list_like or getError. A refreshing swipe layout tells a first-page reply from a later
 * page, and a disabled swipe layout marks a load-more still waiting. pageTotal, updated from each
 * non-empty reply, caps how far load-more goes. Tapping a row opens the user details screen, and
 * taps within one second of the last accepted one are ignored.
 */
package com.welbelix.sns.main.tab3;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.AttentionEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.adapter.AttentionAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AttentionFragment extends BaseFragment<AttentionContract.View, AttentionContract.Presenter>
    implements AttentionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    // 防快速点击
    private long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between two accepted row taps; lastClickTime holds the time of
     * the last accepted one.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Page last requested, starting at 1. pageTotal also starts at 1, so load-more ends at once
     * until a reply sets it.
     */
    private int pageno = 1;
    private int pageTotal = 1;
    private AttentionAdapter mAdapter;

    @Override
    public AttentionContract.Presenter createPresenter() {
        return new AttentionPresenter(mContext);
    }

    @Override
    public AttentionContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews() {
        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Starts with no rows; the first reply fills it through setNewData.
        mAdapter = new AttentionAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);//设置刷新事件监听
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);//设置刷新时旋转圆圈的颜色变化
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);//设置加载更多事件监听
        // Turns the spinner on before the first request so that its reply is treated as a refresh.
        setRefresh();
    }

    /**
     * Used for refreshes not started by the swipe gesture. The spinner must be on before
     * onRefresh, because user_get_list_like checks isRefreshing to decide between replacing and
     * appending rows.
     */
    public void setRefresh(){
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        //点击view添加重新加载的点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);//刷新中
                onRefresh();//刷新
            }
        };
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AttentionEntity> data = adapter.getData();
                switch (view.getId()) {//如果多个控件的点击事件只需要通过 id 来做分支，我们还可以这么写
                    case R.id.mLayout:
                        //防快速点击
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
                        lastClickTime = System.currentTimeMillis();
                        // Passes the tapped row's event id as extra "id"; position indexes the
                        // adapter's current data.
                        startActivity(new Intent(mContext, UserDetailsActivity.class)
                                .putExtra("id", data.get(position).getEvent_id()));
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
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, load-more asks for pages 2 and then 3. The next request, at
        // pageno 3, ends load-more and re-enables refresh, since nothing is pending.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno += 1;
            initList();
        }
    }

    private void initList() {
        // The page number goes out as a decimal string.
        mPresenter.user_get_list_like(pageno + "");
    }


    @Override
    public void user_get_list_like(BaseListEntity entity) {
        // Re-enabled first, so the pending load-more mark is cleared for every reply, empty or
        // not.
        mSwipeRefresh.setEnabled(true);
        List<AttentionEntity> datalist = (List<AttentionEntity>) entity.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // Only a non-empty reply updates pageTotal; an empty one keeps the old count.
            pageTotal = entity.getData().getPage().getTp();
            // The spinner is on only for refreshes, so this branch replaces the rows and enables
            // load-more again; otherwise the page is appended.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);//显示刷新结束
                mAdapter.setEnableLoadMore(true);//开启加载更多
            } else {
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();//把刷新的进度条隐藏起来
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty page reached by load-more ends load-more and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty page after a refresh clears the whole list and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);//显示刷新结束
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);//显示空白布局
        }

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its request to this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Steps back so the retry asks again for the dropped page: pageno 3 becomes 2, and the
            // next load-more requests 3.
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
        // Otherwise the failure came from a refresh. The list is emptied, type 1 shows the error
        // view and any other type the no-data view, and tapping either view starts a new refresh.
        mSwipeRefresh.setRefreshing(false);//显示刷新结束
        mAdapter.setNewData(null);
        if (errorType == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

}
