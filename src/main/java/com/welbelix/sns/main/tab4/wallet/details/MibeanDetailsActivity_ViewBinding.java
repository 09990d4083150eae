/*
 * Looks up the toolbar, title, list and swipe layout of MibeanDetailsActivity by id and clears
 * them on unbind. Every lookup is required and checked against the field's class. unbind nulls all
 * four fields and throws if it is called a second time.
 */
package com.welbelix.sns.main.tab4.wallet.details;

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

public class MibeanDetailsActivity_ViewBinding implements Unbinder {
  private MibeanDetailsActivity target;

  @UiThread
  public MibeanDetailsActivity_ViewBinding(MibeanDetailsActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MibeanDetailsActivity_ViewBinding(MibeanDetailsActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or belongs to a view of another
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MibeanDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so refresh or load-more code must not
    // touch them after unbind.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
