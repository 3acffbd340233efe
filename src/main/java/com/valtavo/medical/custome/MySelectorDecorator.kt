/*
 * Hands one shared StateListDrawable to every day of a MaterialCalendarView. The calendar uses it
 * as each day's selection background, and the day's checked state picks which layer is drawn.
 */
package com.valtavo.medical.custome

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.valtavo.medical.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Marks the selected day of a MaterialCalendarView with a filled circle; other days stay clear.
 */
class MySelectorDecorator(context: Activity) : DayViewDecorator {
    private val selector = StateListDrawable()

    init {
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(ContextCompat.getColor(context, R.color.title_purple_714ec0))
        // A state list uses the first entry that fits, so the checked circle must be added before
        // the empty-state entry, which fits every state.
        selector.addState(intArrayOf(android.R.attr.state_checked), circle)
        selector.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Returning true for every day gives all days the same selector.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = true

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(selector)
    }
}
