/*
 * Connects FissionFeedbackActivity to its layout. Each annotated field gets the view with the
 * matching id, and a view that is missing or of the wrong type throws during construction. A
 * debounced click listener on each of the five clickable views forwards to target.click.
 * References to those clickable views are kept so that unbind can detach the listeners and null
 * every bound field. Unbinding works once; a second call throws.
 */
package com.welbelix.sns.main.tab4.fission.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class FissionFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes that null the marker that the bindings were already
   * cleared.
   */
  private FissionFeedbackActivity target;

  /**
   * These five view references are held only so that unbind can remove their click listeners.
   */
  private View mTvConfirmView;
  private View tvCashTitleView;
  private View tvExchangeTitleView;
  private View tvConfirmView;
  private View tvManagerView;

  @UiThread
  public FissionFeedbackActivity_ViewBinding(FissionFeedbackActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FissionFeedbackActivity_ViewBinding(final FissionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not a Toolbar. The quoted text names the field
    // in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // Looked up once and used both for the mTvConfirm field and for its click listener, so the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    mTvConfirmView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not send two
    // requests through click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_title, "field 'tv_cash_title' and method 'click'");
    target.tv_cash_title = Utils.castView(view, R.id.tv_cash_title, "field 'tv_cash_title'", TextView.class);
    tvCashTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_title, "field 'tv_exchange_title' and method 'click'");
    target.tv_exchange_title = Utils.castView(view, R.id.tv_exchange_title, "field 'tv_exchange_title'", TextView.class);
    tvExchangeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Bound as TextView to match the field's declared type, even though it holds the amount input.
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_canCash = Utils.findRequiredViewAsType(source, R.id.tv_canCash, "field 'tv_canCash'", TextView.class);
    target.cl_exchange = Utils.findRequiredViewAsType(source, R.id.cl_exchange, "field 'cl_exchange'", ConstraintLayout.class);
    // tv_confirm and tv_manager have no field, only a listener, so they are not nulled on the
    // target during unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'click'");
    tvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionFeedbackActivity target = this.target;
    // Guards against a second call, which would otherwise fail on the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.tv_cash_title = null;
    target.tv_exchange_title = null;
    target.et_number = null;
    target.tv_account = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_canCash = null;
    target.cl_exchange = null;

    // Each listener captures the activity, so removing it drops the views' reference to the
    // activity.
    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
    tvCashTitleView.setOnClickListener(null);
    tvCashTitleView = null;
    tvExchangeTitleView.setOnClickListener(null);
    tvExchangeTitleView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
  }
}
