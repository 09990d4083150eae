/*
 * Hosts the message tab: a toolbar under the immersive status bar and a ViewPager with two pages,
 * MessageTabFragment and AttentionFragment. The pager is linked to a TabLayout whose titles come
 * from TAB_TITLES. Each tab gets a custom title view; the selected tab's title is 22 and bold, and
 * a deselected one goes back to 14 and plain. The fragment has no presenter or view of its own, so
 * createPresenter and createView return null.
 */
package com.welbelix.sns.main.tab3;

import android.os.Bundle;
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
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab3 - 消息
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;

    /**
     * Its length sets the page count, so mFragmentList must hold one fragment per title, in the
     * same order.
     */
    private final String[] TAB_TITLES = new String[]{"消息", "关注"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MessageTabFragment mMessageTabFragment;
    private AttentionFragment mAttentionFragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab3_message;
    }

    @Override
    public void initViews() {
        // Cleared before adding so that repeated initViews calls don't add the pages twice; the
        // child fragments are created once and reused.
        mFragmentList.clear();
        if (mMessageTabFragment == null) mMessageTabFragment = new MessageTabFragment();
        if (mAttentionFragment == null) mAttentionFragment = new AttentionFragment();
        mFragmentList.add(mMessageTabFragment);
        mFragmentList.add(mAttentionFragment);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        // Must run before initTabView, which fetches the tabs this call creates from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        initTabView();
    }

    private ViewHolder holder;

    private void initTabView() {
        // holder only ends up wrapping the last title view handled; each listener call wraps the
        // tab it receives.
        holder = null;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab mTab = tabLayout.getTabAt(i);
            mTab.setCustomView(R.layout.tablayout_nearby_layout);
            holder = new ViewHolder(mTab.getCustomView());
            holder.mTabTitle.setText(TAB_TITLES[i]);
            // Only the first tab starts enlarged and bold, matching the page shown at start.
            if (i == 0) {
                holder.mTabTitle.setTextSize(22f);
                holder.mTabTitle.getPaint().setFakeBoldText(true);//字体加粗
                viewPager.setCurrentItem(0);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22f);
                holder.mTabTitle.getPaint().setFakeBoldText(true);//字体加粗
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(14f);
                holder.mTabTitle.getPaint().setFakeBoldText(false);//取消加粗
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initListeners() {
    }

    /**
     * Wraps one tab's custom view and finds its title TextView by id.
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
            // Returns the prebuilt fragment for the position rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
