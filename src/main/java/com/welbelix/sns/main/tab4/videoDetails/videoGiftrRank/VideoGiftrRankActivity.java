/*
 * Shows a paged gift ranking for one video, fed by VideoGiftrRankPresenter. initData reads
 * video_id and user_id from the intent and starts a refresh. Pull-to-refresh resets pageno to 1,
 * and the adapter's load-more advances it; both end in a request with types "2". Whether a reply
 * replaces or extends the list depends on mSwipeRefresh: a reply that arrives while it is
 * refreshing replaces the data, otherwise the reply is appended. During load-more the swipe layout
 * is disabled, and getError and onPause read that state to roll pageno back.
 */
package com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank;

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
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.main.tab4.adapter.VideoMiBeanListAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class VideoGiftrRankActivity extends BaseActivity<VideoGiftrRankContract.View, VideoGiftrRankContract.Presenter> implements VideoGiftrRankContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private VideoMiBeanListAdapter mAdapter;

    private int pageno = 1;
    /**
     * Starting at 1 makes a load-more before any reply end at once; later it takes the tp value
     * from each non-empty reply.
     */
    private int pageTotal = 1;
    private String video_id = "";
    private String user_id = "";

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)//解决状态栏和布局重叠问题，可单独使用，不需要使用fitssystemwindow
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("视频礼物榜");
    }


    @Override
    public VideoGiftrRankContract.View createView() {
        return this;
    }

    @Override
    public VideoGiftrRankContract.Presenter createPresenter() {
        return new VideoGiftrRankPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }


    @Override
    public void initViews() {
        // Starts with no data; rows arrive only through gift_get_list_rank.
        mAdapter = new VideoMiBeanListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is tied to this RecyclerView, which calls onLoadMoreRequested when the end of
        // the list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        // Tapping the error or no-data view retries from page 1.
        mErrorView.setOnClickListener(mListener);
        mNoDataView.setOnClickListener(mListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Refreshing is set before onRefresh so the reply takes the replace path in
            // gift_get_list_rank.
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    };


    @Override
    public void initData() {
        video_id = getIntent().getStringExtra("video_id");
        user_id = getIntent().getStringExtra("user_id");

        // Same reason as in mListener: the first page must replace, not append.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // After pages 1 to 3 were loaded, a refresh sets pageno back to 1 and the reply replaces
        // all rows.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 3 and pageno 3 the adapter is told the list has ended, and refresh comes
        // back at once because no request goes out.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // The page number goes to the presenter as a string, for example 2 becomes "2".
        mPresenter.gift_get_list_rank("2", user_id, video_id, pageno + "");
    }

    @Override
    public void gift_get_list_rank(BaseListEntity listEntity) {
        // Turned back on first, so that any reply ends the load-more lock that onLoadMoreRequested
        // set.
        mSwipeRefresh.setEnabled(true);
        List<MiBeanDayListEntity> list = listEntity.getData().getDatalist();
        // An empty or missing list ends load-more, or after a refresh clears the adapter and shows
        // the no-data view. pageTotal keeps its old value.
        if (list == null || list.size() <= 0) {
            if (!mSwipeRefresh.isRefreshing()) {
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
            return;
        }
        // Read only from non-empty replies, so an empty page never shrinks the bound used by
        // onLoadMoreRequested.
        pageTotal = listEntity.getData().getPage().getTp();
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            // Load-more is enabled again after fresh data, since an earlier loadMoreEnd may have
            // switched it off.
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int i) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // A failed request for page 4 sets pageno back to 3, so the next load-more asks for 4
            // again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // On the refresh path all rows are cleared and the empty view is chosen by the code.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // The presenter sends 1 for failures other than JSON syntax errors and 2 for JSON syntax
        // errors or a rejected reply code.
        if (i == 1) {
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
