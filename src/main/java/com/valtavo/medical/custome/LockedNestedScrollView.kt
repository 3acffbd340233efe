/*
 * Gates NestedScrollView's two touch hooks on one flag: each checks the flag first and calls the
 * parent class only while scrolling is enabled.
 */
package com.valtavo.medical.custome

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose touch scrolling can be switched off. scrollTo from code still moves it.
 */
class LockedNestedScrollView : NestedScrollView {
    private var scrollingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, this returns false without calling super, so the view neither takes the
        // gesture from its children nor starts a drag.
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false here leaves the touch unconsumed, so it goes back up to the parent
        // views.
        return scrollingEnabled && super.onTouchEvent(ev)
    }
}
