/*
 * Fills RechargeActivity's view fields by looking up each id under a root view and casting the
 * result to the field's type, and clears them again in unbind. The one-argument constructor uses
 * the window's decor view as that root, so the content view must already be set when it runs.
 * findRequiredViewAsType fails if an id is missing or has the wrong type, and its message names
 * the field given here.
 */
package com.welbelix.sns.main.tab4.wallet.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings have already been cleared.
   */
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRlyWechat = Utils.findRequiredViewAsType(source, R.id.mRlyWechat, "field 'mRlyWechat'", RelativeLayout.class);
    target.mRlyAlipay = Utils.findRequiredViewAsType(source, R.id.mRlyAlipay, "field 'mRlyAlipay'", RelativeLayout.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.mIvWechat, "field 'mIvWechat'", ImageView.class);
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.mIvAlipay, "field 'mIvAlipay'", ImageView.class);
    target.mTvMiBean = Utils.findRequiredViewAsType(source, R.id.mTvMiBean, "field 'mTvMiBean'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.mTvPay, "field 'mTvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Nulls target before clearing the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRlyWechat = null;
    target.mRlyAlipay = null;
    target.mIvWechat = null;
    target.mIvAlipay = null;
    target.mTvMiBean = null;
    target.mRecyclerView = null;
    target.mTvPay = null;
  }
}
