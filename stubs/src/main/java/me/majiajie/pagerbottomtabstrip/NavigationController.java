// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served here): the handle
// that PageNavigationView.custom()...build() returns: selects a tab (checking its item and turning
// the linked ViewPager to the same page), follows the pager's page changes, and sets badge numbers.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NavigationController {

    private final List<BaseTabItem> mItems;
    private ViewPager mViewPager;
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public void setSelect(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        if (index != mSelected) {
            if (mSelected >= 0) {
                mItems.get(mSelected).setChecked(false);
            }
            mItems.get(index).setChecked(true);
            mSelected = index;
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Tab taps page the pager, and paging checks the tab. */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        if (mSelected >= 0 && viewPager.getCurrentItem() != mSelected) {
            viewPager.setCurrentItem(mSelected, false);
        }
    }

    public void setMessageNumber(int index, int number) {
        mItems.get(index).setMessageNumber(number);
    }
}
