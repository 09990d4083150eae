/*
 * Connects FissionActivity's view fields and click handler to the inflated layout, and later
 * disconnects them. The constructor looks up each view by id, assigns the seven fields and
 * attaches a debouncing listener to six views that forwards to target.click. References to the
 * clickable views are kept so unbind can detach their listeners after the target is cleared.
 */
package com.welbelix.sns.main.tab4.fission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class FissionActivity_ViewBinding implements Unbinder {
  private FissionActivity target;

  /**
   * Clickable views held here so their listeners can be removed in unbind. v_go is also stored on
   * the target, but the target's field is nulled first.
   */
  private View vGo;

  private View vDetail;

  private View btCash;

  private View btInvite;

  private View btProfit;

  private View vWhat;

  @UiThread
  public FissionActivity_ViewBinding(FissionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FissionActivity_ViewBinding(final FissionActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception that is thrown when the id is absent from
    // source or the view is not of the given type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.tv_reward_number = Utils.findRequiredViewAsType(source, R.id.tv_reward_number, "field 'tv_reward_number'", TextView.class);
    target.tv_invite_number = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tv_invite_number'", TextView.class);
    target.tv_feedback_number = Utils.findRequiredViewAsType(source, R.id.tv_feedback_number, "field 'tv_feedback_number'", TextView.class);
    target.tv_cashed_number = Utils.findRequiredViewAsType(source, R.id.tv_cashed_number, "field 'tv_cashed_number'", TextView.class);
    target.tv_uncash_number = Utils.findRequiredViewAsType(source, R.id.tv_uncash_number, "field 'tv_uncash_number'", TextView.class);
    // v_go is both a bound field and a click source, so its description names both.
    view = Utils.findRequiredView(source, R.id.v_go, "field 'v_go' and method 'click'");
    target.v_go = view;
    vGo = view;
    // Debouncing collapses rapid repeated taps into one call, so a double tap does not start the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_detail, "method 'click'");
    vDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cash, "method 'click'");
    btCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'click'");
    btInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_profit, "method 'click'");
    btProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_what, "method 'click'");
    vWhat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.tv_reward_number = null;
    target.tv_invite_number = null;
    target.tv_feedback_number = null;
    target.tv_cashed_number = null;
    target.tv_uncash_number = null;
    target.v_go = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    vGo.setOnClickListener(null);
    vGo = null;
    vDetail.setOnClickListener(null);
    vDetail = null;
    btCash.setOnClickListener(null);
    btCash = null;
    btInvite.setOnClickListener(null);
    btInvite = null;
    btProfit.setOnClickListener(null);
    btProfit = null;
    vWhat.setOnClickListener(null);
    vWhat = null;
  }
}
