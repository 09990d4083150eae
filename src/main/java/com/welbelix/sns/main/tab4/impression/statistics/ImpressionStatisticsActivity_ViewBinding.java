/*
 * Binds ImpressionStatisticsActivity's toolbar, title and recycler view by id from the window's
 * decor view or a given root, and nulls them on unbind. findRequiredViewAsType throws if an id is
 * missing or has another type.
 */
package com.welbelix.sns.main.tab4.impression.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class ImpressionStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind to mark the bindings as cleared.
   */
  private ImpressionStatisticsActivity target;

  @UiThread
  public ImpressionStatisticsActivity_ViewBinding(ImpressionStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpressionStatisticsActivity_ViewBinding(ImpressionStatisticsActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressionStatisticsActivity target = this.target;
    // Calling unbind twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
