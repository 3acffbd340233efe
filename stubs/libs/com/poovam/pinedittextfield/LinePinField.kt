// Stand-in for the PinEditTextField library (not served by the registry): the underlined variant of PinField; the edit text's own underline draws the line.
package com.poovam.pinedittextfield

import android.content.Context
import android.util.AttributeSet

open class LinePinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : PinField(context, attrs, defStyleAttr)
