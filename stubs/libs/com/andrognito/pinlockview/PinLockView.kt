// Stand-in for the PinLockView library (not served by the registry): a 0-9 keypad with a delete key that collects a PIN of pinLength digits, tells its listener and fills the attached dots.
package com.andrognito.pinlockview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * This stub ignores XML attributes, so a pinLength set in a layout has no effect, while
 * PinLockView reads it.
 */
class PinLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Changing pinLength leaves the attached dots as they are, unlike PinLockView, which passes
     * the new length on to its IndicatorDots.
     */
    var pinLength = 4
    private val pin = StringBuilder()
    private var pinLockListener: PinLockListener? = null
    private var indicatorDots: IndicatorDots? = null

    init {
        orientation = VERTICAL
        for (row in listOf("123", "456", "789", " 0<")) {
            val line = LinearLayout(context)
            for (key in row) {
                line.addView(keyView(key), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun keyView(key: Char): View = when (key) {
        ' ' -> View(context)
        '<' -> Button(context).apply {
            text = "\u232B"
            setOnClickListener { deleteDigit() }
        }
        else -> Button(context).apply {
            text = key.toString()
            setOnClickListener { addDigit(key) }
        }
    }

    fun setPinLockListener(listener: PinLockListener?) {
        pinLockListener = listener
    }

    fun attachIndicatorDots(dots: IndicatorDots) {
        indicatorDots = dots
        dots.pinLength = pinLength
        dots.updateDots(pin.length)
    }

    fun resetPinLockView() {
        pin.setLength(0)
        indicatorDots?.updateDots(0)
    }

    private fun addDigit(digit: Char) {
        if (pin.length >= pinLength) return
        pin.append(digit)
        indicatorDots?.updateDots(pin.length)
        if (pin.length == pinLength) {
            pinLockListener?.onComplete(pin.toString())
        } else {
            pinLockListener?.onPinChange(pin.length, pin.toString())
        }
    }

    private fun deleteDigit() {
        if (pin.isEmpty()) return
        pin.deleteCharAt(pin.length - 1)
        indicatorDots?.updateDots(pin.length)
        if (pin.isEmpty()) {
            pinLockListener?.onEmpty()
        } else {
            pinLockListener?.onPinChange(pin.length, pin.toString())
        }
    }
}
