/*
 * Shows a language picker as soon as it is constructed. The init block inflates the layout and
 * gives each of two image buttons a listener that stores a language code through
 * PreferencesHelper, runs onCancelClick and then dismisses. It then builds and shows an
 * AlertDialog with a transparent window background. The callback runs only from those buttons,
 * because the cancel listener is empty.
 */
package com.valtavo.medical.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageButton
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper

class LanguageDialog(val activity: Activity, val onCancelClick : ()-> Unit) {
    private var mView: ViewGroup = activity.layoutInflater.inflate(R.layout.dialog_language_v2, null) as ViewGroup
    private var dialog: AlertDialog? = null
    private var preferencesHelper : PreferencesHelper? = null
    private val btn_vn : ImageButton
    private val btn_eng : ImageButton
    init {
        preferencesHelper = PreferencesHelper(activity)
        btn_vn = mView.findViewById<ImageButton>(R.id.btn_vn)
        btn_eng = mView.findViewById<ImageButton>(R.id.btn_english)
        btn_vn.setOnClickListener{
            // Stores the code and calls back while the dialog is still showing, then closes it.
            preferencesHelper?.setLanguage("vi")
            onCancelClick()
            dismiss()
        }
        btn_eng.setOnClickListener{
            preferencesHelper?.setLanguage("en")
            onCancelClick()
            dismiss()
        }

        dialog = AlertDialog.Builder(activity).setOnCancelListener {  }.create()
        dialog?.setView(mView)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
