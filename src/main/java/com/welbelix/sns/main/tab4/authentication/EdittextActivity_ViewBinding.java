/*
 * ButterKnife binding for EdittextActivity. The constructor finds each bound view by id in the
 * source view and assigns it to the activity's field, and it fails if a required view is missing.
 * unbind clears those fields and may be called only once.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class EdittextActivity_ViewBinding implements Unbinder {
  private EdittextActivity target;

  @UiThread
  public EdittextActivity_ViewBinding(EdittextActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EdittextActivity_ViewBinding(EdittextActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the quoted field name appears
    // in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.mTvTextNum, "field 'mTvTextNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EdittextActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mEditText = null;
    target.mTvTextNum = null;
  }
}
