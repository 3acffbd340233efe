/*
 * Shows a dialog telling the user that notifications for a named test on a given date will be
 * switched on or off, and runs onOKClick when the user confirms. The dialog is built and shown in
 * the constructor. No dismiss listener is set, so pressing cancel, tapping outside or going back
 * calls no callback.
 */
package com.valtavo.medical.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class DisableNofityDialog(
    val activity: Activity,
    val name: String,
    val date: String,
    val isMute: Int,
    val onOKClick: () -> Unit
) {

    private var mView: ViewGroup
    private var dialog: AlertDialog? = null
    private var preferencesHelper: PreferencesHelper

    private val tv_done_service: SfTextView
    private val btn_ok: SfButton
    private val btn_cancel: SfButton

    init {
        val inflater = activity.layoutInflater
        mView = inflater.inflate(R.layout.disable_notify_dialog, null) as ViewGroup
        preferencesHelper = PreferencesHelper(activity)

        tv_done_service = mView.findViewById(R.id.tv_done_service)
        var actionValue = activity.getString(R.string.bell_off_title)
        // bell_off_title is filled in order with the formatted date, the name and the action word.
        // An isMute of 1 picks turn_on, and any other value, including 0, picks turn_off.
        actionValue =
            String.format(
                actionValue,
                Functions.getDateString(date),
                name,
                if (isMute == 1) activity.getString(R.string.turn_on) else activity.getString(R.string.turn_off)
            )
        tv_done_service.text = actionValue
        btn_ok = mView.findViewById(R.id.btn_ok)
        btn_cancel = mView.findViewById(R.id.btn_cancel)
        // Confirming runs onOKClick first and then closes the dialog, while cancel only closes it.
        btn_ok.setOnClickListener {
            onOKClick()
            dismiss()
        }
        btn_cancel.setOnClickListener { dismiss() }
        dialog = AlertDialog.Builder(activity)
            .setOnCancelListener { }
            .create()
        dialog?.setView(mView)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()

    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
