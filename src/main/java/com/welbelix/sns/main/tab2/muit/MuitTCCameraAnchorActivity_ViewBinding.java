/*
 * Connects four RelativeLayout fields of MuitTCCameraAnchorActivity to their views and releases
 * them again. Binding must happen after the activity's content view exists, and unbind may run
 * only once.
 */
package com.welbelix.sns.main.tab2.muit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MuitTCCameraAnchorActivity_ViewBinding implements Unbinder {
  private MuitTCCameraAnchorActivity target;

  @UiThread
  public MuitTCCameraAnchorActivity_ViewBinding(MuitTCCameraAnchorActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuitTCCameraAnchorActivity_ViewBinding(MuitTCCameraAnchorActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // RelativeLayout.
    target.mRlyView1 = Utils.findRequiredViewAsType(source, R.id.mRlyView1, "field 'mRlyView1'", RelativeLayout.class);
    target.mRlyView2 = Utils.findRequiredViewAsType(source, R.id.mRlyView2, "field 'mRlyView2'", RelativeLayout.class);
    target.mRlyView3 = Utils.findRequiredViewAsType(source, R.id.mRlyView3, "field 'mRlyView3'", RelativeLayout.class);
    target.mRlyView4 = Utils.findRequiredViewAsType(source, R.id.mRlyView4, "field 'mRlyView4'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuitTCCameraAnchorActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlyView1 = null;
    target.mRlyView2 = null;
    target.mRlyView3 = null;
    target.mRlyView4 = null;
  }
}
