/*
 * Connects WalletActivity's annotated view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup by id must find a
 * view of the expected class, or it fails with a message that names the field. unbind nulls every
 * field and may run only once per binding.
 */
package com.welbelix.sns.main.tab4.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the whole window hierarchy as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMiBean = Utils.findRequiredViewAsType(source, R.id.mTvMiBean, "field 'mTvMiBean'", TextView.class);
    target.mTvMiTicket = Utils.findRequiredViewAsType(source, R.id.mTvMiTicket, "field 'mTvMiTicket'", TextView.class);
    target.mLayMiTicket_with = Utils.findRequiredViewAsType(source, R.id.mLayMiTicket_with, "field 'mLayMiTicket_with'", LinearLayout.class);
    target.mTvMiTicket_with = Utils.findRequiredViewAsType(source, R.id.mTvMiTicket_with, "field 'mTvMiTicket_with'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that uses them must not run
    // after unbind.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvMiBean = null;
    target.mTvMiTicket = null;
    target.mLayMiTicket_with = null;
    target.mTvMiTicket_with = null;
  }
}
