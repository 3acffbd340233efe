package com.valtavo.medical.custome

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager for use inside a vertical list: once a horizontal drag starts, the parent given to
 * setView no longer takes the gesture, so the list does not scroll under the pager.
 */
class CustomViewPager : ViewPager {
    private var mParent: ViewParent? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setView(view: ViewParent?) {
        mParent = view
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val dragging = super.onInterceptTouchEvent(ev)
        if (dragging) mParent?.requestDisallowInterceptTouchEvent(true)
        return dragging
    }
}
