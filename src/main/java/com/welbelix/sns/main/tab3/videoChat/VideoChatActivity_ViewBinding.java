/*
 * Wires the views of a VideoChatActivity layout into the activity's fields, and clears them again
 * later. The constructor looks up each view by resource id inside a source view and casts it to
 * the field's type. unbind later sets the same fields back to null. unbind may run only once per
 * binding, and the activity must not use these fields after it.
 */
package com.welbelix.sns.main.tab3.videoChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.kotlin.widget.DiceView;
import com.welbelix.sns.weight.CircleImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private VideoChatActivity target;

  @UiThread
  public VideoChatActivity_ViewBinding(VideoChatActivity target) {
    // Without an explicit source, the window's decor view is searched, so every id below must
    // exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChatActivity_ViewBinding(VideoChatActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is not found
    // or the view has another type; the quoted text names the field in that error. All 25 fields
    // are assigned in this fixed order, so a missing view stops binding partway through.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", Chronometer.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mIvJingyin = Utils.findRequiredViewAsType(source, R.id.mIvJingyin, "field 'mIvJingyin'", ImageView.class);
    target.mLaySend = Utils.findRequiredViewAsType(source, R.id.mLaySend, "field 'mLaySend'", LinearLayout.class);
    target.mTvChange_camera = Utils.findRequiredViewAsType(source, R.id.mTvChange_camera, "field 'mTvChange_camera'", ImageView.class);
    // Field names do not always follow the ids: trtc_tc_cloud_view binds mVideoView,
    // trtc_tc_cloud_view1 binds mVideoView_window, dice_view binds diceView, and tv_dice binds the
    // ImageView ivDice. Renaming an id therefore means editing this mapping.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.trtc_tc_cloud_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mVideoView_window = Utils.findRequiredViewAsType(source, R.id.trtc_tc_cloud_view1, "field 'mVideoView_window'", TXCloudVideoView.class);
    target.diceView = Utils.findRequiredViewAsType(source, R.id.dice_view, "field 'diceView'", DiceView.class);
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
    target.ivDice = Utils.findRequiredViewAsType(source, R.id.tv_dice, "field 'ivDice'", ImageView.class);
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

  @Override
  @CallSuper
  public void unbind() {
    VideoChatActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared first. The local copy keeps the activity reachable for the
    // field resets below.
    this.target = null;

    // Every field set in the constructor is reset here so the views can be released with the
    // layout. A field added above needs a matching line here.
    target.mToolbar = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mIvHead = null;
    target.mIvJingyin = null;
    target.mLaySend = null;
    target.mTvChange_camera = null;
    target.mVideoView = null;
    target.mVideoView_window = null;
    target.diceView = null;
    target.ivLink = null;
    target.ivDice = null;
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
