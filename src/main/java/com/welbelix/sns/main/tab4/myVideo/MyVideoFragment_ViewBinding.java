/*
 * Connects MyVideoFragment's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type.
 * If a view is missing or has the wrong type, the lookup fails there, naming the quoted field in
 * its message. unbind sets the fields to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.welbelix.sns.main.tab4.myVideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  @UiThread
  public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlyReportWindow = Utils.findRequiredViewAsType(source, R.id.mRlyReportWindow, "field 'mRlyReportWindow'", RelativeLayout.class);
    target.mLay1 = Utils.findRequiredViewAsType(source, R.id.mLay1, "field 'mLay1'", LinearLayout.class);
    target.mLay2 = Utils.findRequiredViewAsType(source, R.id.mLay2, "field 'mLay2'", LinearLayout.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.mTvVideo, "field 'mTvVideo'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.mTvSelect, "field 'mTvSelect'", TextView.class);
    target.mTvLookVideo = Utils.findRequiredViewAsType(source, R.id.mTvLookVideo, "field 'mTvLookVideo'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind is caught by the
    // null check above.
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mRlyReportWindow = null;
    target.mLay1 = null;
    target.mLay2 = null;
    target.mTvVideo = null;
    target.mTvSelect = null;
    target.mTvLookVideo = null;
    target.mTvDelete = null;
    target.mTvCancel = null;
  }
}
