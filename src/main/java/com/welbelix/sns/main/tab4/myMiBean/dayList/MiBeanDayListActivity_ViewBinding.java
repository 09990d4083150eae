/*
 * Fills the four @BindView fields of MiBeanDayListActivity by looking up each id in a source view,
 * the window's decor view by default, and sets them back to null on unbind.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MiBeanDayListActivity_ViewBinding implements Unbinder {
  private MiBeanDayListActivity target;

  @UiThread
  public MiBeanDayListActivity_ViewBinding(MiBeanDayListActivity target) {
    // Searches the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiBeanDayListActivity_ViewBinding(MiBeanDayListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not of the expected class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.mTvAll, "field 'mTvAll'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiBeanDayListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvAll = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
