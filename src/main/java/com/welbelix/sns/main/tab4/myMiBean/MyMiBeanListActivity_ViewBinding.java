/*
 * Binds four views of MyMiBeanListActivity to its fields by resource id, and clears those fields
 * again on unbind. The one-argument constructor looks the views up in the window's decor view, so
 * the activity's layout must be set before binding.
 */
package com.welbelix.sns.main.tab4.myMiBean;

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

public class MyMiBeanListActivity_ViewBinding implements Unbinder {
    private MyMiBeanListActivity target;

    @UiThread
    public MyMiBeanListActivity_ViewBinding(MyMiBeanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMiBeanListActivity_ViewBinding(MyMiBeanListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, so the layout
        // must contain all four ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMiBeanListActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
