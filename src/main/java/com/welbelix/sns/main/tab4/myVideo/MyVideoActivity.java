/*
 * Hosts a set of MyVideoFragment pages under a tab strip, with the set chosen by the "type" intent
 * extra: "1" gives three pages tagged "1", "3" and "4", and any other value gives two pages tagged
 * "3" and "4". initViews fills mFragmentList, attaches MyViewPagerAdapter to the ViewPager, links
 * the TabLayout to it and hands each fragment its type. It then calls initTabView, which puts a
 * custom title view in each tab. Selecting a tab enlarges and bolds its title and moves the pager;
 * unselecting a tab shrinks its title back.
 */
package com.welbelix.sns.main.tab4.myVideo;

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

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Tab titles for the three-page layout used when type is "1"; index i labels page i.
     */
    private final String[] TAB_TITLES = new String[]{"我的视频", "收藏视频", "购买视频"};
    /**
     * Titles for the two-page layout; getCount returns this length, so it must match the number of
     * fragments initViews builds.
     */
    private final String[] TAB_TITLES2 = new String[]{"收藏视频", "购买视频"};
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;

    /**
     * Pages in display order, rebuilt by initViews and read by position in the adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList();
    /**
     * Type code for each page, at the same index as its fragment in mFragmentList.
     */
    private String[] mTypes;
    private String type = "";
    /**
     * Scratch holder rebuilt for each tab it touches, so it only ever refers to the most recent
     * tab's title.
     */
    private ViewHolder holder;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and switches the status bar to dark icons.
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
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
        //layout 布局文件

        return R.layout.activity_tab3_appointmen;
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
    public void initViews() {
        // Clearing first keeps the list at exactly the page count if initViews runs again.
        mFragmentList.clear();
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            mTypes = new String[]{"1", "3", "4"};
            for (int i = 0; i < 3; i++) {
                mFragmentList.add(new MyVideoFragment());
            }
            // Keeping every page alive off screen means swiping never recreates them.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(new MyVideoActivity.MyViewPagerAdapter(getSupportFragmentManager()));
            // Runs after setAdapter so the TabLayout creates one tab per adapter page, which
            // initTabView then fetches with getTabAt.
            tabLayout.setupWithViewPager(viewPager);

        } else {
            mTypes = new String[]{"3", "4"};
            for (int i = 0; i < 2; i++) {
                mFragmentList.add(new MyVideoFragment());
            }
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new MyVideoActivity.MyViewPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);

        }
        // Pairs each fragment with its type by index; for type "1", page 2 gets "4".
        for (int i = 0; i < mTypes.length; i++) {

            ((MyVideoFragment) mFragmentList.get(i)).setType(mTypes[i]);

        }
        initTabView();
    }

    /**
     * Gives each tab a custom title view and styles the first one as selected (size 22, bold). The
     * others keep the layout's default style. It then registers the listener that swaps these
     * styles when the selection changes.
     */
    private void initTabView() {

        holder = null;
        if (type.equals("1")) {
            for (int i = 0; i < TAB_TITLES.length; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // getTabAt depends on setupWithViewPager having already created a tab for each
                // title index.
                tab.setCustomView(R.layout.tablayout_nearby_layout);
                holder = new MyVideoActivity.ViewHolder(tab.getCustomView());
                holder.mTabTitle.setText(TAB_TITLES[i]);
                if (i == 0) {
                    holder.mTabTitle.setTextSize(22);
                    holder.mTabTitle.getPaint().setFakeBoldText(true);
                    viewPager.setCurrentItem(0);
                }
            }
        } else {
            for (int i = 0; i < TAB_TITLES2.length; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.tablayout_nearby_layout);
                holder = new MyVideoActivity.ViewHolder(tab.getCustomView());
                holder.mTabTitle.setText(TAB_TITLES2[i]);
                if (i == 0) {
                    holder.mTabTitle.setTextSize(22);
                    holder.mTabTitle.getPaint().setFakeBoldText(true);
                    viewPager.setCurrentItem(0);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new MyVideoActivity.ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new MyVideoActivity.ViewHolder(tab.getCustomView());
                // Size 14 is the unselected style, undoing the 22 applied on selection.
                holder.mTabTitle.setTextSize(14);
                holder.mTabTitle.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }


    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance built in initViews rather than a new one, so the page at each
            // position keeps the type set on it.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows type rather than mFragmentList.size(), so the two must agree.
            if (type.equals("1")) return TAB_TITLES.length;
            else return TAB_TITLES2.length;
        }
    }

    /**
     * Wraps the title TextView found inside a tab's custom view.
     */
    class ViewHolder {
        TextView mTabTitle;

        ViewHolder(View view) {
            mTabTitle = view.findViewById(R.id.mTabTitle);
        }
    }
}
