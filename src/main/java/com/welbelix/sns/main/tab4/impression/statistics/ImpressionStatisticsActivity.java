/*
 * Shows the impression statistics for a user id and title received as intent extras, as a single
 * unpaged list laid out by FlowLayoutManager. initData sets the title and asks the presenter for
 * the data. The presenter then calls comment_get_list_eva, which replaces the adapter's data, or
 * getError, which clears the adapter and chooses the empty view.
 */
package com.welbelix.sns.main.tab4.impression.statistics;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.main.tab4.adapter.ImpressionStatisticsAdapter;
import com.welbelix.sns.weight.FlowLayoutManager;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class ImpressionStatisticsActivity extends BaseActivity<ImpressionStatisticsContract.View, ImpressionStatisticsContract.Presenter>
        implements ImpressionStatisticsContract.View{
    @Override
    public ImpressionStatisticsContract.View createView() {
        return this;
    }

    @Override
    public ImpressionStatisticsContract.Presenter createPresenter() {
        return new ImpressionStatisticsPresenter(mContext);
    }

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
    }

    @Override
    public int getLayoutId() {
        // This layout has no swipe layout, so the screen offers no pull-to-refresh.
        return R.layout.activity_list_norefresh;
    }

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ImpressionStatisticsAdapter mAdapter;

    @Override
    public void initViews() {
        // The adapter starts empty; the single response fills it.
        mAdapter = new ImpressionStatisticsAdapter(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext,true));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Both extras come from ImpressionActivity. If the activity is started without them,
        // getStringExtra returns null for each.
        String title = getIntent().getStringExtra("title");
        String user_id = getIntent().getStringExtra("user_id");
        mTvTitle.setText(title);
        mPresenter.comment_get_list_eva(user_id);
    }

    @Override
    public void comment_get_list_eva(BaseListEntity entity) {
        List result = entity.getData().getDatalist();
        // Replaces the whole list, because there is no paging here.
        mAdapter.setNewData(result);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int mark) {
        // Mark 1 shows the error view; any other mark shows the no-data view. Neither has a retry
        // listener on this screen.
        mAdapter.setNewData(null);
        if(mark==1){
            mAdapter.setEmptyView(mErrorView);
        }else{
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
