/*
 * Shows a dialog that lets the user change which relative a test history entry belongs to, by
 * picking one of six labels from a spinner. The current label comes from the entry's note and is
 * preselected when it matches one of the labels. The chosen label is kept in type and passed to
 * onEditClick when edit is pressed. The dialog is built and shown in the constructor and calls
 * onCancelClick whenever it closes.
 */
package com.valtavo.medical.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestHistoryModel
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class EditTestDialog(
    val activity: Activity,
    val testHistoryModel: TestHistoryModel,
    val onCancelClick: () -> Unit,
    val onEditClick: (type: String) -> Unit
) {

    private var mView: ViewGroup
    private var dialog: AlertDialog? = null
    private var preferencesHelper: PreferencesHelper

    private val tv_name: SfTextView
    private val tv_test_name: SfTextView
    private val btn_edit: SfButton
    private val btn_cancel: SfButton
    private var spinner_user_relative: Spinner
    /**
     * Holds the label to pass back. It starts as the entry's note and is overwritten by each
     * spinner selection.
     */
    private var type = ""

    init {
        val inflater = activity.layoutInflater
        mView = inflater.inflate(R.layout.edit_test_service, null) as ViewGroup
        preferencesHelper = PreferencesHelper(activity)

        tv_name = mView.findViewById(R.id.tv_name)
        tv_test_name = mView.findViewById(R.id.tv_test_name)
        btn_edit = mView.findViewById(R.id.btn_edit)
        btn_cancel = mView.findViewById(R.id.btn_cancel)
        spinner_user_relative = mView.findViewById(R.id.spinner_user_relative)

        tv_name.text = testHistoryModel.fullname
        tv_test_name.text = testHistoryModel.testRequestIdStr
        type = testHistoryModel.note

        // This order is the spinner order, and the preselection loop below reads it by position, 0
        // to 5.
        val relatives = arrayOf(
            activity.getString(R.string.yourself),
            activity.getString(R.string.grandparents),
            activity.getString(R.string.parents),
            activity.getString(R.string.couple),
            activity.getString(R.string.children),
            activity.getString(R.string.other)
        )
        val adapterRelative =
            ArrayAdapter(activity, R.layout.spinner, relatives)
        spinner_user_relative.setAdapter(adapterRelative)
        spinner_user_relative.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stores the displayed label text, not the position, so the value passed on is
                // whatever the string resources currently say.
                type = relatives[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        spinner_user_relative.setSelection(0)

        // Picks the index whose label equals the note; for example, a note equal to the parents
        // string selects 2. If nothing matches, position 0 set above stays, and if labels repeat,
        // the last match wins. The bound 5 must follow the array size.
        for (i in 0..5) {
            if (relatives[i] == type) {
                spinner_user_relative.setSelection(i)
            }
        }

        btn_edit.setOnClickListener {
            onEditClick(type)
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

        // Runs onCancelClick on every close, including right after onEditClick.
        this.dialog?.setOnDismissListener(DialogInterface.OnDismissListener { onCancelClick() })
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
