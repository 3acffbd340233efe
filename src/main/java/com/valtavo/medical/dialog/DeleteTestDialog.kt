/*
 * Shows a confirmation dialog that asks whether to delete the named test, and builds and displays
 * it as soon as the object is constructed. Pressing delete runs onDeleteClick and then closes the
 * dialog. Pressing cancel, tapping outside or going back only closes it.
 */
package com.valtavo.medical.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class DeleteTestDialog(
    val activity: Activity,
    val name: String,
    val onCancelClick: () -> Unit,
    val onDeleteClick: () -> Unit
) {

    private var mView: ViewGroup
    private var dialog: AlertDialog? = null
    private var preferencesHelper: PreferencesHelper

    private val tv_done_service: SfTextView
    private val btn_delete: SfButton
    private val btn_cancel: SfButton

    init {
        val inflater = activity.layoutInflater
        mView = inflater.inflate(R.layout.delete_test_service, null) as ViewGroup
        preferencesHelper = PreferencesHelper(activity)

        tv_done_service = mView.findViewById(R.id.tv_done_service)
        // The name is put into the ask_to_delete string as its format argument.
        tv_done_service.text = activity.getString(R.string.ask_to_delete, name)
        btn_delete = mView.findViewById(R.id.btn_delete)
        btn_cancel = mView.findViewById(R.id.btn_cancel)
        btn_delete.setOnClickListener {
            onDeleteClick()
            dismiss()
        }
        btn_cancel.setOnClickListener { dismiss() }
        dialog = AlertDialog.Builder(activity)
            .setOnCancelListener { }
            .create()
        dialog?.setView(mView)
        // The transparent window background means only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()

        // The dismiss listener fires on every close, so onCancelClick also runs right after
        // onDeleteClick when delete is pressed.
        this.dialog?.setOnDismissListener(DialogInterface.OnDismissListener { onCancelClick() })
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
