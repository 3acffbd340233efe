/*
 * Holds the argument key and shared service adapter for BlankFragment.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.blankFragment

import com.valtavo.medical.adapter_v2.ServiceAdapter

internal const val ARG_PARAM1 = "param1"
internal var serviceAdapter: ServiceAdapter? = null
