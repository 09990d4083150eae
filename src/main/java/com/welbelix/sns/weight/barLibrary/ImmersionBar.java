package com.welbelix.sns.weight.barLibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Immersive status bar: the content draws under a transparent status bar, a title bar gets the
 * status bar's height as extra top padding, and the status bar icons can be dark.
 */
public class ImmersionBar {

    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private Activity mActivity;
    private View mTitleBar;
    private View mStatusBarView;
    private boolean mDarkFont;
    private float mDarkAlpha;
    private boolean mFullScreen;
    private boolean mKeyboardEnable;
    private boolean mKitkatNavigationBar = true;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    /**
     * Dark status bar icons. Where the system cannot draw dark icons, the status bar is darkened by
     * alpha (0..1) instead so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = alpha;
        return this;
    }

    /** Also lets the content draw under the navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    /** Resizes the content when the soft keyboard opens. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** Whether the navigation bar is tinted on KitKat (4.4), where only translucent flags exist. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        mKitkatNavigationBar = enable;
        return this;
    }

    public void init() {
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (mFullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            int statusColor = Color.TRANSPARENT;
            if (mDarkFont) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    statusColor = Color.argb((int) (mDarkAlpha * 255), 0, 0, 0);
                }
            }
            window.setStatusBarColor(statusColor);
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mKitkatNavigationBar && mFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mTitleBar != null) {
            setTitleBar(mActivity, mTitleBar);
        }
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = getStatusBarHeight(mActivity);
                mStatusBarView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Moves the title bar's content below the status bar: adds the status bar height to its top
     * padding (and to a fixed height) once per view.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || PADDED.contains(view)) {
            return;
        }
        PADDED.add(view);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
