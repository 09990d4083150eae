/*
 * Looks up each bound view of MuitChatRoomActivity by id and assigns it to the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given.
 */
package com.welbelix.sns.main.tab2.muitChatRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MuitChatRoomActivity_ViewBinding implements Unbinder {
  private MuitChatRoomActivity target;

  @UiThread
  public MuitChatRoomActivity_ViewBinding(MuitChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuitChatRoomActivity_ViewBinding(MuitChatRoomActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the stated class. A
    // layout that drops one of these ids therefore fails at bind time rather than at first use.
    target.mRlyWindow = Utils.findRequiredViewAsType(source, R.id.mRlyWindow, "field 'mRlyWindow'", RelativeLayout.class);
    target.mTvDisturb = Utils.findRequiredViewAsType(source, R.id.mTvDisturb, "field 'mTvDisturb'", TextView.class);
    target.mIvMute = Utils.findRequiredViewAsType(source, R.id.mIvMute, "field 'mIvMute'", ImageView.class);
    target.mLayInputBox = Utils.findRequiredViewAsType(source, R.id.mLayInputBox, "field 'mLayInputBox'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuitChatRoomActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to its views after unbinding.
    target.mRlyWindow = null;
    target.mTvDisturb = null;
    target.mIvMute = null;
    target.mLayInputBox = null;
    target.mEtContent = null;
    target.mRecyclerView = null;
  }
}
