/*
 * Wires MineFragment to its inflated layout. The constructor looks up each view by id, stores the
 * views the fragment declares as fields, and gives every clickable view a listener that forwards
 * to onViewClicked. Each clickable view is also kept in a private field so unbind can detach its
 * listener later. unbind reverses all of this once, clearing the fragment's fields and the
 * listeners so the views no longer reach the fragment; a second call throws.
 */
package com.welbelix.sns.main.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own field is cleared
   * separately.
   */
  private View mIvOn_offView;

  private View mLayPersonView;

  private View mTvRechargeView;

  private View mLayWallerView;

  private View mLayAuthenticationView;

  private View mLayMyVideoView;

  private View mLayShareView;

  private View mLayBeautyView;

  private View mLayAppointmentView;

  private View mLaySettingView;

  /**
   * Must run on the UI thread after the layout with every listed id is inflated. A missing id
   * makes the lookup throw, and the quoted text names the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.mTopView, "field 'mTopView'");
    // mIvOn_off is both a field and a click target, so it is looked up once and the same view is
    // cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.mIvOn_off, "field 'mIvOn_off' and method 'onViewClicked'");
    target.mIvOn_off = Utils.castView(view, R.id.mIvOn_off, "field 'mIvOn_off'", ImageView.class);
    mIvOn_offView = view;
    // The debouncing listener ignores further clicks on any bound view until the main thread has
    // finished with the current one. This keeps a quick double tap from running onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are only read or written by the fragment and get no listener;
    // findRequiredViewAsType also checks that each view has the expected class.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvPerson_level = Utils.findRequiredViewAsType(source, R.id.mTvPerson_level, "field 'mTvPerson_level'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.mTvAttention, "field 'mTvAttention'", TextView.class);
    target.mTvMiBean = Utils.findRequiredViewAsType(source, R.id.mTvMiBean, "field 'mTvMiBean'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    // These layouts are click targets only. No fragment field is set, but each view is remembered
    // for unbind.
    view = Utils.findRequiredView(source, R.id.mLayPerson, "method 'onViewClicked'");
    mLayPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRecharge, "method 'onViewClicked'");
    mTvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayWaller, "method 'onViewClicked'");
    mLayWallerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAuthentication, "method 'onViewClicked'");
    mLayAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayMyVideo, "method 'onViewClicked'");
    mLayMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayShare, "method 'onViewClicked'");
    mLayShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayBeauty, "method 'onViewClicked'");
    mLayBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAppointment, "method 'onViewClicked'");
    mLayAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLaySetting, "method 'onViewClicked'");
    mLaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind is rejected instead of being repeated silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from touching views that belong to a destroyed
    // layout.
    target.mTopView = null;
    target.mIvOn_off = null;
    target.mTvNickName = null;
    target.mTvPerson_level = null;
    target.mTvId = null;
    target.mTvAttention = null;
    target.mTvMiBean = null;
    target.mIvHead = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    mIvOn_offView.setOnClickListener(null);
    mIvOn_offView = null;
    mLayPersonView.setOnClickListener(null);
    mLayPersonView = null;
    mTvRechargeView.setOnClickListener(null);
    mTvRechargeView = null;
    mLayWallerView.setOnClickListener(null);
    mLayWallerView = null;
    mLayAuthenticationView.setOnClickListener(null);
    mLayAuthenticationView = null;
    mLayMyVideoView.setOnClickListener(null);
    mLayMyVideoView = null;
    mLayShareView.setOnClickListener(null);
    mLayShareView = null;
    mLayBeautyView.setOnClickListener(null);
    mLayBeautyView = null;
    mLayAppointmentView.setOnClickListener(null);
    mLayAppointmentView = null;
    mLaySettingView.setOnClickListener(null);
    mLaySettingView = null;
  }
}
