/*
 * Assigns SearchActivity's five @BindView fields from views found in the layout, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.welbelix.sns.main.tab1.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the declared class. The quoted
    // field name goes into the failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayNoSearch = Utils.findRequiredViewAsType(source, R.id.mLayNoSearch, "field 'mLayNoSearch'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSearchRecyclerView, "field 'mSearchRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here instead of clearing a
    // reused activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayNoSearch = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mSearchRecyclerView = null;
  }
}
