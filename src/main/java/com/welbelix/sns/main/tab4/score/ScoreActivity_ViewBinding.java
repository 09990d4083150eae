/*
 * Looks up every annotated field of ScoreActivity in its view tree, wires the two clickable images
 * to ScoreActivity.onClick, and undoes all of this in unbind. Each required lookup throws if the
 * view is missing or has the wrong type, and the quoted field description goes into that error.
 * The two click views are also kept in fields so unbind can take their listeners off.
 */
package com.welbelix.sns.main.tab4.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  /**
   * The iv_quick_sign view, held only so unbind can remove its listener.
   */
  private View view2131296717;

  /**
   * The iv_exchange view, held for the same reason.
   */
  private View view2131296694;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_quick_sign, "field 'iv_quick_sign' and method 'onClick'");
    target.iv_quick_sign = Utils.castView(view, R.id.iv_quick_sign, "field 'iv_quick_sign'", ImageView.class);
    view2131296717 = view;
    // Butterknife's debouncing listener drops a second click that arrives before the first has
    // been handled, then forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dv_1 = Utils.findRequiredViewAsType(source, R.id.dv_1, "field 'dv_1'", SignDataTextView.class);
    target.dv_2 = Utils.findRequiredViewAsType(source, R.id.dv_2, "field 'dv_2'", SignDataTextView.class);
    target.dv_3 = Utils.findRequiredViewAsType(source, R.id.dv_3, "field 'dv_3'", SignDataTextView.class);
    target.dv_4 = Utils.findRequiredViewAsType(source, R.id.dv_4, "field 'dv_4'", SignDataTextView.class);
    target.dv_5 = Utils.findRequiredViewAsType(source, R.id.dv_5, "field 'dv_5'", SignDataTextView.class);
    target.dv_6 = Utils.findRequiredViewAsType(source, R.id.dv_6, "field 'dv_6'", SignDataTextView.class);
    target.dv_7 = Utils.findRequiredViewAsType(source, R.id.dv_7, "field 'dv_7'", SignDataTextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_bean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tv_bean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_exchange, "field 'iv_exchange' and method 'onClick'");
    target.iv_exchange = Utils.castView(view, R.id.iv_exchange, "field 'iv_exchange'", ImageView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Because every lookup is required, a layout missing any of these ids fails here at bind time
    // rather than later when the field is used.
    target.tv_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tv_sign_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call trips this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.iv_quick_sign = null;
    target.dv_1 = null;
    target.dv_2 = null;
    target.dv_3 = null;
    target.dv_4 = null;
    target.dv_5 = null;
    target.dv_6 = null;
    target.dv_7 = null;
    target.tv_score = null;
    target.tv_bean = null;
    target.iv_exchange = null;
    target.tv_sign_time = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
