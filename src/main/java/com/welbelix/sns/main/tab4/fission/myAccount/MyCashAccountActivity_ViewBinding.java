/*
 * Butter Knife binding for MyCashAccountActivity. It assigns every @BindView field from the root
 * view. For the two @OnClick buttons it also installs listeners that forward to the activity's
 * onClick(View). unbind() nulls the fields and detaches those listeners, and may run only once.
 */
package com.welbelix.sns.main.tab4.fission.myAccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MyCashAccountActivity_ViewBinding implements Unbinder {
  private MyCashAccountActivity target;

  /**
   * Kept so unbind() can remove the click listeners, which hold a reference to the activity.
   */
  private View btSendView;
  private View btConfirmView;

  @UiThread
  public MyCashAccountActivity_ViewBinding(MyCashAccountActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCashAccountActivity_ViewBinding(final MyCashAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_alipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'et_alipay'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // findRequiredView throws if the id is missing. castView then checks the type, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onClick'");
    target.bt_send = Utils.castView(view, R.id.bt_send, "field 'bt_send'", Button.class);
    btSendView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", TextView.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCashAccountActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.et_name = null;
    target.et_alipay = null;
    target.et_mobile = null;
    target.et_code = null;
    target.bt_send = null;
    target.bt_confirm = null;

    // Detaching the listeners drops the anonymous classes' captured target, so the views no longer
    // keep the activity alive.
    btSendView.setOnClickListener(null);
    btSendView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
