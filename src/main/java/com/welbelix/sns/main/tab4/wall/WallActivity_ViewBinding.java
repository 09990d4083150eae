/*
 * Looks up the six views WallActivity uses under a root view by resource id and stores them in its
 * fields, then clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. findRequiredViewAsType receives each id with the expected type and a
 * field description.
 */
package com.welbelix.sns.main.tab4.wall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class WallActivity_ViewBinding implements Unbinder {
  private WallActivity target;

  @UiThread
  public WallActivity_ViewBinding(WallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallActivity_ViewBinding(WallActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlySelectWindow = Utils.findRequiredViewAsType(source, R.id.mRlySelectWindow, "field 'mRlySelectWindow'", RelativeLayout.class);
    target.mLaySelect = Utils.findRequiredViewAsType(source, R.id.mLaySelect, "field 'mLaySelect'", LinearLayout.class);
    target.mLaySet = Utils.findRequiredViewAsType(source, R.id.mLaySet, "field 'mLaySet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRlySelectWindow = null;
    target.mLaySelect = null;
    target.mLaySet = null;
  }
}
