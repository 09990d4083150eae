// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): wraps one content
// view. Pulling down while the content is at its top shows a header and, released far enough,
// refreshes; pulling up while it is at its end (with load-more enabled) shows a footer and loads
// more; with auto load-more any pull up at the end loads at once. The footer stays until
// finishLoadMore, the header until finishRefresh. A ViewPager content counts as at its top on its
// first page and at its end on its last page.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTrigger;

    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private int mState = IDLE;
    private float mDownX;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = indicator(context, Gravity.TOP);
        mFooter = indicator(context, Gravity.BOTTOM);
    }

    /**
     * The header and footer are fixed grey text lines; the library draws them with header and
     * footer components that can be set on the layout.
     */
    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, gravity));
        return view;
    }

    /** The wrapped view: the child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
            animateTo(0);
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            animateTo(0);
        }
        return this;
    }

    private boolean canContentScroll(int direction) {
        View content = content();
        if (content instanceof ViewPager) {
            ViewPager pager = (ViewPager) content;
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            return direction < 0 ? pager.getCurrentItem() > 0 : pager.getCurrentItem() < count - 1;
        }
        return content != null && content.canScrollVertically(direction);
    }

    /** A vertical move past the slop starts a pull when the content cannot scroll that way. */
    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && !canContentScroll(-1)) {
                mState = PULL_DOWN;
            } else if (dy < 0 && mEnableLoadMore && !canContentScroll(1)) {
                mState = PULL_UP;
            }
            if (mState != IDLE) {
                mDownY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null || mState == REFRESHING || mState == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = IDLE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mState == IDLE && startPull(ev);
            default:
                return false;
        }
    }

    /** Also gets the whole gesture when no child takes the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING || mState == LOADING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = IDLE;
                return content() != null;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE && !startPull(ev)) {
                    return true;
                }
                float dy = (ev.getY() - mDownY) / 2;
                setOffset(mState == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                // Auto load-more here still needs a pull past the slop at the content's end; the
                // library's auto load-more starts loading by itself once the content is scrolled
                // to its end, without a pull.
                if (mState == PULL_UP && mEnableAutoLoadMore && dy < 0) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN && mOffset >= mTrigger) {
                    mState = REFRESHING;
                    mHeader.setText("正在刷新...");
                    animateTo(mTrigger);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mState == PULL_UP && -mOffset >= mTrigger) {
                    startLoadMore();
                } else if (mState != IDLE) {
                    mState = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        mFooter.setText("正在加载...");
        animateTo(-mTrigger);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        mHeader.setTranslationY(offset - mTrigger);
        mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        mFooter.setTranslationY(offset + mTrigger);
        if (mState == PULL_DOWN) {
            mHeader.setText(offset >= mTrigger ? "释放立即刷新" : "下拉可以刷新");
        } else if (mState == PULL_UP) {
            mFooter.setText(-offset >= mTrigger ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
