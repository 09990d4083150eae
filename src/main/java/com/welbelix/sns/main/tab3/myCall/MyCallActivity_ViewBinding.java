/*
 * Binds the toolbar, title, list and swipe layout by id from the decor view into the activity, and
 * nulls them on unbind. Each lookup fails with the given field description if the view is absent
 * or has another type, so the activity layout must declare all four ids.
 */
package com.welbelix.sns.main.tab3.myCall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MyCallActivity_ViewBinding implements Unbinder {
  private MyCallActivity target;

  @UiThread
  public MyCallActivity_ViewBinding(MyCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCallActivity_ViewBinding(MyCallActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCallActivity target = this.target;
    // The first call clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
