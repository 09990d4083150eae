/*
 * Binds the recycler view and swipe-refresh layout of EarningFragment from its inflated view, and
 * nulls them again on unbind. Until then the binding keeps its reference to the fragment.
 */
package com.welbelix.sns.main.tab1.rankingList.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

/**
 * Fills the annotated view fields of EarningFragment, in the form of the committed bindings.
 */
public class EarningFragment_ViewBinding implements Unbinder {
  private EarningFragment target;

  @UiThread
  public EarningFragment_ViewBinding(EarningFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these ids fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
