/*
 * Shows a completion message as soon as it is constructed, with name filled into the done_service
 * string. The dialog has a transparent background, and the OK button dismisses it. The dismiss
 * listener calls onCancelClick, so the callback runs whether the dialog closes by OK, by an
 * outside touch or by back, since cancelling also dismisses.
 */
package com.valtavo.medical.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class ServiceDoneDialog(val activity: Activity, val name: String, val onCancelClick: () -> Unit) {
    private var mView: ViewGroup =
        activity.layoutInflater.inflate(R.layout.dialog_done_service, null) as ViewGroup
    private var dialog: AlertDialog? = null
    private var preferencesHelper: PreferencesHelper? = null
    private val tv_done_service: SfTextView
    private val btn_ok: SfButton

    init {
        preferencesHelper = PreferencesHelper(activity)
        tv_done_service = mView.findViewById(R.id.tv_done_service)
        tv_done_service.text = activity.getString(R.string.done_service,name)
        btn_ok = mView.findViewById<SfButton>(R.id.btn_ok)
        btn_ok.setOnClickListener {
            dismiss()
        }

        dialog = AlertDialog.Builder(activity).setOnCancelListener { }.create()
        dialog?.setView(mView)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
        // Set after show(), but dismissal only follows later user input, so none is missed.
        dialog?.setOnDismissListener {
            onCancelClick()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
