/*
 * Looks up the four views of FansActivity by id and clears them on unbind. Each lookup fails at
 * once on a missing or mistyped view, and a second unbind throws.
 */
package com.welbelix.sns.main.tab4.fans;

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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The swipe layout and list must exist in the activity_list layout the activity inflates, or
    // construction fails.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
