/*
 * Hosts two ranking-list pages, titled 蜜豆日榜 and 蜜豆周榜, in a ViewPager under a TabLayout, with one
 * MiBeanDayListFragment per entry in mTypes. initViews reads user_id and name from the launching
 * Intent, builds the fragments, attaches the pager adapter and tabs, gives each fragment its type
 * and user_id, and then styles the tabs. initTabView puts a custom title view in every tab. It
 * then keeps the selected tab's title at size 22 and bold, and unselected titles at size 14 and
 * normal. The toolbar's back icon finishes the activity.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.main.tab4.myMiBean.MyMiBeanListActivity;

import java.util.ArrayList;
import java.util.List;

public class MiBeanDayListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvAll)
    TextView mTvAll;

    private ViewHolder holder;
    /**
     * Each entry becomes one fragment's list type, so the first tab requests type "1" and the
     * second type "2". This array and TAB_TITLES must stay the same length, because the fragment
     * list is sized from this one and the adapter's page count from the other.
     */
    private String[] mTypes = {"1", "2"};
    private final String[] TAB_TITLES = new String[]{"蜜豆日榜", "蜜豆周榜"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Filled from the launching Intent in initViews and passed on to the fragments and to
     * MyMiBeanListActivity. getStringExtra returns null when the extra is absent.
     */
    private String user_id = "";
    private String name = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersion-bar settings with mToolbar as the title bar and dark status-bar
        // text.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true,0.2f).init();
        mToolbar.setNavigationIcon (R.mipmap.icon_back_gray ); //设置导航图标
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvAll.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_appointmen;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra("name");

        // Cleared first so that a repeated initViews call does not leave older fragments ahead of
        // the new ones that getItem returns.
        mFragmentList.clear();
        for (int i = 0; i < mTypes.length; i++) {
            mFragmentList.add(new MiBeanDayListFragment());
        }
        // A limit equal to the page count keeps both pages alive when switching tabs, so each
        // keeps its loaded rows.
        viewPager.setOffscreenPageLimit(mTypes.length);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Creates one tab per page from the adapter's count. The adapter does not override
        // getPageTitle, so the tab text comes from the custom views set in initTabView.
        tabLayout.setupWithViewPager(viewPager);

        // Must run before each fragment's initViews, which sends the first list request using
        // mType and user_id. The cast holds because every entry was created as
        // MiBeanDayListFragment above.
        for (int i = 0; i < mTypes.length; i++) {
            ((MiBeanDayListFragment) mFragmentList.get(i)).setType(mTypes[i], user_id);
        }

        initTabView();

    }
    @Override
    public void initListeners() {

    }

    /**
     * For the mTvAll id, opens MyMiBeanListActivity with the same user_id and name extras this
     * screen received. Any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvAll:
                startActivity(new Intent(mContext, MyMiBeanListActivity.class)
                        .putExtra("user_id", user_id)
                        .putExtra("name", name)
                );
                break;
        }
    }

    /**
     * Wraps one tab's custom view, whose layout must contain an mTabTitle TextView.
     */
    class ViewHolder {
        TextView mTabTitle;

        ViewHolder(View view) {
            mTabTitle = view.findViewById(R.id.mTabTitle);
        }
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from TAB_TITLES while getItem indexes mFragmentList, so both
            // must hold the same number of entries (two here).
            return TAB_TITLES.length;
        }
    }

    private void initTabView() {
        // holder is only a scratch reference, reused for each tab here and for each selection
        // event below.
        holder = null;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // getTabAt returns a tab for every index here, because setupWithViewPager made one per
            // page and the page count is TAB_TITLES.length.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tablayout_nearby_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabTitle.setText(TAB_TITLES[i]);
            // The first tab starts in the selected style that onTabSelected applies. The other
            // tabs keep the layout's default size until they are first unselected.
            if (i == 0) {
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(0);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                // Restores the unselected style. Keep 14 and 22 in step with the sizes used above.
                holder.mTabTitle.setTextSize(14);
                holder.mTabTitle.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
