/*
 * Connects a Mine_AFragment to the views under a given root view and routes their clicks back to
 * it, following the ButterKnife Unbinder contract. The constructor looks up 19 views into the
 * fragment's fields. It also attaches a debouncing click listener to 28 views, and every one of
 * them calls the fragment's single onViewClicked(View), so that method must tell the views apart
 * by id. Each clickable view is also kept in a field of this class so that unbind() can detach its
 * listener later. unbind() is the closing call: it clears the fragment's view fields and every
 * listener, and it may run only once.
 */
package com.welbelix.sns.main.tab4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;

public class Mine_AFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. It is non-null from construction until
   * unbind(), and its null value is how a second unbind() is detected.
   */
  private Mine_AFragment target;

  /**
   * This field and the 27 like it below each hold one view that got a click listener, kept only so
   * unbind() can remove that listener. Each is paired with one setOnClickListener call in the
   * constructor and one clear in unbind().
   */
  private View view7f09028d;

  private View view7f0902ac;

  private View view7f09024a;

  private View view7f09023d;

  private View view7f09023e;

  private View view7f090249;

  private View view7f090378;

  private View view7f0902ed;

  private View view7f0902a9;

  private View view7f090283;

  private View view7f090286;

  private View view7f090356;

  private View view7f0902bd;

  private View view7f090284;

  private View view7f090281;

  private View view7f0902b3;

  private View view7f0902b4;

  private View view7f090287;

  private View view7f090282;

  private View view7f0902b2;

  private View view7f090292;

  private View view7f0902a2;

  private View view7f0902a3;

  private View view7f09028c;

  private View view7f0902bc;

  private View view7f0902a1;

  private View view7f09028f;

  private View view7f0902b0;

  /**
   * Must run on the main thread, since it touches views. Every looked-up id must be found under
   * source; a missing id or a view of the wrong class throws an exception whose message includes
   * the description string, and fields assigned before that point stay set on the fragment.
   */
  @UiThread
  public Mine_AFragment_ViewBinding(final Mine_AFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup result can be cast into a fragment field and
    // also stored here before its listener is attached.
    View view;
    // Views the fragment only reads or updates, with no click handling; the string argument serves
    // only to name the field in a failure message.
    target.mTopView = Utils.findRequiredView(source, R.id.mTopView, "field 'mTopView'");
    // findRequiredViewAsType combines the lookup with a cast to the given class; for example,
    // mIvHead must be a CircleImageView in the layout.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvFans_num = Utils.findRequiredViewAsType(source, R.id.mTvFans_num, "field 'mTvFans_num'", TextView.class);
    target.mTvPerson_level = Utils.findRequiredViewAsType(source, R.id.mTvPerson_level, "field 'mTvPerson_level'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.mTvAttention, "field 'mTvAttention'", TextView.class);
    target.mTvMiBean = Utils.findRequiredViewAsType(source, R.id.mTvMiBean, "field 'mTvMiBean'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", CircleImageView.class);
    target.mIvLever = Utils.findRequiredViewAsType(source, R.id.mIvLever, "field 'mIvLever'", ImageView.class);
    target.mLayPerson1 = Utils.findRequiredViewAsType(source, R.id.mLayPerson1, "field 'mLayPerson1'", LinearLayout.class);
    target.mLayAnchor = Utils.findRequiredViewAsType(source, R.id.mLayAnchor, "field 'mLayAnchor'", LinearLayout.class);
    // From here to mTvAudio_price, 8 views are both assigned to a fragment field and made
    // clickable. The description names both, so a failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.mLayFans, "field 'mLayFans' and method 'onViewClicked'");
    // castView reuses the view already found instead of looking the id up a second time, and fails
    // if that view is not a LinearLayout.
    target.mLayFans = Utils.castView(view, R.id.mLayFans, "field 'mLayFans'", LinearLayout.class);
    view7f09028d = view;
    // DebouncingOnClickListener forwards to doClick but drops a repeat click that arrives before
    // the previous one has been handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method with the clicked view, so the
        // handler has to distinguish views by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayScore, "field 'mLayScore' and method 'onViewClicked'");
    target.mLayScore = Utils.castView(view, R.id.mLayScore, "field 'mLayScore'", LinearLayout.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDisturb_p, "field 'mIvDisturb_p' and method 'onViewClicked'");
    target.mIvDisturb_p = Utils.castView(view, R.id.mIvDisturb_p, "field 'mIvDisturb_p'", ImageView.class);
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvAllow_video, "field 'mIvAllow_video' and method 'onViewClicked'");
    target.mIvAllow_video = Utils.castView(view, R.id.mIvAllow_video, "field 'mIvAllow_video'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvAllow_voice, "field 'mIvAllow_voice' and method 'onViewClicked'");
    target.mIvAllow_voice = Utils.castView(view, R.id.mIvAllow_voice, "field 'mIvAllow_voice'", ImageView.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDisturb_a, "field 'mIvDisturb_a' and method 'onViewClicked'");
    target.mIvDisturb_a = Utils.castView(view, R.id.mIvDisturb_a, "field 'mIvDisturb_a'", ImageView.class);
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvVideo_price, "field 'mTvVideo_price' and method 'onViewClicked'");
    target.mTvVideo_price = Utils.castView(view, R.id.mTvVideo_price, "field 'mTvVideo_price'", TextView.class);
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAudio_price, "field 'mTvAudio_price' and method 'onViewClicked'");
    target.mTvAudio_price = Utils.castView(view, R.id.mTvAudio_price, "field 'mTvAudio_price'", TextView.class);
    view7f0902ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, 20 views only get a click listener. Nothing is assigned to the fragment, so it
    // reaches these views only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.mLayPerson, "method 'onViewClicked'");
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAttention, "method 'onViewClicked'");
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayBean, "method 'onViewClicked'");
    view7f090286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRecharge, "method 'onViewClicked'");
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayWaller, "method 'onViewClicked'");
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAuthentication, "method 'onViewClicked'");
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAnew, "method 'onViewClicked'");
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayShare, "method 'onViewClicked'");
    view7f0902b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayShare_Person, "method 'onViewClicked'");
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayBeauty, "method 'onViewClicked'");
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayAppointment, "method 'onViewClicked'");
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLaySetting, "method 'onViewClicked'");
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayImpression, "method 'onViewClicked'");
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayMyPhoto, "method 'onViewClicked'");
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayMyVideo, "method 'onViewClicked'");
    view7f0902a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayCollectVideo, "method 'onViewClicked'");
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayWall, "method 'onViewClicked'");
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayMyMiBeanList, "method 'onViewClicked'");
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayGiftArk, "method 'onViewClicked'");
    view7f09028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the 28 listener bindings. Any clickable view added after this also needs its own
    // field above and a matching clear in unbind(), or its view would keep holding a listener that
    // references the fragment.
    view = Utils.findRequiredView(source, R.id.mLayService, "method 'onViewClicked'");
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Mine_AFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, while the local copy keeps the fragment reachable for the resets below.
    this.target = null;

    // Drops the fragment's 19 view references so it holds no views once its layout is gone. The 20
    // listener-only views have no fragment field to clear.
    target.mTopView = null;
    target.mTvNickName = null;
    target.mTvFans_num = null;
    target.mTvPerson_level = null;
    target.mTvId = null;
    target.mTvAttention = null;
    target.mTvMiBean = null;
    target.mIvHead = null;
    target.mIvLever = null;
    target.mLayPerson1 = null;
    target.mLayAnchor = null;
    target.mLayFans = null;
    target.mLayScore = null;
    target.mIvDisturb_p = null;
    target.mIvAllow_video = null;
    target.mIvAllow_voice = null;
    target.mIvDisturb_a = null;
    target.mTvVideo_price = null;
    target.mTvAudio_price = null;

    // Detaching each listener breaks the chain from view to listener to fragment, since every
    // listener captured target. These fields are non-null here because the constructor set all 28
    // and any repeat call stops at the check above.
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f0902ed.setOnClickListener(null);
    view7f0902ed = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f090286.setOnClickListener(null);
    view7f090286 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f09028f.setOnClickListener(null);
    view7f09028f = null;
    // Last of the 28 clear-and-null pairs; each listener field added to the constructor needs its
    // own pair here.
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
  }
}
