/*
 * Binds the activity's title, toolbar and list views by id from the window's decor view, and
 * clears them again on unbind. findRequiredViewAsType fails with the given field description if a
 * view is missing or has another type, so the layout must contain all three ids.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class HostImpressedActivity_ViewBinding implements Unbinder {
  private HostImpressedActivity target;

  @UiThread
  public HostImpressedActivity_ViewBinding(HostImpressedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostImpressedActivity_ViewBinding(HostImpressedActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostImpressedActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
