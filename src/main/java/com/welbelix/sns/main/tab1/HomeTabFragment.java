/*
 * Shows a paged list of home entries loaded through the presenter, with pull-to-refresh,
 * load-more, and an ad banner header when the type is "2". A refresh resets pageno to 1 and a
 * load-more increments it; both call initList, and the presenter answers through user_get_list or
 * getError. Those handlers tell a refresh from a load-more by whether the swipe spinner is
 * showing. While a load-more is pending the swipe layout is disabled, and that flag is also what
 * onPause checks before rolling the page back. Scroll movement is reported to a
 * ScrollVisibilityListener, item taps open user details, and banner taps open a web page or the
 * ranking list.
 */
package com.welbelix.sns.main.tab1;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.BannerEntity;
import com.welbelix.sns.entitys.HomeEntity;
import com.welbelix.sns.kotlin.utils.DeviceUtils;
import com.welbelix.sns.main.tab1.adapter.HomeAdapter;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.main.tab1.rankingList.RankingListActivity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.web.MyWebViewActivity;
import com.welbelix.sns.weight.GlideBannerHomeLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends BaseFragment<HomeContract.View, HomeContract.Presenter> implements HomeContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {

    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final int THRESHOLD = 40; // 浮动的阈值
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击的时间间隔
    private String mType = "";
    /**
     * Current page, starting at 1; raised before a load-more request and lowered again when that
     * request fails or is dropped by onPause.
     */
    private int pageno = 1;
    /**
     * Page count taken from the last non-empty response; load-more stops sending requests once
     * pageno reaches it.
     */
    private int pageTotal = 1;
    private HomeAdapter mAdapter;
    private long lastClickTime = 0;
    private List<BannerEntity> mList;
    private Banner mBanner;
    private List<String> mBannerList;
    private ScrollVisibilityListener scrollVisibilityListener;
    /**
     * Scroll pixels gathered in the direction that would flip scrollVisible; reset to 0 on each
     * flip.
     */
    private int scrollDistance = 0;
    private boolean scrollVisible = true;
    /**
     * Top padding plus status bar height, set in initViews; it is also the downward distance
     * needed before the hide callback fires.
     */
    private int contentTop = 0;

    @Override
    public void initViews() {
        // 列表内容下移到状态栏之下
        contentTop = mRecyclerView.getPaddingTop() + DeviceUtils.getStatusBarHeight(getActivity().getApplicationContext());
        mAdapter = new HomeAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The spinner's start and end offsets move down by contentTop, so it appears below the
        // padded area instead of under the status bar.
        mSwipeRefresh.setProgressViewOffset(true, contentTop, mSwipeRefresh.getProgressViewEndOffset() + contentTop);
        mRecyclerView.setPadding(0, contentTop, 0, 0);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // mType is read only here, so setType must run before the views are initialised or the
        // banner header is never added.
        if (mType.equals("2")) {
            View mHead = LayoutInflater.from(mContext).inflate(R.layout.head_home_banner, null);
            mBanner = (Banner) mHead.findViewById(R.id.mBanner);
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            // Keeps a 360:102 ratio after a 20 px margin; for example, a width of 1080 gives (1080
            // - 20) * 102 / 360 = 300 with integer division.
            layoutParams.height = (layoutParams.width - 20) * 102 / 360;
            mBanner.setLayoutParams(layoutParams);
            mAdapter.addHeaderView(mHead);
            mPresenter.ads_get_list();
        }
        // The spinner is turned on before the first load so that user_get_list treats the response
        // as a refresh and replaces the data.
        setRefresh();
    }

    public void setRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    public void setScrollVisibilityListener(ScrollVisibilityListener scrollVisibilityListener) {
        this.scrollVisibilityListener = scrollVisibilityListener;
    }

    /**
     * Only the scroll listener is set here; the type is set separately through setType.
     */
    public static HomeTabFragment newInstance(ScrollVisibilityListener scrollVisibilityListener) {
        HomeTabFragment myTradeTabFragment = new HomeTabFragment();
        myTradeTabFragment.setScrollVisibilityListener(scrollVisibilityListener);
        return myTradeTabFragment;
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public void initListeners() {
        View.OnClickListener mOnError = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(mOnError);
        mNoDataView.setOnClickListener(mOnError);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides once the downward total exceeds contentTop, and shows once the upward
                // total, which is negative, exceeds 40 in size. The test runs before dy is added,
                // so the flip happens one event late; with contentTop 100 and dy 60 per event, the
                // third event hides.
                if (scrollVisible && scrollDistance > contentTop) {
                    scrollVisible = false;
                    scrollVisibilityListener.hide();
                    scrollDistance = 0;
                } else if (!scrollVisible && Math.abs(scrollDistance) > THRESHOLD) {
                    scrollVisible = true;
                    scrollVisibilityListener.show();
                    scrollDistance = 0;
                }

                // Only movement toward the other state is added, so a reversal never lowers the
                // running total.
                if ((scrollVisible && dy > 0) || (!scrollVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeEntity> mList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mRly:
                        // A tap within 1000 ms of the last accepted tap is ignored, so a double
                        // tap opens one details screen.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", mList.get(position).getId()));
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
        // Disabling the swipe layout blocks a refresh during the load and marks a load-more as
        // pending; the response handlers and onPause turn it back on.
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
        // The page number is sent as a string; the reply arrives in user_get_list or getError.
        mPresenter.user_get_list(mType, pageno + "");
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public void user_get_list(BaseListEntity mObject) {
        List<HomeEntity> mList = mObject.getData().getDatalist();
        if (mList != null && mList.size() > 0) {
            // pageTotal is updated only from non-empty pages.
            pageTotal = mObject.getData().getPage().getTp();
            // A showing spinner means this reply answers a refresh, so the list is replaced;
            // otherwise the page is appended as a load-more.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(mList);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(mList);
                mAdapter.loadMoreComplete();
                mSwipeRefresh.setEnabled(true);
            }
        } else if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void ads_get_list(BaseListEntity mObject) {
        // Kept in a field so OnBannerClick can find the entity at the same position as its image
        // URL in the list built below.
        mList = mObject.getData().getDatalist();
        if (mList != null) {
            mBannerList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                mBannerList.add(mList.get(i).getPic_url());
            }
            mBanner.setImages(mBannerList)
                    .setBannerStyle(1)
                    .setImageLoader(new GlideBannerHomeLoader(R.mipmap.icon_default_banner))
                    .setIndicatorGravity(6)
                    .setDelayTime(4000)
                    .setOnBannerListener(this)
                    .start();
            mBanner.startAutoPlay();
        }
    }

    @Override
    public HomeContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int type) {
        // A failed load-more lowers pageno so the next attempt asks for the same page, and the
        // items already loaded stay in place.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            mSwipeRefresh.setEnabled(true);
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // For type "2" no empty view is set after a failed refresh.
        if (!mType.equals("2")) {
            // Type 1 shows the error view and any other value the no-data view; tapping either one
            // starts a refresh.
            if (type == 1) {
                mAdapter.setEmptyView(mErrorView);
            } else {
                mAdapter.setEmptyView(mNoDataView);
            }
        }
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

    @Override
    public void OnBannerClick(int position) {
        // in_app "0" opens the link URL in the web view, "1" opens the ranking list, and any other
        // value does nothing.
        if (mList.get(position).getIn_app().equals("0")) {
            startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "详情").putExtra("url", mList.get(position).getLink_url()));
        } else if (mList.get(position).getIn_app().equals("1")) {
            startActivity(RankingListActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }
}
