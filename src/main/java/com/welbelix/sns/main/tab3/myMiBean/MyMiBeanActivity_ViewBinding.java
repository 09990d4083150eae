/*
 * Binds the activity's four view fields by id through ButterKnife, searching the window's decor
 * view unless another root is given. unbind sets the fields back to null. A lookup fails when an
 * id is missing or its view has another type.
 */
package com.welbelix.sns.main.tab3.myMiBean;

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

public class MyMiBeanActivity_ViewBinding implements Unbinder {
    private MyMiBeanActivity target;

    @UiThread
    public MyMiBeanActivity_ViewBinding(MyMiBeanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMiBeanActivity_ViewBinding(MyMiBeanActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMiBeanActivity target = this.target;
        // unbind may run only once, because the first call clears target and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
