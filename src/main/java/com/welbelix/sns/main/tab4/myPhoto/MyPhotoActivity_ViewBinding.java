/*
 * Butter Knife binding that looks up the toolbar, title, list and swipe-refresh views by id and
 * writes them into the activity's fields, then clears them again on unbind.
 */
package com.welbelix.sns.main.tab4.myPhoto;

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

public class MyPhotoActivity_ViewBinding implements Unbinder {
  private MyPhotoActivity target;

  @UiThread
  public MyPhotoActivity_ViewBinding(MyPhotoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPhotoActivity_ViewBinding(MyPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, instead of leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPhotoActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
