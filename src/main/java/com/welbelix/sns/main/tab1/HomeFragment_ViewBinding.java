/*
 * Wires HomeFragment to its layout. It finds five views by id and stores them in the fragment's
 * fields, then attaches click listeners to the search icon and the two banner buttons, each
 * forwarding to onViewClicked. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears everything once and throws if called again.
 */
package com.welbelix.sns.main.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.kotlin.widget.DynamicViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the listener; each listener holds target, so leaving it attached
   * would keep the fragment reachable from the view.
   */
  private View mIvSearchView;

  private View mTvNeglectView;

  private View mTvOpenView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, when binding happens, instead of
    // failing later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", DynamicViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'tabLayout'", TabLayout.class);
    target.mLayInform = Utils.findRequiredViewAsType(source, R.id.mLayInform, "field 'mLayInform'", LinearLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvSearch, "method 'onViewClicked'");
    mIvSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has finished
    // dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNeglect, "method 'onViewClicked'");
    mTvNeglectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvOpen, "method 'onViewClicked'");
    mTvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.mLayInform = null;
    target.rl_container = null;

    // The listeners are detached before the view references are dropped, since afterwards there is
    // no handle left to reach them.
    mIvSearchView.setOnClickListener(null);
    mIvSearchView = null;
    mTvNeglectView.setOnClickListener(null);
    mTvNeglectView = null;
    mTvOpenView.setOnClickListener(null);
    mTvOpenView = null;
  }
}
