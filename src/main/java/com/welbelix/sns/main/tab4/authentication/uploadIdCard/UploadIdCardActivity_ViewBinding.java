/*
 * Assigns the activity's five @BindView fields from views found by ID, and nulls them again on
 * unbind.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class UploadIdCardActivity_ViewBinding implements Unbinder {
  private UploadIdCardActivity target;

  @UiThread
  public UploadIdCardActivity_ViewBinding(UploadIdCardActivity target) {
    // Searching the decor view covers the whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadIdCardActivity_ViewBinding(UploadIdCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has a different type, and the
    // message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvCard1 = Utils.findRequiredViewAsType(source, R.id.mIvCard1, "field 'mIvCard1'", ImageView.class);
    target.mIvCard2 = Utils.findRequiredViewAsType(source, R.id.mIvCard2, "field 'mIvCard2'", ImageView.class);
    target.mIvCard3 = Utils.findRequiredViewAsType(source, R.id.mIvCard3, "field 'mIvCard3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadIdCardActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvCard1 = null;
    target.mIvCard2 = null;
    target.mIvCard3 = null;
  }
}
