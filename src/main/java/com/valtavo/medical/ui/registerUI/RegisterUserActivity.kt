/*
 * Runs the user registration screen. A register tap checks the connection and each field in turn,
 * then hands the entries to the presenter while a progress bar shows and the button stays
 * disabled. The presenter answers through sendUISussess or sendUIFail. Tapping the birthday field
 * opens a calendar dialog that writes the chosen date back into the field. Tapping the calendar
 * title opens a year-only picker that moves the calendar to another year.
 */
package com.valtavo.medical.ui.registerUI

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.custome.MySelectorDecorator
import com.valtavo.medical.model.UserResponseModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import com.whiteelephant.monthpicker.MonthPickerDialog
import kotlinx.android.synthetic.main.activity_register_user.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RegisterUserActivity : BaseActivity(), View.OnClickListener, RegisterUserContact.View {

    private lateinit var presenter: RegisterUserContact.Presenter

    /**
     * Kept in a field so a second tap cannot stack another dialog, and so onDestroy can dismiss
     * it.
     */
    private var mDialogDatetime: Dialog? = null

    /**
     * Starts at the current year and is overwritten by each year pick, so the year picker reopens
     * at the last chosen year.
     */
    internal var choosenYear = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Reassigned each time the dialog is built. chooseYearOnly dereferences it with !!, which
     * holds because that method is only reached from this calendar's title click.
     */
    private var calendarView: MaterialCalendarView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_user)
        initial()
    }

    private fun initial() {
        // Created before the click listeners are attached, so the lateinit presenter is set before
        // any register tap reaches loadRegister.
        presenter = RegisterUserPresenter(this, this)

        edt_register_birthday.setOnClickListener(this)
        btn_back_register.setOnClickListener(this)
        btn_register.setOnClickListener(this)

        setFont()
    }

    private fun setFont() {
        lb_register_name.typeface = FontUtils.getFontSFMedium(assets)
        edt_login_acc.typeface = FontUtils.getFontSFMedium(assets)

        lb_register_email.typeface = FontUtils.getFontSFMedium(assets)
        edt_register_email.typeface = FontUtils.getFontSFMedium(assets)

        lb_register_pass.typeface = FontUtils.getFontSFMedium(assets)
        edt_register_pass.typeface = FontUtils.getFontSFMedium(assets)

        lb_register_phone.typeface = FontUtils.getFontSFMedium(assets)
        edt_register_phone.typeface = FontUtils.getFontSFMedium(assets)

        lb_register_birthday.typeface = FontUtils.getFontSFMedium(assets)
        edt_register_birthday.typeface = FontUtils.getFontSFMedium(assets)

        btn_register.typeface = FontUtils.getFontSFMedium(assets)

        lb_register_require.typeface = FontUtils.getFontSFMedium(assets)


    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_register -> {
                // The checks run in this order and only the first failure is reported; for
                // example, with both name and email empty, only the noname message appears.
                if (!Functions.checkInternet(this)) {
                    Functions.showMessage(this, getString(R.string.no_internet))
                } else if (edt_login_acc.text.toString().isEmpty()) {
                    Functions.showMessage(this, getString(R.string.noname))
                } else if (edt_register_email.text.toString().isEmpty()) {
                    Functions.showMessage(this, getString(R.string.noemail))
                } else if (edt_register_pass.text.toString().isEmpty()) {
                    Functions.showMessage(this, getString(R.string.nopass))
                } else if (edt_register_phone.text.toString().isEmpty()) {
                    Functions.showMessage(this, getString(R.string.nophone))
                } else if (edt_register_birthday.text.toString().isEmpty()) {
                    Functions.showMessage(this, getString(R.string.nobirthday))
                } else {
                    // Disabled to block repeat submissions while the request runs; both callbacks
                    // re-enable it.
                    btn_register.isEnabled = false
                    presenter.loadRegister(
                        edt_login_acc.text.toString(),
                        edt_register_email.text.toString(),
                        edt_register_pass.text.toString(),
                        edt_register_phone.text.toString(),
                        Functions.getDate(edt_register_birthday.text.toString())
                    )
                    progressBarRegister.visibility = View.VISIBLE
                }
            }

            R.id.edt_register_birthday -> {
                showDialogDateTime(this)
            }

            R.id.btn_back_register -> {
                finish()
            }
        }

    }

    /**
     * On success the message from the model is shown and the screen closes.
     */
    override fun sendUISussess(model: UserResponseModel) {
        progressBarRegister.visibility = View.GONE
        btn_register.isEnabled = true
        Functions.showMessage(this, model.errMsg)
        finish()
    }

    /**
     * On failure the screen stays open with all fields filled, so the user can correct them and
     * tap register again.
     */
    override fun sendUIFail(erroMessage: String) {
        progressBarRegister.visibility = View.GONE
        btn_register.isEnabled = true
        Functions.showMessage(this, erroMessage)
    }

    fun showDialogDateTime(context: Context) {
        // Returns early if the dialog is already visible; otherwise a fresh Dialog replaces any
        // old reference.
        if (mDialogDatetime != null && mDialogDatetime!!.isShowing) return

        mDialogDatetime = Dialog(context, R.style.CustomDialog)

        mDialogDatetime!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialogDatetime!!.setContentView(R.layout.bottom_sheet_layout)
        mDialogDatetime!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        calendarView = mDialogDatetime!!.findViewById(R.id.calendarView)

        // Today is preselected, so the calendar opens on the current month.
        calendarView!!.setDateSelected(Calendar.getInstance().time, true)

        calendarView!!.setOnDateChangedListener(object : OnDateSelectedListener {
            override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {

                // Produces day.month.year with zero padding; for example, 5 March 1990 becomes
                // "05.03.1990".
                val format = SimpleDateFormat("dd.MM.yyyy")
                edt_register_birthday.text = format.format(date.date)
                // One pick both fills the field and closes the dialog.
                dismisDialogDatetime()
            }

        })


        calendarView!!.setOnMonthChangedListener(object : OnMonthChangedListener {
            override fun onMonthChanged(widget: MaterialCalendarView?, date: CalendarDay?) {
            }

        })

        // Tapping the title opens a year picker
        calendarView!!.setOnTitleClickListener(View.OnClickListener {
            chooseYearOnly()
        })

        // The header shows the month name in Vietnamese followed by the year.
        calendarView!!.setTitleFormatter(object : TitleFormatter {
            override fun format(day: CalendarDay): CharSequence {
                val locale = Locale("vi")
                return SimpleDateFormat("MMMM, yyyy", locale).format(day.date)
            }

        })

        calendarView!!.addDecorators(MySelectorDecorator(this))

        // Weekday column labels come from the custom_weekdays array instead of the library
        // defaults.
        calendarView!!.setWeekDayFormatter(
            ArrayWeekDayFormatter(resources.getTextArray(R.array.custom_weekdays)))

        mDialogDatetime!!.show()
    }

    fun dismisDialogDatetime() {
        if (mDialogDatetime != null && mDialogDatetime!!.isShowing) {
            mDialogDatetime!!.dismiss()
        }
    }

    private fun chooseYearOnly() {
        // The month argument of the callback is ignored and only the year is kept.
        val builder = MonthPickerDialog.Builder(this,
            MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                choosenYear = selectedYear
                // Clears today's preselection so no stale day stays highlighted in the new year.
                calendarView!!.clearSelection()
                val calendar = Calendar.getInstance()
                // Only the year changes, so picking 1990 in July moves the calendar to July 1990.
                calendar.set(Calendar.YEAR, choosenYear)
                calendarView!!.setCurrentDate(calendar)

            },
            choosenYear,
            0
        )

        // The picker shows years only, limited to 1950 through 2100. It opens at choosenYear, with
        // month 0 passed as the initial month.
        builder.showYearOnly().setYearRange(1950, 2100).build().show()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar keeps this screen's green color after
        // returning from another screen.
        Functions.setStatusBarColor(this, R.color.title_green_51ab62)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from staying attached after the activity is
        // destroyed.
        mDialogDatetime?.dismiss()
    }
}
