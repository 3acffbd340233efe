package com.valtavo.medical.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.valtavo.medical.util.FontUtils

/**
 * An edit text in the app's SF face: bold or italic when the layout asks for that style, regular
 * otherwise.
 */
class SfEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        typeface = when (typeface?.style) {
            Typeface.BOLD, Typeface.BOLD_ITALIC -> FontUtils.getFontSFBold(context.assets)
            Typeface.ITALIC -> FontUtils.getFontSFItalic(context.assets)
            else -> FontUtils.getFontSFRegular(context.assets)
        }
    }
}
