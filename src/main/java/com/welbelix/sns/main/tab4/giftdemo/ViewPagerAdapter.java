/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding each view to the container
 * when shown and removing it when dropped.
 */
package com.welbelix.sns.main.tab4.giftdemo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the gift panel, one view (a grid of gifts) per page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> mViewList;

    public ViewPagerAdapter(List<View> mViewList, Context context) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, and the removal in destroyItem is what lets the same
        // view be added again later.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
