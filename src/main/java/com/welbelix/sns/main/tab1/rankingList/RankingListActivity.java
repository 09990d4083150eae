/*
 * Hosts two ranking fragments in a ViewPager linked to a TabLayout. Each tab uses a custom title
 * view that grows and turns bold when selected, and the toolbar background changes with the
 * selected tab. BaseActivity drives setup: getLayoutId supplies the layout, and initViews builds
 * the pager and then the tabs. This screen returns null for its presenter and view.
 */
package com.welbelix.sns.main.tab1.rankingList;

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
import com.welbelix.sns.main.tab1.rankingList.earnings.EarningFragment;
import com.welbelix.sns.main.tab1.rankingList.givereward.GiveRewardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankingListActivity extends BaseActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;

    private String[] mTypes = {"0", "1"};
    /**
     * Its length sets the adapter's page count and the number of tabs customized, so it must match
     * the two fragments added to mFragmentList.
     */
    private final String[] TAB_TITLES = {"收益榜", "打赏榜"};

    private List<android.support.v4.app.Fragment> mFragmentList = new ArrayList<>();
    /**
     * Reassigned for every tab touched, so it only ever points at the last tab view handled and
     * carries no state between events.
     */
    private ViewHolder holder;

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(false,0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        // The navigation arrow closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_ranking_list;
    }

    @Override
    public void initViews() {
        // Clearing first keeps a repeated initViews from stacking extra fragments, since getItem
        // indexes this list by position.
        mFragmentList.clear();

        mFragmentList.add(new EarningFragment());
        mFragmentList.add(new GiveRewardFragment());

        // Keeps both ranking pages created, so switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Creates one tab per adapter page. initTabView must run after this, because getTabAt only
        // returns tabs that exist at that point.
        tabLayout.setupWithViewPager(viewPager);

        initTabView();
    }

    private void initTabView() {
        holder = null;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom layout must contain mTabTitle, because ViewHolder looks it up by that id.
            tab.setCustomView(R.layout.tablayout_nearby_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabTitle.setText(TAB_TITLES[i]);
            holder.mTabTitle.setTextColor(getResources().getColor(R.color.white));
            // Only tab 0 starts at 18 and bold, matching the page the pager opens on; the other
            // tab keeps the layout's default size.
            if (i == 0) {
                holder.mTabTitle.setTextSize(18);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(0);
            }
        }

        // Both this listener and the one added below run on every tab change. This one restyles
        // the titles and moves the pager, and the other swaps the toolbar background.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(18);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(14);
                // With 14 for unselected and 18 for selected, moving from tab 0 to tab 1 shrinks
                // tab 0 to 14 without bold, enlarges tab 1 to 18 in bold and sets
                // ranking_title_bg2 on the toolbar.
                holder.mTabTitle.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 gets the first background and any other position gets the second.
                if(tab.getPosition() == 0){
                    mToolbar.setBackgroundResource(R.drawable.ranking_title_bg);
                }else{
                    mToolbar.setBackgroundResource(R.drawable.ranking_title_bg2);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 返回创建的P层
     */
    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter layer, so BaseActivity receives null here.
        return null;
    }

    /**
     * 返回创建的v层
     */
    @Override
    public BaseView createView() {
        return null;
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Returns the instances built in initViews; FragmentPagerAdapter asks for a position
            // only when its fragment is not already attached.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles rather than the list, so the two arrays must stay
            // the same length.
            return TAB_TITLES.length;
        }
    }

    class ViewHolder {
        TextView mTabTitle;

        /**
         * Looks up the title view once per construction, which is why the listeners build a new
         * holder for each tab they restyle.
         */
        ViewHolder(View view) {
            mTabTitle = (TextView) view.findViewById(R.id.mTabTitle);
        }
    }

}
