/*
 * Holds the options fixed by its Builder and applies them to a TextView. addReadMoreTo sets short
 * text unchanged; otherwise showLess and showMore replace each other's text, and each appends a
 * clickable label whose tap calls the other. LinkMovementMethod is set so the ClickableSpan
 * receives taps.
 */
package com.valtavo.medical.custome

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Shortens a text to its first characters followed by a "more" label. Tapping the label shows the
 * whole text followed by a "less" label, which shortens it again.
 */
class ReadMoreOption private constructor(builder: Builder) {
    /**
     * The values are copied once from the builder, so changing the builder after build does not
     * affect this instance.
     */
    private val textLength = builder.textLength
    private val moreLabel = builder.moreLabel
    private val lessLabel = builder.lessLabel
    private val moreLabelColor = builder.moreLabelColor
    private val lessLabelColor = builder.lessLabelColor
    private val labelUnderLine = builder.labelUnderLine
    private val expandAnimation = builder.expandAnimation

    fun addReadMoreTo(textView: TextView, text: CharSequence) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Text no longer than textLength is set unchanged with no label: with the default 100, a
        // 100-character text gets no label and a 101-character text is cut.
        if (text.length <= textLength) {
            textView.text = text
            return
        }
        showLess(textView, text)
    }

    private fun showLess(textView: TextView, text: CharSequence) {
        // Keeps characters 0 to textLength - 1, so with 100 a 250-character text shows 100
        // characters, then "... " and the more label; textLength must not be negative.
        val shown = SpannableStringBuilder(text.subSequence(0, textLength)).append("... ")
        appendLabel(shown, moreLabel, moreLabelColor) { showMore(textView, text) }
        setAnimated(textView, shown)
    }

    private fun showMore(textView: TextView, text: CharSequence) {
        // Each time it starts from the full original text, so the less label is never appended to
        // the shortened version.
        val shown = SpannableStringBuilder(text).append(" ")
        appendLabel(shown, lessLabel, lessLabelColor) { showLess(textView, text) }
        setAnimated(textView, shown)
    }

    private fun appendLabel(shown: SpannableStringBuilder, label: String, color: Int, onClick: () -> Unit) {
        // The span covers only the label, from the old end to the new end, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of it.
        val start = shown.length
        shown.append(label)
        shown.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = labelUnderLine
                ds.color = color
            }
        }, start, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setAnimated(textView: TextView, shown: CharSequence) {
        val parent = textView.parent
        // The transition must begin before the text changes, so it captures the old layout and
        // animates to the new one; without a ViewGroup parent the text simply changes.
        if (expandAnimation && parent is ViewGroup) TransitionManager.beginDelayedTransition(parent)
        textView.text = shown
    }

    class Builder(context: Context) {
        internal var textLength = 100
        internal var moreLabel = "more"
        internal var lessLabel = "less"
        /**
         * Colours are ARGB ints used as given, and 0 is fully transparent.
         */
        internal var moreLabelColor = 0
        internal var lessLabelColor = 0
        internal var labelUnderLine = false
        internal var expandAnimation = false

        // Only TYPE_CHARACTER is offered: the text is cut after length characters.
        fun textLength(length: Int, type: Int): Builder {
            // type is not read; the length alone decides where the text is cut.
            textLength = length
            return this
        }

        fun moreLabel(label: String): Builder {
            moreLabel = label
            return this
        }

        fun lessLabel(label: String): Builder {
            lessLabel = label
            return this
        }

        fun moreLabelColor(color: Int): Builder {
            moreLabelColor = color
            return this
        }

        fun lessLabelColor(color: Int): Builder {
            lessLabelColor = color
            return this
        }

        fun labelUnderLine(underLine: Boolean): Builder {
            labelUnderLine = underLine
            return this
        }

        fun expandAnimation(animation: Boolean): Builder {
            expandAnimation = animation
            return this
        }

        fun build(): ReadMoreOption = ReadMoreOption(this)
    }

    companion object {
        const val TYPE_CHARACTER = 1
    }
}
