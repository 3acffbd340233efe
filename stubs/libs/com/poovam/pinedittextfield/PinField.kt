// Stand-in for the PinEditTextField library (not served by the registry): a digits-only field of numberOfFields characters that hands the code to its listener when full.
package com.poovam.pinedittextfield

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The library draws each field itself and reads noOfFields from layout XML; this stub draws
 * nothing extra and ignores that attribute, so only numberOfFields set in code changes the default
 * of 4.
 */
open class PinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnTextCompleteListener {
        /** Returns true to close the keyboard. */
        fun onTextComplete(enteredText: String): Boolean
    }

    var numberOfFields = 4
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }
    private var onTextCompleteListener: OnTextCompleteListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        isSingleLine = true
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == numberOfFields &&
                    onTextCompleteListener?.onTextComplete(s.toString()) == true
                ) {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        })
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener?) {
        onTextCompleteListener = listener
    }
}
