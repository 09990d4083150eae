/*
 * Hosts the home screen: a toolbar, five tabs and a pager. The first page depends on the stored
 * anchor flag (DynamicFragment when it is "1", VideoFragment otherwise), and the other four are
 * HomeTabFragment pages given types "2" to "5". initViews builds the pages, the adapter and the
 * custom tab views. onStart rebuilds them when page 0 is a VideoFragment but the flag is now "1".
 * hide and show slide the toolbar, forward to the outer ScrollVisibilityListener and lock or
 * unlock swiping. initListeners shows a banner when notifications are off; its buttons dismiss it
 * or open the app's settings page.
 */
package com.welbelix.sns.main.tab1;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.kotlin.widget.DynamicViewPager;
import com.welbelix.sns.main.tab1.search.SearchActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ScrollVisibilityListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    DynamicViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mLayInform)
    LinearLayout mLayInform;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    /**
     * Set through setScrollVisibilityListener; hide and show call it without a null check, so it
     * must be set before either runs.
     */
    private ScrollVisibilityListener scrollVisibilityListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Page types by tab index. Index 0 is never read, because page 0 is not a HomeTabFragment.
     */
    private String[] mTypes = new String[]{"1", "2", "3", "4", "5"};
    /**
     * TAB_TITLE is shown when the anchor flag is "1" and TAB_TITLES otherwise; TAB_TITLES.length
     * (five) also drives getCount and the tab loop.
     */
    private final String[] TAB_TITLE = new String[]{"动态", "推荐", "新人", "颜值", "才艺"};
    private final String[] TAB_TITLES = new String[]{"视频", "推荐", "新人", "颜值", "才艺"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    private MyViewPagerAdapter pagerAdapter;

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_homepage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds only when pages already exist and page 0 is a VideoFragment while the flag now
        // reads "1", i.e. the pages were built under the other flag value.
        if (mFragmentList != null && !mFragmentList.isEmpty() && pagerAdapter != null && mFragmentList.get(0) instanceof VideoFragment && PreferencesManager.getInstance().getIs_anchor().equals("1")) {
            // initTabView creates and adds a fresh listener, so the old one is removed here to
            // avoid two listeners on the tab bar.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            // The old pages are taken out first, or the new adapter would find them by their tags
            // and show them again instead of the new ones.
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : mFragmentList) {
                transaction.remove(fragment);
            }
            // Runs the removal synchronously, so the old pages are gone before initViews sets the
            // new adapter; it does not throw if state was already saved.
            transaction.commitNowAllowingStateLoss();
            initViews();
        }
    }

    @Override
    public void initViews() {
        // Clearing first makes a rebuild from onStart start empty rather than append to the old
        // pages.
        mFragmentList.clear();

        for (int i = 0; i < 5; i++) {
            // Example: with the flag "1", i = 0 gives a DynamicFragment and i = 1..4 give
            // HomeTabFragment pages; with any other flag, i = 0 gives a VideoFragment instead.
            if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                if (i == 0) {
                    mFragmentList.add(new DynamicFragment());
                } else {
                    mFragmentList.add(HomeTabFragment.newInstance(this));
                }
            } else {
                if (i == 0) {
                    mFragmentList.add(VideoFragment.newInstance(this));
                } else {
                    mFragmentList.add(HomeTabFragment.newInstance(this));

                }
            }
        }


        // Keeps all five pages alive off screen, so switching tabs does not destroy them.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, so the tabs exist before initTabView fetches them by
        // index.
        tabLayout.setupWithViewPager(viewPager);


        // Gives pages 1 to 4 the types "2" to "5". Page 0 is skipped in both branches because the
        // cast to HomeTabFragment would fail there.
        for (int i = 0; i < mTypes.length; i++) {
            if (PreferencesManager.getInstance().getIs_anchor().equals("1")) {
                if (i > 0) {
                    ((HomeTabFragment) mFragmentList.get(i)).setType(mTypes[i]);
                }
            } else {
                if (i > 0) {
                    ((HomeTabFragment) mFragmentList.get(i)).setType(mTypes[i]);
                }
            }
        }

        initTabView();
    }

    @Override
    public void hide() {
        // Slides the toolbar up by its own height; show returns it to 0. Pager swiping is off
        // while hidden.
        mToolbar.animate().translationY(-(mToolbar.getHeight())).setInterpolator(
                new AccelerateInterpolator());
        scrollVisibilityListener.hide();
        viewPager.setIsScroll(false);
    }

    @Override
    public void show() {
        mToolbar.animate().translationY(0).setInterpolator(new AccelerateInterpolator());
        scrollVisibilityListener.show();
        viewPager.setIsScroll(true);
    }

    private void initTabView() {
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's title becomes 22sp bold, and onTabUnselected sets it back to
                // 14sp regular.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                // Keeps the pager in step with a tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(14);
                holder.mTabTitle.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // holder is one shared field, overwritten for each tab and in every listener call, not
        // kept per tab.
        holder = null;
        String[] titles = "1".equals(PreferencesManager.getInstance().getIs_anchor()) ? TAB_TITLE : TAB_TITLES;

        // getTabAt must not return null here. That holds because setupWithViewPager made one tab
        // per page and getCount is five.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab uses this custom layout, whose mTabTitle view ViewHolder looks up.
            tab.setCustomView(R.layout.tablayout_nearby_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabTitle.setText(titles[i]);

            // Tab 1 starts selected. The listener is added only after this loop, so this
            // setCurrentItem never reaches onTabSelected and its styling is applied by hand.
            if (i == 1) {
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(1);
            }
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    class ViewHolder {
        TextView mTabTitle;

        ViewHolder(View view) {
            mTabTitle = view.findViewById(R.id.mTabTitle);
        }
    }

    ViewHolder holder;

    @Override
    public void initListeners() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
        boolean areNotificationsEnabled = manager.areNotificationsEnabled();
        // The banner is shown only while the app's notifications are turned off.
        mLayInform.setVisibility(areNotificationsEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * getItem hands back the prebuilt page from mFragmentList instead of creating one; getCount is
     * fixed at five to match that list.
     */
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
            return TAB_TITLES.length;
        }
    }

    @OnClick({R.id.mIvSearch, R.id.mTvNeglect, R.id.mTvOpen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvSearch:
                // mIvSearch opens the search screen. mTvNeglect only hides the banner, while
                // mTvOpen hides it and opens the system settings for this app.
                startActivity(SearchActivity.class);
                break;
            case R.id.mTvNeglect:
                mLayInform.setVisibility(View.GONE);
                break;
            case R.id.mTvOpen:
                mLayInform.setVisibility(View.GONE);
                Intent intent = new Intent();
                // NEW_TASK lets the settings screen start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //版本判断
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",
                            getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Must be called before hide or show run.
     */
    public void setScrollVisibilityListener(ScrollVisibilityListener scrollVisibilityListener) {
        this.scrollVisibilityListener = scrollVisibilityListener;
    }
}
