/*
 * Shows a paged reward ranking for a day, week or month period, with the top three entries in a
 * header and the rest in a pull-to-refresh, load-more list. Tab clicks and refreshes reset the
 * page to 1 and ask the presenter for data. Load-more asks for the next page until the server's
 * page total is reached. The presenter answers through count_get_list or getError, which fill the
 * header from the first page, replace or append list rows, and roll back the page counter on a
 * failed later page. Swipe refresh is disabled while a load-more is pending and re-enabled by
 * every reply, error or pause.
 */
package com.welbelix.sns.main.tab1.rankingList.givereward;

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
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.main.tab1.adapter.GiveRewardAdapter;
import com.welbelix.sns.view.UserDetailDialog;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class GiveRewardFragment extends BaseFragment<GiveRewardContract.View, GiveRewardContract.Presenter> implements GiveRewardContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Period sent as the request type: "1", "2" or "3" for the day, week and month tabs. It is
     * always set together with clickId and initBg.
     */
    private String mType = "1";
    private TextView mTvDay;//1
    private TextView mTvWeek;//2
    private TextView mTvMonth;//3
    private GiveRewardAdapter mAdapter;
    /**
     * Holds the first page only, so header slot clicks map to entries 0 to 2; later pages never
     * replace it.
     */
    private List<MiBeanDayListEntity> list;
    /**
     * Page last requested. onRefresh resets it to 1, load-more increments it, and a failed or
     * paused load-more steps it back.
     */
    private int pageno = 1;
    /**
     * Total pages, set only by a first page with more than three entries or by a non-empty later
     * page. Its start value of 1 ends load-more until such a reply arrives.
     */
    private int pageTotal = 1;
    private CircleImageView mIvHead1, mIvHead2, mIvHead3;
    private TextView mTvNickName1, mTvNickName2, mTvNickName3;
    private ImageView mIvLevel1, mIvLevel2, mIvLevel3;
    private TextView mTvLevel1, mTvLevel2, mTvLevel3;
    private TextView mTvNum1, mTvNum2, mTvNum3;

    /**
     * Tab currently selected; a click on the same tab returns early so it does not refetch. It
     * starts on the day tab to match mType "1" and initBg(1) in initViews.
     */
    private int clickId = R.id.mTvDay;

    @Override
    public GiveRewardContract.Presenter createPresenter() {
        return new GiveRewardPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_earning;
    }

    @Override
    public GiveRewardContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // The header is inflated without a parent and added to the adapter below, so its views
        // scroll with the list rows.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_give_reward_list, null);

        mTvDay = headView.findViewById(R.id.mTvDay);
        mTvWeek = headView.findViewById(R.id.mTvWeek);
        mTvMonth = headView.findViewById(R.id.mTvMonth);

        mIvHead1 = headView.findViewById(R.id.mIvHead1);
        mIvHead2 = headView.findViewById(R.id.mIvHead2);
        mIvHead3 = headView.findViewById(R.id.mIvHead3);

        mTvNickName1 = headView.findViewById(R.id.mTvNickName1);
        mTvNickName2 = headView.findViewById(R.id.mTvNickName2);
        mTvNickName3 = headView.findViewById(R.id.mTvNickName3);

        mIvLevel1 = headView.findViewById(R.id.mIvLever1);
        mIvLevel2 = headView.findViewById(R.id.mIvLever2);
        mIvLevel3 = headView.findViewById(R.id.mIvLever3);

        mTvLevel1 = headView.findViewById(R.id.mTvLever1);
        mTvLevel2 = headView.findViewById(R.id.mTvLever2);
        mTvLevel3 = headView.findViewById(R.id.mTvLever3);

        mTvNum1 = headView.findViewById(R.id.mTvNum1);
        mTvNum2 = headView.findViewById(R.id.mTvNum2);
        mTvNum3 = headView.findViewById(R.id.mTvNum3);

        headView.findViewById(R.id.mLay1).setOnClickListener(this);
        headView.findViewById(R.id.mLay2).setOnClickListener(this);
        headView.findViewById(R.id.mLay3).setOnClickListener(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new GiveRewardAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is bound to this RecyclerView, so the adapter calls onLoadMoreRequested when
        // the list end comes into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addHeaderView(headView);

        // The first load runs with the spinner shown, so count_get_list takes its replace path for
        // page 1.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
        initBg(1);

    }

    @Override
    public void initListeners() {
        // This must run after initViews, because the tab views are looked up there; the header
        // slots were wired in initViews, and both land in onClick.
        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each tab case sets the selected id, highlight and type before refreshing, so the page 1
        // request carries the new period.
        switch (view.getId()) {
            case R.id.mTvDay:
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
                // list is the first page, whose leading entries fill the header, and the slot number
                // indexes into it; the size check keeps an empty or short page from throwing.
                if (list == null || list.size() < 1) {
                    return;
                }
                // Opens the user detail dialog for the user id at that rank in the first page.
                new UserDetailDialog.Builder(getContext(), list.get(0).getUser_id(), this).create();
                break;
            case R.id.mLay2:
                if (list == null || list.size() < 2) {
                    return;
                }
                new UserDetailDialog.Builder(getContext(), list.get(1).getUser_id(), this).create();
                break;
            case R.id.mLay3:
                if (list == null || list.size() < 3) {
                    return;
                }
                new UserDetailDialog.Builder(getContext(), list.get(2).getUser_id(), this).create();
                break;
        }
    }

    /**
     * Highlights one tab with its own background and accent text colour and clears the other two.
     * 1 is day, 2 is week, and any other value is month.
     */
    private void initBg(int index) {
        if (index == 1) {
            mTvDay.setBackground(getResources().getDrawable(R.drawable.earning_left_bg));
            mTvWeek.setBackground(null);
            mTvMonth.setBackground(null);
            mTvDay.setTextColor(getResources().getColor(R.color.c_fb5ea4));
            mTvWeek.setTextColor(getResources().getColor(R.color.white));
            mTvMonth.setTextColor(getResources().getColor(R.color.white));
        } else if (index == 2) {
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
        // Resetting to page 1 makes count_get_list refill the header and replace the list rows
        // instead of appending.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh stays off while the request is pending and is enabled again when its
        // response or error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3 and pages 1 to 3 loaded, pageno is 3, so load-more ends
        // without a request.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList() {
        // This screen always sends an empty to_user_id; the page number goes as a string.
        mPresenter.count_get_list(mType, "", pageno + "");
    }


    @Override
    public void count_get_list(BaseListEntity entity) {
        // This pairs with the disable in onLoadMoreRequested and ends the pending load-more state
        // for any reply.
        mSwipeRefresh.setEnabled(true);
        // The data list is cast to the entity type that the presenter parsed the reply as.
        List<MiBeanDayListEntity> list = (List<MiBeanDayListEntity>) entity.getData().getDatalist();
        if (pageno == 1) {
            this.list = list;
        }

        // The three blocks run in order, and each larger size overwrites the previous one. With 2
        // entries, slots 1 and 2 show users, and slot 3 keeps the vacant-slot text and a "0"
        // total. Level icons of unfilled slots are cleared.
        if (pageno == 1 && list.size() >= 1) {

            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead1);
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

            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead1);
            mTvNickName1.setText(list.get(0).getNickname());
            GlideApp.with(mContext).load(list.get(0).getLevel_icon()).into(mIvLevel1);
            mTvNum1.setText(AmountUtils.textK(list.get(0).getTotal_price()));
            GlideApp.with(mContext).load(list.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead2);
            mTvNickName2.setText(list.get(1).getNickname());
            GlideApp.with(mContext).load(list.get(1).getLevel_icon()).into(mIvLevel2);
            mTvNum2.setText(AmountUtils.textK(list.get(1).getTotal_price()));
            GlideApp.with(mContext).load(R.mipmap.icon_head).into(mIvHead3);
            GlideApp.with(mContext).clear(mIvLevel3);
            mTvNickName3.setText("虚位以待");
            mTvNum3.setText("0");
        }
        if (pageno == 1 && list.size() >= 3) {
            GlideApp.with(mContext).load(list.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead1);
            mTvNickName1.setText(list.get(0).getNickname());
            GlideApp.with(mContext).load(list.get(0).getLevel_icon()).into(mIvLevel1);
            mTvNum1.setText(AmountUtils.textK(list.get(0).getTotal_price()));
            GlideApp.with(mContext).load(list.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead2);
            mTvNickName2.setText(list.get(1).getNickname());
            GlideApp.with(mContext).load(list.get(1).getLevel_icon()).into(mIvLevel2);
            mTvNum2.setText(AmountUtils.textK(list.get(1).getTotal_price()));
            GlideApp.with(mContext).load(list.get(2).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                    .into(mIvHead3);
            mTvNickName3.setText(list.get(2).getNickname());
            GlideApp.with(mContext).load(list.get(2).getLevel_icon()).into(mIvLevel3);
            mTvNum3.setText(AmountUtils.textK(list.get(2).getTotal_price()));
        }

        // Example with the page size of 20: a first page of 20 puts entries 0 to 2 in the header
        // and 17 rows in the list. Page 2 appends all 20 rows, since only page 1 feeds the header.
        if (list != null && list.size() > 0) {
            // the first three entries are shown in the header, the rest go into the list
            if (pageno == 1 && list.size() > 3) {
                List<MiBeanDayListEntity> datalist = list.subList(3, list.size());
                pageTotal = entity.getData().getPage().getTp();
                // The spinner state separates a refresh, which replaces rows and re-enables
                // load-more, from a plain append.
                if (mSwipeRefresh.isRefreshing()) {
                    mAdapter.setNewData(datalist);
                    mSwipeRefresh.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.addData(datalist);
                    mAdapter.loadMoreComplete();
                }
            } else {
                // With 1 to 3 entries everything is already in the header, so the list rows are
                // emptied.
                if (pageno == 1 && list.size() <= 3) {
                    mSwipeRefresh.setRefreshing(false);
                    mAdapter.setNewData(null);
                }
                if (pageno > 1) {
                    pageTotal = entity.getData().getPage().getTp();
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
            }
        } else if (pageno == 1) {
            getError(2);
        } else {
            mAdapter.loadMoreEnd();
        }

    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the fragment's lifecycle transformer, which the model applies to the
        // request's subscription.
        return bindToLifecycle();
    }

    /**
     * A failed or empty first page resets all three header slots to the vacant text, level and zero
     * total, stops the spinner and empties the list; a failed later page marks load-more failed and
     * steps the page counter back. The code is 1 for transport errors and 2 for bad data, a
     * non-zero result code or an empty first page.
     */
    @Override
    public void getError(int i) {
        mSwipeRefresh.setEnabled(true);
        // Stepping back makes the load-more retry ask for the same page again.
        if (pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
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
            pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
