// Stand-in for the MonthPicker library (not served by the registry): a dialog with month and year wheels (or the year alone) that hands the picked month and year to the listener.
package com.whiteelephant.monthpicker

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

class MonthPickerDialog private constructor(private val dialog: AlertDialog) {

    fun interface OnDateSetListener {
        fun onDateSet(selectedMonth: Int, selectedYear: Int)
    }

    fun show() = dialog.show()

    class Builder(
        private val context: Context,
        private val listener: OnDateSetListener,
        private val year: Int,
        private val month: Int
    ) {
        private var yearOnly = false
        private var minYear = 1900
        private var maxYear = Calendar.getInstance().get(Calendar.YEAR)

        fun showYearOnly(): Builder {
            yearOnly = true
            return this
        }

        fun setYearRange(minYear: Int, maxYear: Int): Builder {
            this.minYear = minYear
            this.maxYear = maxYear
            return this
        }

        // The library draws its own month grid and year list; this stub builds the dialog from two
        // plain NumberPicker wheels (the year wheel alone after showYearOnly) with OK and Cancel
        // buttons.
        fun build(): MonthPickerDialog {
            val monthPicker = NumberPicker(context).apply {
                minValue = 0
                maxValue = 11
                displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
                value = month.coerceIn(0, 11)
            }
            val yearPicker = NumberPicker(context).apply {
                minValue = minYear
                maxValue = maxYear
                value = year.coerceIn(minYear, maxYear)
            }
            val wheels = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                if (!yearOnly) addView(monthPicker)
                addView(yearPicker)
            }
            val dialog = AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.onDateSet(monthPicker.value, yearPicker.value) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
            return MonthPickerDialog(dialog)
        }
    }
}
