/*
 * Binds UserDetailDialog's view fields from a source view and later releases them. The constructor
 * looks up each view by id and casts it, and unbind sets every bound field back to null. Each
 * binding is unbound once; a second unbind throws.
 */
package com.welbelix.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.sns.weight.CircleImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

/**
 * Fills the annotated view fields of UserDetailDialog, in the form of the committed bindings.
 */
public class UserDetailDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private UserDetailDialog target;

  /**
   * Must run on the UI thread, once source holds the inflated layout that contains every id below.
   */
  @UiThread
  public UserDetailDialog_ViewBinding(UserDetailDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException naming the quoted field when the
    // id is absent or the view has another type. The head picture must be a CircleImageView.
    target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHeadPic'", CircleImageView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvMiTick = Utils.findRequiredViewAsType(source, R.id.tv_mi_tick, "field 'tvMiTick'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivGz = Utils.findRequiredViewAsType(source, R.id.iv_gz, "field 'ivGz'", ImageView.class);
    // ibVideo must be an ImageButton and ly_btn a LinearLayout, or binding fails at this point.
    target.ibVideo = Utils.findRequiredViewAsType(source, R.id.ib_video, "field 'ibVideo'", ImageButton.class);
    target.ly_btn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'ly_btn'", LinearLayout.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailDialog target = this.target;
    // A second unbind lands here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the dialog object lives on. Touching
    // them after unbind would dereference null.
    target.ivHeadPic = null;
    target.ivHome = null;
    target.tvSignText = null;
    target.tvSign = null;
    target.tvParty = null;
    target.ivLevel = null;
    target.tvNickname = null;
    target.ivGender = null;
    target.tvUserId = null;
    target.tvCity = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.tvMiTick = null;
    target.ivClose = null;
    target.ivGz = null;
    target.ibVideo = null;
    target.ly_btn = null;
    target.tvConsume = null;
  }
}
