/*
 * Supplies bottom-tab pages straight from a caller-owned fragment list. The page count comes from
 * the separate size argument rather than from the list.
 */
package com.welbelix.sns.weight.pageNavigationView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the bottom tab bar: count pages taken from the fragment list.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must not exceed the list's length, or getItem fails for the extra positions.
     */
    private final int size;
    private final List<Fragment> mFragmentList;

    public MyViewPagerAdapter(FragmentManager fm, int size, List<Fragment> fragmentList) {
        super(fm);
        this.size = size;
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return size;
    }
}
