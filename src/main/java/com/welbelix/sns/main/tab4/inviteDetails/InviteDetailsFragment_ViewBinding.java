/*
 * Assigns InviteDetailsFragment's swipe-refresh and recycler fields from the inflated layout, and
 * clears them again on unbind.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

/**
 * Fills the annotated view fields of InviteDetailsFragment, in the form of the committed bindings.
 */
public class InviteDetailsFragment_ViewBinding implements Unbinder {
  private InviteDetailsFragment target;

  @UiThread
  public InviteDetailsFragment_ViewBinding(InviteDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain both views.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailsFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
