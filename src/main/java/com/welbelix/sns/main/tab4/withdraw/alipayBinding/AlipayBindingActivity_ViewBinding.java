/*
 * Fills the activity's view fields by looking each id up under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * requires the view to exist with the declared type; otherwise findRequiredViewAsType throws,
 * naming the field in its message.
 */
package com.welbelix.sns.main.tab4.withdraw.alipayBinding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class AlipayBindingActivity_ViewBinding implements Unbinder {
  private AlipayBindingActivity target;

  @UiThread
  public AlipayBindingActivity_ViewBinding(AlipayBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayBindingActivity_ViewBinding(AlipayBindingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.mEtAccount, "field 'mEtAccount'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", EditText.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.mTvSend, "field 'mTvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayBindingActivity target = this.target;
    // A second unbind throws because the first one nulled target; target is cleared before the
    // fields, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtCode = null;
    target.mTvSend = null;
  }
}
