// Stand-in for the PinLockView library (not served by the registry): a row of pinLength dots, filled for each digit keyed into the attached PinLockView.
package com.andrognito.pinlockview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class IndicatorDots @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var pinLength = 4
        set(value) {
            field = value
            updateDots(0)
        }

    init {
        gravity = Gravity.CENTER
        updateDots(0)
    }

    fun updateDots(filled: Int) {
        removeAllViews()
        val size = (14 * resources.displayMetrics.density).toInt()
        for (i in 0 until pinLength) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(size / 7 + 1, DOT_COLOR)
                setColor(if (i < filled) DOT_COLOR else 0)
            }
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    private companion object {
        const val DOT_COLOR = 0xFF319C88.toInt()
    }
}
