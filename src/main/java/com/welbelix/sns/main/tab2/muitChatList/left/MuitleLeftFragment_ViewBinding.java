/*
 * Connects the fragment's five annotated view fields to the views in its inflated layout, and
 * clears them again on unbind. The constructor looks up each id in the given root view and casts
 * it to the field's type. unbind drops its fragment reference first, so a second call throws
 * IllegalStateException.
 */
package com.welbelix.sns.main.tab2.muitChatList.left;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;

public class MuitleLeftFragment_ViewBinding implements Unbinder {
    private MuitleLeftFragment target;


    @UiThread
    public MuitleLeftFragment_ViewBinding(MuitleLeftFragment target, View view) {
        this.target = target;

        // Each lookup is required. The description string names the field in the failure raised
        // when the id is missing or has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(view, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTv1 = Utils.findRequiredViewAsType(view, R.id.mTv1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(view, R.id.mTv2, "field 'mTv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MuitleLeftFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields is what makes a repeated unbind fail in the
        // check above.
        this.target = null;

        target.mToolbar = null;
        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mTv1 = null;
        target.mTv2 = null;
    }
}
