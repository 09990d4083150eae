/*
 * Shows the stored user's followers in a pull-to-refresh list with paged loading. A refresh resets
 * the page to 1, a load-more advances it, and both ask the presenter for that page; the answer
 * arrives in user_fans_list or getError. Whether the swipe layout is refreshing tells the two
 * kinds of answer apart: during a refresh the list is replaced, otherwise rows are appended. A
 * disabled swipe layout marks a load-more in flight, which getError and onPause use to step the
 * page back and let the adapter retry.
 */
package com.welbelix.sns.main.tab4.fans;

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
import com.welbelix.sns.App;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.AttentionEntity;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab3.chat.ChatActivity;
import com.welbelix.sns.main.tab4.adapter.FansAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class FansActivity extends BaseActivity<FansContract.View, FansContract.Presenter> implements FansContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private long lastClickTime = 0;
    private FansAdapter mAdapter;
    /**
     * pageno is the last page requested. pageTotal starts at 1, so no load-more goes out before
     * the first page reports the real count.
     */
    private int pageno = 1;
    private int pageTotal = 1;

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
        mTvTitle.setText("我的粉丝");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Created empty; rows only arrive with the first refresh.
        mAdapter = new FansAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when this RecyclerView is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The spinner is set before the request so that user_fans_list treats the first answer as
        // a refresh.
        setRefresh();
    }

    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // Tapping the error or no-data view retries from page 1, setting the spinner first for the
        // same reason as setRefresh.
        View.OnClickListener mOnClickListener = new View.OnClickListener() { @Override public void onClick(View v) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        } };
        mErrorView.setOnClickListener(mOnClickListener);
        mNoDataView.setOnClickListener(mOnClickListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final List<AttentionEntity> mList = (List<AttentionEntity>) adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvSend:
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);//单聊
                        chatInfo.setId(mList.get(position).getUser_id());//单聊id
                        chatInfo.setChatName(mList.get(position).getNickname());
                        Intent intent = new Intent(App.getContext(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 1001);
                        break;
                    case R.id.mitem:
                        startActivity(new Intent(mContext, UserDetailsActivity.class)
                                .putExtra("id", mList.get(position).getUser_id()));
                        break;
                    default:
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
        // Example with pageTotal 3: the next two load-mores request pages 2 and 3. At pageno 3
        // this branch ends loading and re-enables refresh at once, since no request goes out.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        mPresenter.user_fans_list(pageno + "");
    }

    @Override
    public void user_fans_list(BaseListEntity data) {
        mSwipeRefresh.setEnabled(true);
        List<AttentionEntity> datalist = data.getData().getDatalist();
        // pageTotal is updated only from non-empty pages. An empty or null page ends load-more, or
        // after a refresh clears the list and shows the no-data view.
        if (datalist != null && datalist.size() > 0) {
            // Read from every non-empty page, so the total follows the server if it changes
            // between pages.
            pageTotal = data.getData().getPage().getTp();

            // A running refresh means page 1 came back. The list is replaced and load-more is
            // turned back on, since an earlier end may have switched it off.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                // Otherwise this was a later page, and its rows are added after the existing ones.
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page ends load-more even when pageTotal says more pages remain.
            mAdapter.loadMoreEnd();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    // 获取数据失败
    @Override public void getError(int type) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Example: if page 3 fails, pageno goes back to 2, and the adapter's retry asks for
            // page 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A refresh failure empties the list. Type 1, sent for non-JSON stream errors, shows the
        // error view; type 2 shows no-data.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (type == 1) {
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

    @Override
    public FansContract.Presenter createPresenter() {
        return new FansPresenter(mContext);
    }

    @Override
    public FansContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter's streams end with this activity's lifecycle.
        return bindToLifecycle();
    }
}
