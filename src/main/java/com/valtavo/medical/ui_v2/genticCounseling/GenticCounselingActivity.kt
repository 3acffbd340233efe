/*
 * Lets a user request genetic counseling by choosing a time from a server list, entering a request
 * and family history, and sending them through GenticCounselingPresenter. onCreate needs a
 * UserV2Model extra and closes the screen without it. initial sizes the header image, asks the
 * presenter for the time list and wires up the buttons. The chosen time is kept in timerStr, and
 * check posts it with the form text and logs a Firebase event. The presenter answers through the
 * View callbacks, which hide the progress bar and re-enable the button, or close the screen.
 */
package com.valtavo.medical.ui_v2.genticCounseling

import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.dialog.ServiceDoneDialog
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.ListtimeCounselingModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals

import kotlinx.android.synthetic.main.activity_gentic_counseling.*

import java.util.HashMap

class GenticCounselingActivity  : BaseActivity(), GenticCounselingContact.View  {
    private var presenter: GenticCounselingContact.Presenter? = null
    private var userV2Model: UserV2Model? = null
    /**
     * Stays null until a non-empty time list arrives; check treats null as no time chosen.
     */
    private var timerStr: String? = null
    /**
     * Optional text from the NOTE extra, used to prefill the request field.
     */
    private var note: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gentic_counseling)
        setPreferencesHelper(PreferencesHelper(this))
        userV2Model =
            intent.getParcelableExtra<Parcelable>(QuickstartPreferences.USERV2_MODEL) as UserV2Model?
        note = intent.getStringExtra(QuickstartPreferences.NOTE)
        // Without the user model there is no customer id to post, so the screen closes.
        if (userV2Model != null) {
            initial()
        } else {
            finish()
        }
    }
    private fun initial() {
        val mDisplayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(mDisplayMetrics)
        // The image height is the width divided by 1.7, so a screen 1080 px wide gets a header 635
        // px tall.
        val actualWidth = mDisplayMetrics.widthPixels
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (actualWidth / 1.7).toInt()
        )
        img_bg.layoutParams = params
        presenter = GenticCounselingPresenter(this, this)
        presenter?.getListTimeCounseling()
        btn_consultation.setOnClickListener { check(timerStr) }
        btn_back.setOnClickListener { finish() }
        if(note != null){
            edt_request_counseling.setText(note)
        }
    }

    private fun setDataListTime(listTime: ListtimeCounselingModel) {
        // An empty list leaves the spinner without an adapter and timerStr null.
        if (listTime.data.size > 0) {
            val array = arrayOfNulls<String>(listTime.data.size)
            for (i in array.indices) {
                array[i] = listTime.data[i].optionNameVi
            }
            val adapter = ArrayAdapter<Any?>(this, R.layout.spinner, array)
            spinner_user_timer.adapter = adapter
            spinner_user_timer.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // position indexes listTime.data directly because the adapter array was built
                    // from it in the same order.
                    timerStr = listTime.data[position].optionNameVi
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spinner_user_timer.setSelection(0)
            // Set directly as well, so a time is recorded even before the listener first fires.
            timerStr = listTime.data[0].optionNameVi
        }
    }

    private fun check(timerStr: String?) {
        if (Functions.checkInternet(this)) {
            // Reached when the time list was empty or has not loaded yet.
            if(timerStr == null){
                Functions.showMessage(this,getString(R.string.empty_doctor_chosen_time))
                return
            }
            progressBar11.visibility = View.VISIBLE
            // Stays disabled until a presenter callback re-enables it, which blocks duplicate
            // posts while one is pending.
            btn_consultation.isEnabled = false
            // userV2Model is non-null here because initial runs only after that check. The request
            // text is trimmed, but the family history is sent as typed.
            if (presenter != null) presenter!!.postGenticCounseling(
                userV2Model!!.data.id,
                edt_request_counseling.getText().toString().trim(),timerStr,edt_family_history.getText().toString()
            )
            // The analytics map repeats the values that were just posted.
            val map: HashMap<String, String?> = HashMap()
            map["cusRequest"] = edt_request_counseling.getText().toString().trim()
            map["familyHistory"] = edt_family_history.getText().toString()
            map["timerStr"] = timerStr
            firebaseTrackSelectContent(Globals.BUTTON_SEND_REGISTER_ADVICE_CLICK, "Button " + getString(R.string.consultation), map)

        } else {
            Functions.showMessage(this, getString(R.string.no_internet))
        }
    }

    override fun sendGenticCounselingSussess() {
        progressBar11.visibility = View.GONE
        btn_consultation.isEnabled = true
        // The screen closes only when the dialog's callback runs.
        ServiceDoneDialog(this,resources.getString(R.string.genetic_ounseling)){

            finish()
        }
    }

    override fun sendGenticCounselingFail(erroMessage: String) {
        progressBar11.visibility = View.GONE
        btn_consultation.isEnabled = true
        // The button is enabled again, so the user can retry after the message.
        Functions.showMessage(this, erroMessage)
    }

    override fun sendListTimerCounselingSussess(model: ListtimeCounselingModel) {
        setDataListTime(model)
    }

    override fun sendListTimerCounselingFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
        // Without a time list the form cannot be sent, so the screen closes after showing the
        // error.
        finish()
    }
}
