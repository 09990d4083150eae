/*
 * Binds eighteen views of EditDataActivity's layout into its fields and nulls them all on unbind.
 * These are a toolbar, fourteen TextViews, one EditText and two RecyclerViews. Every lookup must
 * succeed, or the constructor throws before later fields are set.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class EditDataActivity_ViewBinding implements Unbinder {
  private EditDataActivity target;

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class. The quoted
    // field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtUser_name = Utils.findRequiredViewAsType(source, R.id.mEtUser_name, "field 'mEtUser_name'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.mTvHeight, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.mTvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTvConstellation, "field 'mTvConstellation'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mTvPerson_data = Utils.findRequiredViewAsType(source, R.id.mTvPerson_data, "field 'mTvPerson_data'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvLabel, "field 'mTvLabel'", TextView.class);
    target.mTvSign_name = Utils.findRequiredViewAsType(source, R.id.mTvSign_name, "field 'mTvSign_name'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.mTvIdentity, "field 'mTvIdentity'", TextView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.mTvVideo, "field 'mTvVideo'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.mTvReason, "field 'mTvReason'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.mTvSubmit, "field 'mTvSubmit'", TextView.class);
    // mLabRecyclerView is separate from mRecyclerView, and both ids must exist in the layout.
    target.mLabRecyclerView = Utils.findRequiredViewAsType(source, R.id.mLabRecyclerView, "field 'mLabRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDataActivity target = this.target;
    // unbind works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbind.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mEtUser_name = null;
    target.mTvPhone = null;
    target.mTvSex = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvConstellation = null;
    target.mTvCity = null;
    target.mTvPerson_data = null;
    target.mTvLabel = null;
    target.mTvSign_name = null;
    target.mTvIdentity = null;
    target.mTvVideo = null;
    target.mTvReason = null;
    target.mTvSubmit = null;
    target.mLabRecyclerView = null;
  }
}
