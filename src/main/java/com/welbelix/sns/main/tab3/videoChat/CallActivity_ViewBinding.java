/*
 * Binds CallActivity's views for ButterKnife: the constructor looks up each required view by id,
 * failing if one is missing or of the wrong type, and routes clicks on the accept and reject
 * buttons to onViewClicked. unbind reverses this by nulling every bound field and removing both
 * click listeners, so it may run only once per binding.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;
import com.youth.banner.Banner;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View mTvCallAcceptView;
  private View mTvCallRejectView;

  @UiThread
  public CallActivity_ViewBinding(CallActivity target) {
    // Binding against the window's decor view lets any view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.mTvTips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvCallAccept, "field 'mTvCallAccept' and method 'onViewClicked'");
    target.mTvCallAccept = Utils.castView(view, R.id.mTvCallAccept, "field 'mTvCallAccept'", TextView.class);
    mTvCallAcceptView = view;
    // The debouncing listener drops rapid repeated taps, which keeps a double tap from running
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCallReject, "field 'mTvCallReject' and method 'onViewClicked'");
    target.mTvCallReject = Utils.castView(view, R.id.mTvCallReject, "field 'mTvCallReject'", TextView.class);
    mTvCallRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvBg = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTips = null;
    target.mTvCallAccept = null;
    target.mTvCallReject = null;
    target.mTvPrice = null;
    target.mBanner = null;

    mTvCallAcceptView.setOnClickListener(null);
    mTvCallAcceptView = null;
    mTvCallRejectView.setOnClickListener(null);
    mTvCallRejectView = null;
  }
}
