/*
 * Lets a user add one more test to their history by entering a test code, a birth date and a
 * relationship. It needs a UserV2Model parcel in the launching intent and finishes at once without
 * one. Valid input goes to MoreTestPresenter, which answers through sendSussess or sendFail.
 * Success returns the updated test histories to the caller with result code 100, and any other
 * exit leaves the code 101 set at creation. Tapping the birth-date field opens a date picker that
 * writes the chosen date back into the field.
 */
package com.valtavo.medical.ui_v2.moreTestUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfEditText
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MoreTestActivity : BaseActivity(), View.OnClickListener, MoreTestContact.View {
    /**
     * Holds the last date picked in the dialog, but validation and the request both read the
     * field's text instead.
     */
    var currentDate: Date? = null
    private var presenter: MoreTestContact.Presenter? = null
    private var userV2Model: UserV2Model? = null
    /**
     * Relationship label sent to the presenter as the note. It starts as the "other" string and is
     * replaced by whatever the spinner selects.
     */
    private var type: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_test_v2)
        // 101 is the result the caller gets unless sendSussess replaces it with 100. That covers a
        // back press and the early finish when the model is missing.
        setResult(101)
        // checkAddTest and onClick dereference this model with !!, so finishing when it is null
        // keeps those calls from running.
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        if (userV2Model != null) {
            initial()
        } else {
            finish()
        }

    }

    private fun initial() {
        type = getString(R.string.other)
        preferencesHelper = PreferencesHelper(this)
        presenter = MoreTestPresenter(this, this)
        val btnBack: ImageButton = findViewById(R.id.btn_back)
        btnBack.setOnClickListener(this)
        val edtBirthday: SfEditText = findViewById(R.id.edt_birth_year)
        edtBirthday.setOnClickListener(this)
        val btnAddTest: SfButton = findViewById(R.id.btn_add_test)
        btnAddTest.setOnClickListener(this)
        // The listener maps the selected position back into this same array, so labels and spinner
        // entries must stay in the same order.
        val list = arrayOf(getString(R.string.yourself), getString(R.string.grandparents),
                getString(R.string.parents), getString(R.string.couple), getString(R.string.children),
                getString(R.string.other))
        val adapter = ArrayAdapter<String>(this, R.layout.spinner, list)
        findViewById<Spinner>(R.id.spinner_user_relative).adapter = adapter

        findViewById<Spinner>(R.id.spinner_user_relative).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                type = list[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // Starts the spinner on the first entry, "yourself", rather than leaving the position to
        // the adapter default.
        findViewById<Spinner>(R.id.spinner_user_relative).setSelection(0)
    }

    /**
     * Called only when the API answered with status 200. It hides the progress bar, puts the
     * server's updated test histories into the result with code 100, then closes the screen.
     */
    override fun sendSussess(model: AddRemoveTestHistoryModel) {
        val progressBar8: ProgressBar = findViewById(R.id.progressBar8)
        progressBar8.visibility = View.GONE
        val data = Intent()
        data.putExtra(QuickstartPreferences.TEST_HISTORY, model.data.testHistories as Serializable)
        setResult(100,data)
        finish()
    }

    /**
     * Re-enables the add button that onClick disabled, so the user can correct the input and
     * retry. The message text comes from the presenter.
     */
    override fun sendFail(erroMessage: String) {
        val progressBar8: ProgressBar = findViewById(R.id.progressBar8)
        progressBar8.visibility = View.GONE
        val btnAddTest: SfButton = findViewById(R.id.btn_add_test)
        btnAddTest.isEnabled = true
        Functions.showMessage(this, erroMessage)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Runs three checks in order and stops at the first failure, setting an error on the field at
     * fault: empty test code, then empty birth date, then a code already in the user's histories.
     * Example: if a history has testRequestIdStr "A12", entering " A12 " trims to "A12" and is
     * rejected as already added.
     */
    private fun checkAddTest(): Boolean {
        if (findViewById<SfEditText>(R.id.edt_test_code).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_test_code).error = getString(R.string.not_test_code)
            return false
        } else {
            if (findViewById<SfEditText>(R.id.edt_birth_year).text.toString().trim().isEmpty()) {
                findViewById<SfEditText>(R.id.edt_birth_year).error = getString(R.string.nobirthday)
                return false
            } else {
                // forEach is inline, so the return inside it exits checkAddTest with false rather
                // than just skipping one item.
                userV2Model!!.data.testHistories.forEach {
                    if (findViewById<SfEditText>(R.id.edt_test_code).text.toString().trim() == it.testRequestIdStr) {
                        findViewById<SfEditText>(R.id.edt_test_code).error = getString(R.string.aldready_add)
                        return false
                    }
                }
            }
            return true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        // button back
            R.id.btn_back -> {
                onBackPressed()
            }
        // button add test
            R.id.btn_add_test -> {
                // The internet check comes first, so an offline tap shows a message without
                // validating the fields.
                if (Functions.checkInternet(this)) {
                    if (checkAddTest()) {

                        val btnAddTest: SfButton = findViewById(R.id.btn_add_test)
                        // The button is disabled before the request so repeated taps cannot send
                        // it twice. Only sendFail enables it again, because success closes the
                        // screen.
                        btnAddTest.isEnabled = false
                        if (presenter != null) {
                            presenter!!.loadMoreTest(userV2Model!!.data.id, findViewById<SfEditText>(R.id.edt_test_code).text.toString().trim(),
                                    findViewById<SfEditText>(R.id.edt_birth_year).text.toString().trim(), type)
                        }
                        val progressBar8: ProgressBar = findViewById(R.id.progressBar8)
                        progressBar8.visibility = View.VISIBLE
                        // The analytics event records the birth date and relationship but not the
                        // test code.
                        val param = HashMap<String, String>()
                        param["dateOfBirth"] = findViewById<SfEditText>(R.id.edt_birth_year).text.toString().trim()
                        param["note"] = type
                        firebaseTrackSelectContent(Globals.BUTTON_MORE_TEST_CLICK, "Button " + getString(R.string.watch_result), param)
                    }

                } else {
                    Functions.showMessage(this, getString(R.string.no_internet))
                }
            }

            R.id.edt_birth_year -> {
                // The picker opens on today's date when the field is still empty.
                var defaultdate = Date()
                //Check if there is birthday or not!
                if (findViewById<SfEditText>(R.id.edt_birth_year).text.toString().isNotEmpty()) {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // The field is only filled by the picker in the same yyyy-MM-dd pattern, so
                    // its text parses back to the earlier choice.
                    defaultdate = simpleDateFormat.parse(findViewById<SfEditText>(R.id.edt_birth_year).text.toString())
                }
                SingleDateAndTimePickerDialog.Builder(this)
                        .bottomSheet()
                        .displayMinutes(false)
                        .displayHours(false)
                        .displayDays(false)
                        .displayDaysOfMonth(true)
                        .displayMonth(true)
                        .displayYears(true)
                        .mainColor(resources.getColor(R.color.title_green_319C88))
                        .titleTextColor(resources.getColor(R.color.title_green_319C88))
                        .title(getString(R.string.birthday_require))
                        .curved()
                        .defaultDate(defaultdate)
                        .build()
                        .setDimBackground(true)
                        .setDimAmount(0.5f)
                        .setListener(object : SingleDateAndTimePickerDialog.Listener {
                            // Writes the date as yyyy-MM-dd, for example 1990-05-07. This exact
                            // string is later sent as dateOfBirth.
                            override fun onDateSelected(date: Date) {
                                currentDate = date
                                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                                findViewById<SfEditText>(R.id.edt_birth_year).setText(simpleDateFormat.format(date))
                            }
                        })
                        .display()
            }
        }
    }


}
