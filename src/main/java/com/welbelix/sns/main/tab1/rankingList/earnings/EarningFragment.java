/*
 * Shows an earnings ranking with day, week and month tabs: the top three rows of the first page
 * fill a header podium, and the rest go into a paged RecyclerView list. A tab click or a swipe
 * sets the type and page, initList asks the presenter, and the presenter calls back
 * count_get_list_profit or getError. pageno, pageTotal and mSwipeRefresh are shared state: a
 * disabled swipe layout marks a load-more request in flight, and isRefreshing decides whether a
 * reply replaces or extends the list. The spinner must therefore be showing before a first-page
 * request so that its rows replace the old ones.
 */
package com.welbelix.sns.main.tab1.rankingList.earnings;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.RankingListEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.main.tab1.adapter.EarningAdapter;
import com.welbelix.sns.main.tab1.details.UserDetailsActivity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class EarningFragment extends BaseFragment<EarningContract.View, EarningContract.Presenter> implements EarningContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Rows of the most recent first page, kept so the podium click handlers can look up rows 0 to
     * 2; later pages never replace it.
     */
    private List<RankingListEntity> list;
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;

    private CircleImageView mIvHead1;
    private CircleImageView mIvHead2;
    private CircleImageView mIvHead3;
    private TextView mTvNickName1;
    private TextView mTvNickName2;
    private TextView mTvNickName3;
    private ImageView mIvLevel1;
    private ImageView mIvLevel2;
    private ImageView mIvLevel3;
    private TextView mTvLevel1;
    private TextView mTvLevel2;
    private TextView mTvLevel3;
    private TextView mTvNum1;
    private TextView mTvNum2;
    private TextView mTvNum3;
    /**
     * Ranking type sent with each request; the day, week and month tabs set it to 1, 2 and 3, and
     * it starts at 1 to match clickId and initBg(1).
     */
    private String mType = "1";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Page last requested, starting at 1; load-more raises it before the request and a failed or
     * dropped load-more lowers it again.
     */
    private int pageno = 1;//记录页数
    /**
     * Page count reported by the server in getPage().getTp(); load-more stops once pageno reaches
     * it, and starting at 1 means nothing loads past page 1 before a reply arrives.
     */
    private int pageTotal = 1;
    private EarningAdapter mAdapter;
    /**
     * Id of the selected tab, used to ignore a click on the tab that is already selected.
     */
    private int clickId = R.id.mTvDay;

    @Override
    public EarningContract.View createView() {
        return this;
    }

    @Override
    public EarningContract.Presenter createPresenter() {
        return new EarningPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_earning;
    }

    @Override
    public void initViews() {
        // The header layout holds the tab buttons and the three podium slots; it is added to the
        // adapter as a header view, so it scrolls with the list.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.head_earning_list, null);
        mTvDay = inflate.findViewById(R.id.mTvDay);
        mTvWeek = inflate.findViewById(R.id.mTvWeek);
        mTvMonth = inflate.findViewById(R.id.mTvMonth);
        mIvHead1 = inflate.findViewById(R.id.mIvHead1);
        mIvHead2 = inflate.findViewById(R.id.mIvHead2);
        mIvHead3 = inflate.findViewById(R.id.mIvHead3);
        mTvNickName1 = inflate.findViewById(R.id.mTvNickName1);
        mTvNickName2 = inflate.findViewById(R.id.mTvNickName2);
        mTvNickName3 = inflate.findViewById(R.id.mTvNickName3);
        mIvLevel1 = inflate.findViewById(R.id.mIvLever1);
        mIvLevel2 = inflate.findViewById(R.id.mIvLever2);
        mIvLevel3 = inflate.findViewById(R.id.mIvLever3);
        mTvLevel1 = inflate.findViewById(R.id.mTvLever1);
        mTvLevel2 = inflate.findViewById(R.id.mTvLever2);
        mTvLevel3 = inflate.findViewById(R.id.mTvLever3);
        mTvNum1 = inflate.findViewById(R.id.mTvNum1);
        mTvNum2 = inflate.findViewById(R.id.mTvNum2);
        mTvNum3 = inflate.findViewById(R.id.mTvNum3);
        // mLay1..mLay3 open the details for rows 0..2 of list, which holds the rows of the
        // most recently received first page.
        inflate.findViewById(R.id.mLay1).setOnClickListener(this);
        inflate.findViewById(R.id.mLay2).setOnClickListener(this);
        inflate.findViewById(R.id.mLay3).setOnClickListener(this);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new EarningAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addHeaderView(inflate);

        // Setting refreshing first makes the first reply replace the adapter data instead of
        // appending to it; initBg(1) highlights the day tab that mType and clickId already select.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
        initBg(1);
    }

    @Override
    public void initListeners() {
        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts adapter data rows, and the podium has taken the first three
                // rows, so position 0 is the fourth row of the first page.
                RankingListEntity item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout://进入用户详情
                        startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", item.getTo_user_id()));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvDay:
                // Each tab returns early when it is already selected; otherwise it moves the
                // highlight, sets the type, shows the spinner so the reply replaces the list, and
                // reloads from page 1.
                if (clickId == R.id.mTvDay) {
                    return;
                }
                clickId = R.id.mTvDay;
                initBg(1);
                mType = "1";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTvWeek:
                if (clickId == R.id.mTvWeek) {
                    return;
                }
                clickId = R.id.mTvWeek;
                initBg(2);
                mType = "2";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mTvMonth:
                if (clickId == R.id.mTvMonth) {
                    return;
                }
                clickId = R.id.mTvMonth;
                initBg(3);
                mType = "3";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mLay1:
                // Each podium slot opens its user only when the first page had that many rows;
                // with two rows, mLay3 does nothing.
                if (list != null && list.size() >= 1) {
                    startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", list.get(0).getTo_user_id()));
                }
                break;
            case R.id.mLay2:
                if (list != null && list.size() >= 2) {
                    startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", list.get(1).getTo_user_id()));
                }
                break;
            case R.id.mLay3:
                if (list != null && list.size() >= 3) {
                    startActivity(new Intent(mContext, UserDetailsActivity.class).putExtra("id", list.get(2).getTo_user_id()));
                }
                break;
        }
    }

    /**
     * Type 1 highlights day, 2 highlights week, and any other value highlights month: the chosen
     * tab gets its rounded background and the accent text colour, the others get no background and
     * white text.
     */
    private void initBg(int type) {
        if (type == 1) {
            mTvDay.setBackground(getResources().getDrawable(R.drawable.earning_left_bg));
            mTvWeek.setBackground(null);
            mTvMonth.setBackground(null);
            mTvDay.setTextColor(getResources().getColor(R.color.c_fb5ea4));
            mTvWeek.setTextColor(getResources().getColor(R.color.white));
            mTvMonth.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 2) {
            mTvDay.setBackground(null);
            mTvWeek.setBackground(getResources().getDrawable(R.drawable.earning_center_bg));
            mTvMonth.setBackground(null);
            mTvDay.setTextColor(getResources().getColor(R.color.white));
            mTvWeek.setTextColor(getResources().getColor(R.color.c_fb5ea4));
            mTvMonth.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvDay.setBackground(null);
            mTvWeek.setBackground(null);
            mTvMonth.setBackground(getResources().getDrawable(R.drawable.earning_right_bg));
            mTvDay.setTextColor(getResources().getColor(R.color.white));
            mTvWeek.setTextColor(getResources().getColor(R.color.white));
            mTvMonth.setTextColor(getResources().getColor(R.color.c_fb5ea4));
        }
    }

    @Override
    public void onRefresh() {
        // Only page 1 is requested; its rows replace the list because the swipe gesture and the
        // calls in initViews and onClick all show the spinner first.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pageno 3 the adapter is told there is no more data and
        // refresh comes back on; with pageno 2, page 3 is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    //收益榜列表
    private void initList() {
        // mType and pageno are read at call time, so callers set them before this runs; page 2
        // goes out as "2".
        mPresenter.count_get_list_profit(mType, pageno + "");
    }

    @Override
    public void count_get_list_profit(BaseListEntity listEntity) {
        // Refresh is re-enabled first, so a success also ends the in-flight load-more that
        // getError and onPause look for.
        mSwipeRefresh.setEnabled(true);
        List<RankingListEntity> list = listEntity.getData().getDatalist();
        if (pageno == 1) {
            // Only the first page replaces list, so the podium click handlers keep pointing at the
            // top three rows while later pages load.
            this.list = list;
        }
        // The three podium blocks run in turn, each overwriting the last. With one row, slots 2
        // and 3 get the placeholder avatar, text and 0; with two rows, only slot 3 does; with
        // three or more, all slots show real rows. Amounts are formatted through
        // AmountUtils.textK.
        if (pageno == 1 && list.size() >= 1) {
            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
            mTvNickName1.setText(list.get(0).getNickname());
            GlideApp.with(mContext).load(list.get(0).getLevel_icon()).into(mIvLevel1);
            mTvNum1.setText(AmountUtils.textK(list.get(0).getTotal_price()));

            GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead2);
            mTvNickName2.setText("虚位以待");
            GlideApp.with(mContext).clear(mIvLevel2);
            mTvNum2.setText("0");

            GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead3);
            mTvNickName3.setText("虚位以待");
            GlideApp.with(mContext).clear(mIvLevel3);
            mTvNum3.setText("0");
        }
        if (pageno == 1 && list.size() >= 2) {
            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
            mTvNickName1.setText(list.get(0).getNickname());
            GlideApp.with(mContext).load(list.get(0).getLevel_icon()).into(mIvLevel1);
            mTvNum1.setText(AmountUtils.textK(list.get(0).getTotal_price()));

            GlideApp.with(mContext).load(list.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead2);
            mTvNickName2.setText(list.get(1).getNickname());
            GlideApp.with(mContext).load(list.get(1).getLevel_icon()).into(mIvLevel2);
            mTvNum2.setText(AmountUtils.textK(list.get(1).getTotal_price()));

            GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead3);
            mTvNickName3.setText("虚位以待");
            GlideApp.with(mContext).clear(mIvLevel3);
            mTvNum3.setText("0");
        }
        if (pageno == 1 && list.size() >= 3) {
            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
            mTvNickName1.setText(list.get(0).getNickname());
            GlideApp.with(mContext).load(list.get(0).getLevel_icon()).into(mIvLevel1);
            mTvNum1.setText(AmountUtils.textK(list.get(0).getTotal_price()));

            GlideApp.with(mContext).load(list.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead2);
            mTvNickName2.setText(list.get(1).getNickname());
            GlideApp.with(mContext).load(list.get(1).getLevel_icon()).into(mIvLevel2);
            mTvNum2.setText(AmountUtils.textK(list.get(1).getTotal_price()));

            GlideApp.with(mContext).load(list.get(2).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead3);
            mTvNickName3.setText(list.get(2).getNickname());
            GlideApp.with(mContext).load(list.get(2).getLevel_icon()).into(mIvLevel3);
            mTvNum3.setText(AmountUtils.textK(list.get(2).getTotal_price()));
        }

        // Podium rows are not repeated in the list: a first page of 20 rows puts rows 3 to 19 (17
        // rows) in the adapter, while later pages go in whole.
        if (list != null && list.size() > 0) {
            // pageTotal is updated only here and for later pages, so a first page of three rows or
            // fewer keeps the earlier value.
            if (pageno == 1 && list.size() > 3) {
                List subList = list.subList(3, list.size());
                pageTotal = listEntity.getData().getPage().getTp();
                // A showing spinner means this reply answers a refresh, so its rows replace the
                // adapter data and load-more is switched back on; otherwise they are appended and
                // the load-more footer completes.
                if (mSwipeRefresh.isRefreshing()) {
                    mAdapter.setNewData(subList);
                    mSwipeRefresh.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.addData(subList);
                    mAdapter.loadMoreComplete();
                }
            } else if (pageno == 1 && list.size() <= 3) {
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setNewData(null);
            } else if (pageno > 1) {
                pageTotal = listEntity.getData().getPage().getTp();
                if (mSwipeRefresh.isRefreshing()) {
                    mAdapter.setNewData(list);
                    mSwipeRefresh.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                }
            } else {
                mSwipeRefresh.setRefreshing(false);
            }
        } else if (pageno == 1) {
            getError(0);
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the base fragment's lifecycle transformer to the presenter, which passes it into
        // the model's subscription.
        return bindToLifecycle();
    }

    @Override
    public void getError(int type) {
        // A failed later page keeps the rows shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            // Example: a failed request for page 3 sets pageno back to 2, so the next load-more
            // asks for page 3 again.
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Otherwise a first-page failure resets all three podium slots to the placeholder avatar,
        // text, Lv.0 and 0, stops the spinner and empties the list.
        GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead1);
        mTvNickName1.setText("虚位以待");
        GlideApp.with(mContext).clear(mIvLevel1);
        mTvLevel1.setText("Lv.0");
        mTvNum1.setText("0");

        GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead2);
        mTvNickName2.setText("虚位以待");
        GlideApp.with(mContext).clear(mIvLevel2);
        mTvLevel2.setText("Lv.0");
        mTvNum2.setText("0");

        GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead3);
        mTvNickName3.setText("虚位以待");
        GlideApp.with(mContext).clear(mIvLevel3);
        mTvLevel3.setText("Lv.0");
        mTvNum3.setText("0");
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // As in getError, undoing the page increment makes the next load-more request the same
            // page again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
