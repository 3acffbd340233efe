package com.valtavo.medical.ui_v2.detailDeseaseUI.otherFragment

/**
 * Argument bundle key, private to this file only.
 */
private const val ARG_PARAM1 = "param1"
