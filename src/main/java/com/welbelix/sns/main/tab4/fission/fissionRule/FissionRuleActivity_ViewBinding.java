/*
 * Butter Knife binding for FissionRuleActivity. The constructor looks up each @BindView id under a
 * root view and writes it into the activity's package-private fields. unbind() later clears those
 * fields so the views can be released. Binding must happen after the layout is inflated, because
 * every lookup is mandatory.
 */
package com.welbelix.sns.main.tab4.fission.fissionRule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class FissionRuleActivity_ViewBinding implements Unbinder {
  private FissionRuleActivity target;

  @UiThread
  public FissionRuleActivity_ViewBinding(FissionRuleActivity target) {
    // Uses the window's decor view as the search root. This only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FissionRuleActivity_ViewBinding(FissionRuleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.tv_reward_content = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tv_reward_content'", TextView.class);
    target.tv_back_content = Utils.findRequiredViewAsType(source, R.id.tv_back_content, "field 'tv_back_content'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionRuleActivity target = this.target;
    // A second unbind() fails instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.tv_reward_content = null;
    target.tv_back_content = null;
    target.tv_remarks = null;
  }
}
