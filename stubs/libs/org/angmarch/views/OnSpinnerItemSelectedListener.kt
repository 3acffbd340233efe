// Stand-in for the NiceSpinner library (not served by the registry): the listener NiceSpinner calls with the item the user picks.
package org.angmarch.views

import android.view.View

interface OnSpinnerItemSelectedListener {
    fun onItemSelected(parent: NiceSpinner?, view: View?, position: Int, id: Long)
}
