// Stand-in for the NiceSpinner library (not served by the registry): a text view that shows the selected item and, on a tap, lists the items in a drop-down and reports the choice.
package org.angmarch.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.appcompat.widget.AppCompatTextView

open class NiceSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val items = ArrayList<Any?>()
    private var selectedIndex = 0
    private var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener? = null

    init {
        isClickable = true
        setOnClickListener { showDropDown() }
    }

    fun <T> attachDataSource(list: List<T>) {
        items.clear()
        items.addAll(list)
        selectedIndex = 0
        text = items.firstOrNull()?.toString() ?: ""
    }

    fun setOnSpinnerItemSelectedListener(listener: OnSpinnerItemSelectedListener?) {
        onSpinnerItemSelectedListener = listener
    }

    fun setSelectedIndex(position: Int) {
        if (position in items.indices) {
            selectedIndex = position
            text = items[position].toString()
        }
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun getItemAtPosition(position: Int): Any? = items[position]

    private fun showDropDown() {
        if (items.isEmpty()) return
        val popup = ListPopupWindow(context)
        popup.anchorView = this
        popup.isModal = true
        // The library's drop-down leaves out the item already selected; this stub lists every
        // item, the selected one included, so popup positions equal data positions.
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
        popup.setOnItemClickListener { _, view, position, id ->
            setSelectedIndex(position)
            onSpinnerItemSelectedListener?.onItemSelected(this, view, position, id)
            popup.dismiss()
        }
        popup.show()
    }
}
