/*
 * Wires a VideoDetailsFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each view by resource id inside the source view, casts it to the
 * field's type and stores it on the target. Thirteen of those views also get a click listener that
 * forwards to the target's single onViewClicked handler. Each clickable view is also kept in a
 * field here, so that unbind can detach its listener after clearing the target's fields. unbind
 * works once per instance; a second call throws.
 */
package com.welbelix.sns.main.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements Butterknife's Unbinder, so the owner keeps this object and calls unbind when the
 * fragment's views go away.
 */
public class VideoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value is how unbind detects
   * that bindings were already cleared.
   */
  private VideoDetailsFragment target;

  /**
   * Each of these thirteen fields keeps the exact View that received a click listener, because
   * unbind must call setOnClickListener(null) on the same instance after the target's fields are
   * gone.
   */
  private View layUserClickView;
  private View ivLikeClickView;
  private View ivShareClickView;
  private View ivGiveGiftClickView;
  private View ivVideoCallClickView;
  private View layHeadClickView;
  private View ivGoBlackClickView;
  private View tvCancelClickView;
  private View ivCloseGiftClickView;
  private View tvBeanBalanceClickView;
  private View tvSendNumClickView;
  private View tvSendClickView;
  private View lyGzClickView;

  /**
   * Precondition: source must contain every id used below. Butterknife's required lookups throw
   * when an id is absent or the view has the wrong type, with the quoted description naming the
   * field in the message.
   */
  @UiThread
  public VideoDetailsFragment_ViewBinding(final VideoDetailsFragment target, View source) {
    this.target = target;

    // Reused local holding the current clickable view between lookup, cast, storage and listener
    // setup.
    View view;
    // A lookup and a cast in one call, used for views that only need a field and no listener.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.mTvColor, "field 'mTvColor'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    // For clickable views the lookup and the cast are separate calls, so the uncast View can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mLayUser, "field 'mLayUser' and method 'onViewClicked'");
    target.mLayUser = Utils.castView(view, R.id.mLayUser, "field 'mLayUser'", LinearLayout.class);
    // Stored before the listener is attached; unbind relies on this field being non-null for every
    // clickable view.
    layUserClickView = view;
    // DebouncingOnClickListener uses one enable flag shared by all its instances, so after one
    // click, further clicks on any of these views are dropped until the flag is reset on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view routes to the same handler with the clicked View, so the fragment
        // has to tell the buttons apart by id; a new button needs a matching case there.
        target.onViewClicked(clicked);
      }
    });
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.mTvRemarks, "field 'mTvRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvLike, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = Utils.castView(view, R.id.mIvLike, "field 'mIvLike'", ImageView.class);
    ivLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.mTvLike_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvViewNum = Utils.findRequiredViewAsType(source, R.id.mTvView_num, "field 'mTvViewNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.mTvPost_num, "field 'mTvPostNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvGive_gift, "field 'mIvGiveGift' and method 'onViewClicked'");
    // Cast to TextView rather than ImageView, so the layout element for this id must be a TextView
    // or a subclass of it, or the cast throws.
    target.mIvGiveGift = Utils.castView(view, R.id.mIvGive_gift, "field 'mIvGiveGift'", TextView.class);
    ivGiveGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvVideo_call, "field 'mIvVideoCall' and method 'onViewClicked'");
    // Also cast to TextView; changing the layout element's type requires changing the field's
    // declared type as well.
    target.mIvVideoCall = Utils.castView(view, R.id.mIvVideo_call, "field 'mIvVideoCall'", TextView.class);
    ivVideoCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.mIvHint, "field 'mIvHint'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLayHead, "field 'mLayHead' and method 'onViewClicked'");
    target.mLayHead = Utils.castView(view, R.id.mLayHead, "field 'mLayHead'", LinearLayout.class);
    layHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvGoBlack, "field 'mIvGoBlack' and method 'onViewClicked'");
    target.mIvGoBlack = Utils.castView(view, R.id.mIvGoBlack, "field 'mIvGoBlack'", ImageButton.class);
    ivGoBlackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mWindowRecyclerView = Utils.findRequiredViewAsType(source, R.id.mWindowRecyclerView, "field 'mWindowRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The report-window container; its cancel button above is one of the clickable views.
    target.mRlyReportWindow = Utils.findRequiredViewAsType(source, R.id.mRlyReportWindow, "field 'mRlyReportWindow'", RelativeLayout.class);
    target.mIvSendGiftHead = Utils.findRequiredViewAsType(source, R.id.mIvSendGift_head, "field 'mIvSendGiftHead'", CircleImageView.class);
    target.mTvNickNameGift = Utils.findRequiredViewAsType(source, R.id.mTvNickName_gift, "field 'mTvNickNameGift'", TextView.class);
    target.mTvNameGift = Utils.findRequiredViewAsType(source, R.id.mTvName_gift, "field 'mTvNameGift'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.mIvGift, "field 'mIvGift'", ImageView.class);
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.mTvGift_num, "field 'mTvGiftNum'", TextView.class);
    target.mLayGiftAnimation = Utils.findRequiredViewAsType(source, R.id.mLayGift_animation, "field 'mLayGiftAnimation'", LinearLayout.class);
    // The id spells Close_Gift with a capital G, which differs from the other gift ids; the lookup
    // must match the layout's spelling exactly.
    view = Utils.findRequiredView(source, R.id.mIvClose_Gift, "field 'mIvCloseGift' and method 'onViewClicked'");
    target.mIvCloseGift = Utils.castView(view, R.id.mIvClose_Gift, "field 'mIvCloseGift'", ImageView.class);
    ivCloseGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The ViewPager and the dot row are bound as plain fields with no listener here; any
    // page-change handling has to be attached by the fragment.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvBean_balance, "field 'mTvBeanBalance' and method 'onViewClicked'");
    target.mTvBeanBalance = Utils.castView(view, R.id.mTvBean_balance, "field 'mTvBeanBalance'", TextView.class);
    tvBeanBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSend_num, "field 'mTvSendNum' and method 'onViewClicked'");
    target.mTvSendNum = Utils.castView(view, R.id.mTvSend_num, "field 'mTvSendNum'", TextView.class);
    tvSendNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.mTvSend, "field 'mTvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The EditText only receives a field; text changes are not observed by this binding.
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.mEtNum, "field 'mEtNum'", EditText.class);
    target.mRecyclerViewNum = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_num, "field 'mRecyclerViewNum'", RecyclerView.class);
    target.mLayNum = Utils.findRequiredViewAsType(source, R.id.mLayNum, "field 'mLayNum'", LinearLayout.class);
    target.mLaySendGift = Utils.findRequiredViewAsType(source, R.id.mLaySendGift, "field 'mLaySendGift'", RelativeLayout.class);
    target.mSVGAImageview = Utils.findRequiredViewAsType(source, R.id.mSVGAImageview, "field 'mSVGAImageview'", SVGAImageView.class);
    // The image inside ly_gz; only the enclosing layout below gets the click listener, so taps on
    // the image reach the handler through its parent.
    target.ivGz = Utils.findRequiredViewAsType(source, R.id.iv_gz, "field 'ivGz'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_gz, "field 'lyGz' and method 'onViewClicked'");
    target.lyGz = Utils.castView(view, R.id.ly_gz, "field 'lyGz'", LinearLayout.class);
    lyGzClickView = view;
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
    // Copied to a local first so that the instance field can be nulled right away while the fields
    // are still cleared through the local.
    VideoDetailsFragment target = this.target;
    // Guards against a second call: because target is nulled next, calling unbind twice always
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its view hierarchy is
    // destroyed; code that touches these fields after unbind will find null.
    target.videoplayer = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvColor = null;
    target.mTvStatus = null;
    target.mLayUser = null;
    target.mTvRemarks = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mTvViewNum = null;
    target.mIvShare = null;
    target.mTvPostNum = null;
    target.mIvGiveGift = null;
    target.mIvVideoCall = null;
    target.mIvHint = null;
    target.mRecyclerView = null;
    target.mLayHead = null;
    target.mIvGoBlack = null;
    target.mToolbar = null;
    target.mWindowRecyclerView = null;
    target.mTvCancel = null;
    target.mRlyReportWindow = null;
    target.mIvSendGiftHead = null;
    target.mTvNickNameGift = null;
    target.mTvNameGift = null;
    target.mIvGift = null;
    target.mTvGiftNum = null;
    target.mLayGiftAnimation = null;
    target.mIvCloseGift = null;
    target.viewpager = null;
    target.llDot = null;
    target.mTvBeanBalance = null;
    target.mTvSendNum = null;
    target.mTvSend = null;
    target.mEtNum = null;
    target.mRecyclerViewNum = null;
    target.mLayNum = null;
    target.mLaySendGift = null;
    target.mSVGAImageview = null;
    target.ivGz = null;
    target.lyGz = null;

    // The anonymous listeners capture the target, so detaching them stops the views from keeping
    // the fragment reachable. These calls do not null-check because the constructor assigned all
    // thirteen fields.
    layUserClickView.setOnClickListener(null);
    layUserClickView = null;
    ivLikeClickView.setOnClickListener(null);
    ivLikeClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    ivGiveGiftClickView.setOnClickListener(null);
    ivGiveGiftClickView = null;
    ivVideoCallClickView.setOnClickListener(null);
    ivVideoCallClickView = null;
    layHeadClickView.setOnClickListener(null);
    layHeadClickView = null;
    ivGoBlackClickView.setOnClickListener(null);
    ivGoBlackClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    ivCloseGiftClickView.setOnClickListener(null);
    ivCloseGiftClickView = null;
    tvBeanBalanceClickView.setOnClickListener(null);
    tvBeanBalanceClickView = null;
    tvSendNumClickView.setOnClickListener(null);
    tvSendNumClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    lyGzClickView.setOnClickListener(null);
    lyGzClickView = null;
  }
}
