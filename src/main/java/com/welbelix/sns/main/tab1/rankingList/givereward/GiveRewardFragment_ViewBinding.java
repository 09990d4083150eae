/*
 * Binds the swipe-refresh layout and recycler view of GiveRewardFragment from its inflated view,
 * and nulls both fields again on unbind. Until then the binding keeps its reference to the
 * fragment.
 */
package com.welbelix.sns.main.tab1.rankingList.givereward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

/**
 * Fills the annotated view fields of GiveRewardFragment, in the form of the committed bindings.
 */
public class GiveRewardFragment_ViewBinding implements Unbinder {
  private GiveRewardFragment target;

  @UiThread
  public GiveRewardFragment_ViewBinding(GiveRewardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // lacking either id fails during binding.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveRewardFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
