/*
 * Binds ImpressionActivity's toolbar, title, confirm text, recycler view and swipe layout by id,
 * and clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument form searches any given root view.
 */
package com.welbelix.sns.main.tab4.impression;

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

public class ImpressionActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the fields; it is itself set to null to mark the bindings as
   * cleared.
   */
  private ImpressionActivity target;

  @UiThread
  public ImpressionActivity_ViewBinding(ImpressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpressionActivity_ViewBinding(ImpressionActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type. The
    // quoted field name appears in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpressionActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity keeps no views after unbind.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
