/*
 * Both touch paths check one flag, so a disabled pager neither takes touches from its child views
 * nor drags; pages still change when code sets them.
 */
package com.welbelix.sns.kotlin.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager whose swiping can be switched off with setIsScroll(false).
 */
class DynamicViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var isScroll = true

    fun setIsScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The flag is checked before super, so no drag ever starts while swiping is off.
        return isScroll && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isScroll && super.onTouchEvent(ev)
    }
}
