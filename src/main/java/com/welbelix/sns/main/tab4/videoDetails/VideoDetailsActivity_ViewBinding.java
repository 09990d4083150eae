/*
 * Binds the video detail screen's view fields with ButterKnife. The constructor looks up each view
 * by id inside a source view and assigns it to the matching field of the activity, and unbind sets
 * those fields back to null. Utils.findRequiredViewAsType throws when an id is absent from the
 * source or the view is not of the requested class, and it names the field in the message. The
 * one-argument constructor searches the window's decor view, so it only works once the activity
 * has set its content view. unbind works once per binding, and a second call throws.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private VideoDetailsActivity target;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    // The third argument is only the description used in the exception when the view is missing or
    // has the wrong class; the last argument sets the cast.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvGoBlack = Utils.findRequiredViewAsType(source, R.id.mIvGoBlack, "field 'mIvGoBlack'", ImageView.class);
    target.mLayHead = Utils.findRequiredViewAsType(source, R.id.mLayHead, "field 'mLayHead'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.mTvRemarks, "field 'mTvRemarks'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.mIvLike, "field 'mIvLike'", ImageView.class);
    target.mTvLike_num = Utils.findRequiredViewAsType(source, R.id.mTvLike_num, "field 'mTvLike_num'", TextView.class);
    target.mTvView_num = Utils.findRequiredViewAsType(source, R.id.mTvView_num, "field 'mTvView_num'", TextView.class);
    target.mTvPost_num = Utils.findRequiredViewAsType(source, R.id.mTvPost_num, "field 'mTvPost_num'", TextView.class);
    // Bound as TextView even though the field name starts with Iv, so the layout view with this id
    // must be a TextView or a subclass of it, or the lookup throws.
    target.mIvGive_gift = Utils.findRequiredViewAsType(source, R.id.mIvGive_gift, "field 'mIvGive_gift'", TextView.class);
    target.mIvVideo_call = Utils.findRequiredViewAsType(source, R.id.mIvVideo_call, "field 'mIvVideo_call'", TextView.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.mIvHint, "field 'mIvHint'", ImageView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.mRlyReportWindow = Utils.findRequiredViewAsType(source, R.id.mRlyReportWindow, "field 'mRlyReportWindow'", RelativeLayout.class);
    target.mWindowRecyclerView = Utils.findRequiredViewAsType(source, R.id.mWindowRecyclerView, "field 'mWindowRecyclerView'", RecyclerView.class);
    target.mLaySendGift = Utils.findRequiredViewAsType(source, R.id.mLaySendGift, "field 'mLaySendGift'", RelativeLayout.class);
    target.mTvBean_balance = Utils.findRequiredViewAsType(source, R.id.mTvBean_balance, "field 'mTvBean_balance'", TextView.class);
    target.mTvSend_num = Utils.findRequiredViewAsType(source, R.id.mTvSend_num, "field 'mTvSend_num'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.mTvSend, "field 'mTvSend'", TextView.class);
    target.mLayNum = Utils.findRequiredViewAsType(source, R.id.mLayNum, "field 'mLayNum'", LinearLayout.class);
    target.mRecyclerView_num = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_num, "field 'mRecyclerView_num'", RecyclerView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.mEtNum, "field 'mEtNum'", EditText.class);
    target.mLayGift_animation = Utils.findRequiredViewAsType(source, R.id.mLayGift_animation, "field 'mLayGift_animation'", LinearLayout.class);
    target.mIvSendGift_head = Utils.findRequiredViewAsType(source, R.id.mIvSendGift_head, "field 'mIvSendGift_head'", CircleImageView.class);
    target.mTvNickName_gift = Utils.findRequiredViewAsType(source, R.id.mTvNickName_gift, "field 'mTvNickName_gift'", TextView.class);
    target.mTvName_gift = Utils.findRequiredViewAsType(source, R.id.mTvName_gift, "field 'mTvName_gift'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.mIvGift, "field 'mIvGift'", ImageView.class);
    target.mTvGift_num = Utils.findRequiredViewAsType(source, R.id.mTvGift_num, "field 'mTvGift_num'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this method so the fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // Guards against a repeated unbind, since target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the torn-down view tree; code must
    // not read these fields after unbind.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mIvGoBlack = null;
    target.mLayHead = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvStatus = null;
    target.mTvRemarks = null;
    target.mIvLike = null;
    target.mTvLike_num = null;
    target.mTvView_num = null;
    target.mTvPost_num = null;
    target.mIvGive_gift = null;
    target.mIvVideo_call = null;
    target.mIvHint = null;
    target.videoplayer = null;
    target.mRlyReportWindow = null;
    target.mWindowRecyclerView = null;
    target.mLaySendGift = null;
    target.mTvBean_balance = null;
    target.mTvSend_num = null;
    target.mTvSend = null;
    target.mLayNum = null;
    target.mRecyclerView_num = null;
    target.mEtNum = null;
    target.mLayGift_animation = null;
    target.mIvSendGift_head = null;
    target.mTvNickName_gift = null;
    target.mTvName_gift = null;
    target.mIvGift = null;
    target.mTvGift_num = null;
  }
}
