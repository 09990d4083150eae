/*
 * Base for pages of a view pager. Each page inflates a layout and runs initView once the view
 * exists, but loadData waits until the page is both created and visible to the user.
 * onViewCreated, setUserVisibleHint and onDestroyView share two flags, and these let the load run
 * once per view.
 */
package com.welbelix.sns.main.tab1;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the full-screen video pager: inflates getLayoutId(), runs initView() once the
 * subclass has bound the view, and loadData() once per view, when the page is first visible.
 */
public abstract class BaseVideoFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context context;

    /**
     * isViewCreated blocks loading before a view exists, because setUserVisibleHint can arrive
     * before onCreateView; isLoaded limits loadData to one call per view.
     */
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags makes a recreated view load its data again the next time it becomes
        // visible.
        isViewCreated = false;
        isLoaded = false;
        super.onDestroyView();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadData();
        }
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    protected void loadData() {
    }
}
