package com.welbelix.sns.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates getLayoutId(); once the view exists it binds it, sets up the immersion
 * bar, the presenter with its view, then initViews and initListeners. The presenter may be null.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment {

    protected Context mContext;
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    /** Empty views for list adapters: a failed load, an empty result, no party. */
    protected View mErrorView;
    protected View mNoDataView;
    protected View mNoPartyView;

    private ProgressDialogHandler mProgressDialogHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mErrorView = BaseActivity.emptyView(mContext, "网络异常，点击重试");
        mNoDataView = BaseActivity.emptyView(mContext, "暂无数据");
        mNoPartyView = BaseActivity.emptyView(mContext, "暂无派对");
        initImmersionBar();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(createView());
        }
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * Only prepares mImmersionBar: the hosting activity owns the status bar unless a fragment
     * configures it and calls init() itself.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    public void hideSoftKeyBoard() {
        BaseActivity.hideSoftKeyBoard(mContext, getActivity() == null ? null : getActivity().getCurrentFocus());
    }

    public void initProgressDialog(ProgressCancelListener listener, boolean cancelable, String message) {
        mProgressDialogHandler = new ProgressDialogHandler(mContext, listener, cancelable, message);
    }

    public void showProgressDialog() {
        BaseActivity.send(mProgressDialogHandler, ProgressDialogHandler.SHOW_PROGRESS_DIALOG);
    }

    public void dismissProgressDialog() {
        BaseActivity.send(mProgressDialogHandler, ProgressDialogHandler.DISMISS_PROGRESS_DIALOG);
    }
}
