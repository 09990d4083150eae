/*
 * Shows one paged ranking list in a RecyclerView with pull-to-refresh and load-more. The activity
 * sets the list type and user id through setType. initViews builds the adapter and starts a
 * refresh, and every fetch goes through initList to the presenter with the current pageno. Results
 * arrive in count_get_list and failures in getError. The refreshing state of mSwipeRefresh tells a
 * refresh from a load-more. Its disabled state marks a load-more still waiting for its page, which
 * getError and onPause undo.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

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
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;
import com.welbelix.sns.main.tab4.adapter.MyMiBeanListAdapter;
import com.welbelix.sns.view.UserDetailDialog;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MiBeanDayListFragment extends BaseFragment<MiBeanDayListContract.View, MiBeanDayListContract.Presenter> implements MiBeanDayListContract.View,  SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private MyMiBeanListAdapter mAdapter;

    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String mType = "";
    private String user_id = "";

    /**
     * pageno is the last page requested, counting from 1. pageTotal is the page count from the
     * latest non-empty result; with tp 3, load-more can fetch pages 2 and 3.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public MiBeanDayListContract.Presenter createPresenter() {
        return new MiBeanDayListPresenter(mContext);
    }

    @Override
    public MiBeanDayListContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts with no rows; the first result fills it through setNewData.
        mAdapter = new MyMiBeanListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // The cast holds only while the adapter's rows are MiBeanDayListEntity. The dialog
                // gets the row's user id and this fragment.
                MiBeanDayListEntity data = (MiBeanDayListEntity) adapter.getData().get(position);
                new UserDetailDialog.Builder(mContext, data.getUser_id(), MiBeanDayListFragment.this).create();
            }
        });
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        setRefresh();
    }

    public void setRefresh() {
        // The refreshing state is set before the request, so count_get_list treats the answer as a
        // refresh and replaces the rows.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        // Retrying from either empty view runs the same refresh path as a pull.
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page. pageTotal keeps its old value until a non-empty answer
        // replaces it.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, calls at pageno 1 and 2 request pages 2 and 3. The next call
        // ends load-more without sending a request.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno ++;
            initList();
        }
    }

    private void initList() {
        // mType and user_id come from setType; if it was never called they stay empty strings.
        mPresenter.count_get_list(mType, user_id, pageno + "");
    }

    public void setType(String type, String user_id) {
        mType = type;
        this.user_id = user_id;
    }


    @Override
    public void count_get_list(BaseListEntity data) {
        mSwipeRefresh.setEnabled(true);
        // A non-empty result replaces the list during a refresh and is appended otherwise. An
        // empty result leaves pageTotal unchanged; it ends load-more, or after a refresh clears
        // the list and shows the no-data view.
        List list = data.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal is read from every non-empty answer, so a changed total takes effect on
            // the next load-more.
            pageTotal = data.getData().getPage().getTp();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(list);
                mSwipeRefresh.setRefreshing(false);
                // Turns load-more back on so that paging can start again from page 1 after a
                // refresh.
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(list);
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
    public void userDetailInfo(UserDetailsEntity data) {

    }

    @Override
    public void callSendStatus(VideoChatEntity data) {

    }

    @Override
    public void continueCallV(VideoChatEntity data) {

    }

    @Override
    public void attentionStatus(VideoEntity data) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


    /**
     * A failed later page keeps the rows shown and offers that page again. Any other error clears
     * the list. typePage 1 shows mErrorView and any other value shows mNoDataView; both views
     * retry on click.
     */
    @Override
    public void getError(int typePage) {
        // A disabled mSwipeRefresh means the request that failed was a load-more.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Steps back so the failed page is requested again. For example, pageno 3 becomes 2,
            // and the next load-more asks for page 3.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (typePage == 1)
            mAdapter.setEmptyView(mErrorView);
        else
            mAdapter.setEmptyView(mNoDataView);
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
