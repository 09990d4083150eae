/*
 * Shows one user's received gifts in a five-column grid. initViews reads "user_id" and sets up an
 * empty adapter, and initData asks the presenter for the list. The presenter then calls back with
 * either gift_get_list or getError. The base activity's error and no-data views serve both as
 * retry buttons and as the adapter's empty view.
 */
package com.welbelix.sns.main.tab4.giftArk;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.main.tab1.adapter.DetailsGiftArkAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 礼物柜: the gifts the user of extra "user_id" has received, as a grid.
 */
public class GiftArkActivity extends BaseActivity<GiftArkContract.View, GiftArkContract.Presenter> implements GiftArkContract.View {

    private RecyclerView mRecyclerView;
    private DetailsGiftArkAdapter mAdapter;
    private String user_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_ark;
    }

    @Override
    public GiftArkContract.Presenter createPresenter() {
        return new GiftArkPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initTitleBar("礼物柜");
    }

    @Override
    public void initViews() {
        // This must be read before initData runs, because initData passes it to the presenter; a
        // missing extra gives null.
        user_id = getIntent().getStringExtra("user_id");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mAdapter = new DetailsGiftArkAdapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        // Both empty views reload with the same user_id, so a failed or empty load can be retried
        // by tapping whichever view is showing.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        };
        mErrorView.setOnClickListener(reload);
        mNoDataView.setOnClickListener(reload);
    }

    @Override
    public void initData() {
        mPresenter.gift_get_list(user_id);
    }

    @Override
    public void gift_get_list(BaseListEntity entity) {
        // A reply with no data object is treated the same as an empty list.
        List<UserDetailsEntity.GiftListBean> list = entity.getData() == null ? null : entity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorType) {
        mAdapter.setNewData(null);
        // Type 1 (a failed request other than a JSON parse error) shows the error view. Type 2 (a
        // non-zero code or an unparsable reply) shows the no-data view.
        mAdapter.setEmptyView(errorType == 1 ? mErrorView : mNoDataView);
    }
}
