/*
 * Fills the view fields of EditPersonActivity from its layout and clears them again. The
 * one-argument constructor searches under the window's decor view; the two-argument form accepts
 * any root view. Each lookup is required, so a missing id or a view of the wrong type fails during
 * construction rather than at first use. unbind may run only once for each binding; a second call
 * throws.
 */
package com.welbelix.sns.main.tab4.editPerson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;

public class EditPersonActivity_ViewBinding implements Unbinder {
  private EditPersonActivity target;

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target) {
    // The decor view is the window's top view, so content the activity set on its window can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonActivity_ViewBinding(EditPersonActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when the id is absent or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    target.mEtUser_name = Utils.findRequiredViewAsType(source, R.id.mEtUser_name, "field 'mEtUser_name'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.mTvHeight, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.mTvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mTvPerson_data = Utils.findRequiredViewAsType(source, R.id.mTvPerson_data, "field 'mTvPerson_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    // Nulling each field stops the activity from keeping its old views after unbinding.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvHead = null;
    target.mEtName = null;
    target.mEtUser_name = null;
    target.mTvPhone = null;
    target.mTvSex = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvConstellation = null;
    target.mTvCity = null;
    target.mTvPerson_data = null;
  }
}
