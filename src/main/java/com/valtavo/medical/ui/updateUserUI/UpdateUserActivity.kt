/*
 * Lets the signed-in user edit their profile and save it. The stored user JSON is parsed into a
 * UserV2Model and used to fill the form. Gender and height are not read from the form at submit
 * time: they live in fields that start from the stored values and are overwritten by the spinner
 * listeners. Submitting checks name, phone and weight, then hands everything to
 * UpdateUserPresenter, which answers through one of the two callbacks. On success the returned
 * user is stored and the app restarts at MainActivity. The birthday comes from a calendar dialog
 * whose title opens a year-only picker.
 */
package com.valtavo.medical.ui.updateUserUI

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.custome.MySelectorDecorator
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.whiteelephant.monthpicker.MonthPickerDialog
import kotlinx.android.synthetic.main.activity_update_user.*
import org.angmarch.views.NiceSpinner
import org.angmarch.views.OnSpinnerItemSelectedListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

/**
 * The presenter reports back through the UpdateUserContact.View callbacks sendUpdateUISussess and
 * sendUpdateUIFail.
 */
class UpdateUserActivity : BaseActivity(), UpdateUserContact.View {

    private lateinit var presenter: UpdateUserPresenter
    private lateinit var model: UserV2Model
    /**
     * Null until the birthday field is first tapped; each later opening replaces it with a new
     * Dialog unless the current one is still showing.
     */
    private var mDialogDatetime: Dialog? = null
    private var calendarView: MaterialCalendarView? = null
    /**
     * Holds "0", "1" or "2", the position picked in the gender spinner; the stored gender until then.
     */
    private var gender = "0";
    /**
     * The stored height until an item is picked in the height spinner, and that value is what gets sent.
     */
    private var height = 0f
    /**
     * Year preselected in the year picker; it starts at the current year and follows each pick, so
     * reopening the picker starts from the last chosen year.
     */
    private var choosenYear = Calendar.getInstance().get(Calendar.YEAR).toInt()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_user)
        initial()


    }

    /**
     * setData runs last, so both spinners already hold their lists when an index or text is set on
     * them.
     */
    private fun initial() {
        presenter = UpdateUserPresenter(this, this)
        // The parsed model's data.id is the user id passed to the update request.
        model = Gson().fromJson(getPreferencesHelper().getCurrentUser(), UserV2Model::class.java)

        edt_update_birthday.setOnClickListener {
            showDialogDateTime(this)
        }
        // Checks run in order and the first failure shows its message and returns without sending
        // anything.
        btn_update.setOnClickListener {
            if (Functions.checkInternet(baseContext)) {
                if (edt_update_name.text.toString().trim().isEmpty()) {
                    Functions.showMessage(baseContext, getString(R.string.noname))
                    return@setOnClickListener
                }

                if (edt_update_phone.text.toString().trim().isEmpty()) {
                    Functions.showMessage(baseContext, getString(R.string.nophone))
                    return@setOnClickListener
                }

                // isDigitsOnly rejects values like "65.5" or "-3", so only whole numbers pass, and
                // toFloat below turns "70" into 70.0.
                if (edt_update_weight.text.toString().trim().isEmpty() ||
                    !TextUtils.isDigitsOnly(edt_update_weight.text.toString().trim())) {
                    Functions.showMessage(baseContext, getString(R.string.wrong_weight))
                    return@setOnClickListener
                }

                // The button stays disabled until either callback re-enables it, so repeated taps
                // cannot send a second request while one is pending.
                progressBarUpdate.visibility = View.VISIBLE
                btn_update.isEnabled = false
                Functions.hideSoftKeyboard(this)

                presenter.loadUpdateUser(
                    model.data.id,
                    edt_update_name.text.toString().trim(),
                    edt_update_phone.text.toString().trim(),
                    edt_update_birthday.text.toString().trim(),
                    gender,
                    height,
                    edt_update_weight.text.toString().toFloat()
                );

            } else {
                Functions.showMessage(baseContext, getString(R.string.no_internet))
            }
        };
        val genders = mutableListOf<String>(
            getString(R.string.female),
            getString(R.string.male),
            getString(R.string.other)
        )
        edt_update_gender.attachDataSource(
            LinkedList<String>(genders)

        )


        // Entries come from the R.array.height resource, and the height listener parses whatever
        // text the picked entry holds.
        val heightList: MutableList<String> = ArrayList();
        val heightArr: Array<out CharSequence> = this.resources.getTextArray(R.array.height);

        for (item in heightArr) {
            heightList.add(item.toString())
        }

        edt_update_height.attachDataSource(
            heightList
        )


        edt_update_gender.setOnSpinnerItemSelectedListener(object :
            OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: NiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 gives "0", 1 gives "1", and any other position gives "2". This
                // matches the female, male, other order of the genders list.
                gender = if (position == 0) "0"
                else if (position == 1) "1"
                else "2"
            }
        })

        edt_update_height.setOnSpinnerItemSelectedListener(object :
            OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: NiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // An entry such as "170 cm" loses "cm" case-insensitively, becoming "170 ", then
                // trims to 170.0. An entry with any other non-numeric text makes toFloat throw.
                var heightStr: String = parent?.getItemAtPosition(position).toString();
                heightStr = heightStr.replace("cm", "", true);
                height = heightStr.trim().toFloat();
                Functions.showMessage(this@UpdateUserActivity, height.toString())
            }
        })

        setFont()
        setData()

    }

    private fun setData() {
        edt_update_name.setText(model.data.fullname)
        edt_update_birthday.text = model.data.dateOfBirth
        edt_update_phone.setText(model.data.phone)
        // The stored gender number is used directly as the spinner position, so the list order
        // must match the stored codes.
        edt_update_gender.setSelectedIndex(model.data.gender)
        gender = model.data.gender.toString()
        // Only the displayed text is truncated: a stored 170.5 shows "170 cm", while height keeps
        // 170.5 and is sent that way unless a new entry is picked.
        edt_update_height.text = "${model.data.height.toInt().toString()} cm"
        height = model.data.height
        // Truncation lets the stored weight pass the digits-only check: 65.7 shows "65" and would
        // be sent as 65.0 if left unedited.
        edt_update_weight.setText(model.data.weight.toInt().toString())
    }

    private fun setFont() {
        lb_confirm_update.typeface = FontUtils.getFontSFBold(assets)
        lb_update_name.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_name.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_birthđay.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_birthday.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_phone.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_phone.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_gender.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_gender.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_height.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_height.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_weight.typeface = FontUtils.getFontSFRegular(assets)
        edt_update_weight.typeface = FontUtils.getFontSFRegular(assets)
        lb_update_requre.typeface = FontUtils.getFontSFItalic(assets)
        lb_update_kg.typeface = FontUtils.getFontSFRegular(assets)
    }

    private fun gotoMain() {
        val mainIntent = Intent(this, com.valtavo.medical.ui.mainUI.MainActivity::class.java)
        // Clearing the task makes MainActivity the only activity, so Back cannot return to this
        // form.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)
        getPreferencesHelper().setFirstLook(false)
        finish()
    }

    override fun sendUpdateUISussess(model: UserV2Model) {
        btn_update.isEnabled = true
        progressBarUpdate.visibility = View.GONE
        // Overwrites the stored JSON, so the next getCurrentUser read returns the updated user.
        getPreferencesHelper().setCurrentUser(Gson().toJson(model))
        gotoMain();
    }

    override fun sendUpdateUIFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
        progressBarUpdate.visibility = View.GONE
        btn_update.isEnabled = true
    }


    //dialog datetime
    private fun showDialogDateTime(context: Context) {
        val mDialogDatetime = mDialogDatetime
        if (mDialogDatetime != null) {
            if (mDialogDatetime.isShowing) {
                return
            }
        }

        // A fresh dialog and calendar are built on every opening, so listeners and decorators are
        // attached once per dialog.
        this.mDialogDatetime = Dialog(context, R.style.CustomDialog)
        this.mDialogDatetime!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.mDialogDatetime!!.setContentView(R.layout.bottom_sheet_layout)

        val window = this.mDialogDatetime!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.calendarView = this.mDialogDatetime!!.findViewById(R.id.calendarView) as MaterialCalendarView

        //cài đặt date đã chọn
        calendarView!!.setDateSelected(Calendar.getInstance().time, true)

        //lắng nghe sự kiện khi được chọn
        this.calendarView!!.setOnDateChangedListener({ widget, date, selected ->
            val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd");
            // A picked date is written as yyyy-MM-dd, for example 1990-03-07, and the dialog
            // closes immediately.
            edt_update_birthday.text = formatter.format(date.date)
            dismisDialogDatetime()
        })


        this.calendarView!!.setOnMonthChangedListener({ widget, date ->

        })


        // Tapping the month title opens chooseYearOnly to jump between years, instead of paging
        // one month at a time.
        this.calendarView!!.setOnTitleClickListener(View.OnClickListener {
            chooseYearOnly()
        })

        this.calendarView!!.setTitleFormatter { day ->

            val locale = Locale("vi")
            SimpleDateFormat("MMMM, yyyy", locale).format(day.date)//set vi-VN
        }

        this.calendarView!!.addDecorators(
            MySelectorDecorator(
                this
            )
        );


        // Weekday labels come from the custom_weekdays resource array instead of the library
        // defaults.
        this.calendarView!!.setWeekDayFormatter(
            ArrayWeekDayFormatter(this.resources.getTextArray(R.array.custom_weekdays))
        )

        this.mDialogDatetime!!.show()
    }

    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    private fun dismisDialogDatetime() {
        if (this.mDialogDatetime != null) {
            if (this.mDialogDatetime!!.isShowing) {
                this.mDialogDatetime!!.dismiss()
            }
        }
    }

    /**
     * The picker limits choices to 1920 through 2100 and opens on choosenYear. The month argument
     * 0 is not used when only the year is shown.
     */
    private fun chooseYearOnly() {
        val builder: MonthPickerDialog.Builder = MonthPickerDialog.Builder(this,
            MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                choosenYear = selectedYear
                // The selection is cleared and the calendar moves to the chosen year. The month
                // and day come from today, so choosing 1985 during June shows June 1985.
                calendarView!!.clearSelection()
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, selectedYear)
                calendarView!!.setCurrentDate(calendar)
            }, choosenYear, 0
        )
        builder.showYearOnly().setYearRange(1920, 2100).build().show()
    }


}
