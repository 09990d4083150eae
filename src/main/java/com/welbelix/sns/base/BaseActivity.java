/*
 * Base for screens with an optional presenter. onCreate registers the screen with
 * ActivityCollector, sets the layout, binds views, builds two empty-state views, sets up the
 * status bar and attaches the presenter to createView(). It then runs initViews, initListeners and
 * initData in that order. onDestroy detaches the presenter and unregisters the screen. The static
 * emptyView, hideSoftKeyBoard and send are shared with BaseFragment, and the progress dialog
 * responds only after initProgressDialog.
 */
package com.welbelix.sns.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.welbelix.sns.R;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Base screen: layout, view binding, immersion bar, presenter with its view, then
 * initViews, initListeners and initData. The presenter may be null.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity {

    protected Context mContext;
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    /** Empty views for list adapters: a failed load and an empty result. */
    protected View mErrorView;
    protected View mNoDataView;

    private ProgressDialogHandler mProgressDialogHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered so ActivityCollector.removeAllActivity can finish this screen; onDestroy
        // removes it again.
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        mErrorView = emptyView(this, "网络异常，点击重试");
        mNoDataView = emptyView(this, "暂无数据");
        // When a subclass returns false here, mImmersionBar stays null, so initTitleBar must not
        // be called.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The presenter gets its view before initViews, so the init methods can already start
            // requests that report back.
            mPresenter.attachView(createView());
        }
        initViews();
        initListeners();
        // initData runs last, so anything it loads finds the views and listeners already in place.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Detached first so replies that arrive late find mView null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Builds a full-size TextView with centred text, used as a list's empty view.
     */
    static View emptyView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    /**
     * The view handed to the presenter: by default this screen.
     */
    @SuppressWarnings("unchecked")
    public V createView() {
        // The cast is unchecked, so a subclass that does not implement V only fails later, where
        // the presenter uses the view.
        return (V) this;
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /** The layout's title bar (mToolbar, mTvTitle) with a grey back arrow that closes the screen. */
    protected void initTitleBar(String title) {
        // The layout needs R.id.mToolbar and R.id.mTvTitle, and mImmersionBar must already be set
        // by initImmersionBar.
        Toolbar toolbar = findViewById(R.id.mToolbar);
        mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        toolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.mTvTitle)).setText(title);
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * The bundle travels under the extra "bundle".
     */
    public void startActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // The target screen reads it back with getBundleExtra("bundle").
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, requestCode);
    }

    public void hideSoftKeyBoard() {
        hideSoftKeyBoard(this, getCurrentFocus());
    }

    /** Also serves BaseFragment. */
    static void hideSoftKeyBoard(Context context, View focus) {
        // With no focused view there is no keyboard to hide, so the method returns quietly.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void initProgressDialog(ProgressCancelListener listener, boolean cancelable, String message) {
        // Replaces any earlier handler, so the latest listener and message apply.
        mProgressDialogHandler = new ProgressDialogHandler(this, listener, cancelable, message);
    }

    public void showProgressDialog() {
        send(mProgressDialogHandler, ProgressDialogHandler.SHOW_PROGRESS_DIALOG);
    }

    public void dismissProgressDialog() {
        send(mProgressDialogHandler, ProgressDialogHandler.DISMISS_PROGRESS_DIALOG);
    }

    /** Shows or dismisses the dialog once initProgressDialog has made its handler; also serves BaseFragment. */
    static void send(ProgressDialogHandler handler, int what) {
        if (handler != null) {
            // The message is queued to the handler, so the dialog changes after this call returns
            // rather than during it.
            handler.obtainMessage(what).sendToTarget();
        }
    }
}
