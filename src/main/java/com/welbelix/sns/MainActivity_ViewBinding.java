/*
 * Assigns MainActivity's five view fields from the layout by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument form takes
 * any root. A missing or wrongly typed view fails during construction in findRequiredViewAsType,
 * with the field named in the message.
 */
package com.welbelix.sns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbelix.sns.weight.pageNavigationView.NoTouchViewPager;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

/**
 * Fills the annotated view fields of MainActivity, in the form of the committed bindings.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is caught.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // setContentView must already have run, or no ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted string only labels the field in the exception when the view is missing.
    target.mRlyParty = Utils.findRequiredViewAsType(source, R.id.mRlyParty, "field 'mRlyParty'", RelativeLayout.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.mIvTip, "field 'mIvTip'", ImageView.class);
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    target.mPageNavigationView = Utils.findRequiredViewAsType(source, R.id.mPageNavigationView, "field 'mPageNavigationView'", PageNavigationView.class);
    target.mNoTouchViewPager = Utils.findRequiredViewAsType(source, R.id.mNoTouchViewPager, "field 'mNoTouchViewPager'", NoTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds views after unbinding.
    target.mRlyParty = null;
    target.mIvTip = null;
    target.fl_main = null;
    target.mPageNavigationView = null;
    target.mNoTouchViewPager = null;
  }
}
