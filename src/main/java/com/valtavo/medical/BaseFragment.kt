package com.valtavo.medical

import android.content.Context
import androidx.fragment.app.Fragment
import com.valtavo.medical.helper.PreferencesHelper

/**
 * Base of the app's fragments: the shared preferences, created when the fragment is attached.
 */
open class BaseFragment : Fragment() {

    // Subclasses may replace it.
    @get:JvmName("preferencesHelper")
    @set:JvmName("preferencesHelper")
    lateinit var preferencesHelper: PreferencesHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferencesHelper = PreferencesHelper(context)
    }

    fun getPreferencesHelper(): PreferencesHelper = preferencesHelper

    fun setPreferencesHelper(preferencesHelper: PreferencesHelper) {
        this.preferencesHelper = preferencesHelper
    }
}
