/*
 * Looks up the three views DynamicFragment needs by id in its inflated layout, writes them into
 * its fields, and clears those fields again on unbind.
 */
package com.welbelix.sns.main.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.etZf = Utils.findRequiredViewAsType(source, R.id.et_Zf, "field 'etZf'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.audiencePlayRoot = Utils.findRequiredViewAsType(source, R.id.audience_play_root, "field 'audiencePlayRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etZf = null;
    target.recyView = null;
    target.audiencePlayRoot = null;
  }
}
