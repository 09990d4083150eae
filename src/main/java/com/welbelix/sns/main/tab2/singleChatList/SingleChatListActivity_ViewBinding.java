/*
 * Finds SingleChatListActivity's toolbar, two tab labels and pager by id and stores them in its
 * fields, and unbind later sets them back to null. Each required lookup throws if its view is
 * missing or is of another class.
 */
package com.welbelix.sns.main.tab2.singleChatList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class SingleChatListActivity_ViewBinding implements Unbinder {
  private SingleChatListActivity target;

  @UiThread
  public SingleChatListActivity_ViewBinding(SingleChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatListActivity_ViewBinding(SingleChatListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.mTvLeft, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs after unbind must
    // not use them.
    target.mToolbar = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.viewPager = null;
  }
}
