/*
 * Loads the impression labels for the stored app user as a paged list, with pull-to-refresh and
 * load-more. Both paths call initList, which asks the presenter for one page; the presenter
 * answers with comment_get_my_label or getError. The SwipeRefreshLayout holds the shared state.
 * Its refreshing flag marks a page-1 reload, whose result replaces the list. Its disabled state
 * marks a load-more in flight, whose result is appended, or whose page number is rolled back on
 * failure.
 */
package com.welbelix.sns.main.tab4.impression;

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
import com.welbelix.sns.main.tab4.adapter.ImpressionAdapter;
import com.welbelix.sns.main.tab4.impression.statistics.ImpressionStatisticsActivity;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class ImpressionActivity extends BaseActivity<ImpressionContract.View, ImpressionContract.Presenter>
        implements ImpressionContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @Override
    public ImpressionContract.View createView() {
        return this;
    }

    @Override
    public ImpressionContract.Presenter createPresenter() {
        // The presenter gets the activity context and uses it for the model's subscribe call.
        return new ImpressionPresenter(mContext);
    }

    /**
     * Configures the toolbar: a back arrow that finishes the activity, and a visible confirm text
     * that onClick uses to open the statistics screen.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的印象");

        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("印象统计");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * The one-based page last requested. A refresh resets it to 1, a load-more raises it, and a
     * failed or paused load-more lowers it again.
     */
    private int pageno = 1;
    /**
     * The page count from the last non-empty response (tp). It starts at 1, so a load-more before
     * any data ends at once.
     */
    private int pageTotal = 1;
    private String type = "";
    private ImpressionAdapter mAdapter;

    @Override
    public void initViews() {
        // The adapter starts with no data; rows arrive later through setNewData or addData.
        mAdapter = new ImpressionAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        // Ties BaseQuickAdapter's load-more to this recycler view, so scrolling to the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        // Shared by the error and no-data views: a tap shows the spinner and reloads from page 1.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(listener);
        mNoDataView.setOnClickListener(listener);

    }

    @Override
    public void initData() {
        // Refreshing is set before the request because comment_get_my_label reads isRefreshing to
        // choose between replacing and appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 with refreshing set means the response replaces the whole list.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // pull-to-refresh is disabled while the next page is requested
        mSwipeRefresh.setEnabled(false);
        // Example: pageTotal 3. At pageno 2 this requests page 3; at pageno 3, 3 >= 3 ends
        // load-more and sends no request.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            // Raised before the request, so getError and onPause must lower it again if this page
            // never arrives.
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.comment_get_my_label(""+pageno);
    }

    @Override
    public void getError(int mark) {
        // A failed later page keeps the rows shown and offers that page again.
        if(!mSwipeRefresh.isEnabled()){
            // Re-enabled first, so the next response or error is no longer treated as a load-more.
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Failure of a refresh. The presenter passes 1 for transport errors, which shows the error
        // view, and 2 for a bad code or a JSON parse error, which shows the no-data view.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if(mark==1){
            mAdapter.setEmptyView(mErrorView);
        }else{
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mTvConfirm:
                // Passes the user id and title that ImpressionStatisticsActivity reads back in
                // initData.
                startActivity(new Intent(mContext, ImpressionStatisticsActivity.class)
                        .putExtra("user_id", PreferencesManager.getInstance().getUserId())
                        .putExtra("title", "印象统计"));
                break;
        }
    }

    @Override
    public void comment_get_my_label(BaseListEntity entity) {
        //刷新或者加载更多
        List result = entity.getData().getDatalist();
        // Re-enabled before branching. isRefreshing still separates the two cases, because the
        // load-more path never sets refreshing.
        mSwipeRefresh.setEnabled(true);
        if (result != null && result.size() > 0) {
            // The page count changes only on a non-empty page, so an empty page keeps the old
            // limit.
            pageTotal = entity.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(result);
                mSwipeRefresh.setRefreshing(false);
                // Turns load-more back on for the fresh list so paging can continue from page 1.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(result);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page ends load-more and keeps the rows shown.
            mAdapter.loadMoreEnd();
        } else {
            // An empty result after a refresh clears the whole list and shows the no-data view.
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base class's bindToLifecycle transformer, which the presenter hands to the
        // model's subscribe.
        return bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: a pause while page 3 is pending sets pageno back to 2, so the next
            // load-more asks for page 3 again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
