/*
 * Lets a signed-in user open a test report with a test code and password, then adds that report to
 * the user's test history. A click checks both fields and calls the presenter's loadLogin.
 * sendUISussess stores the report in the local database and calls loadAddTestHistory.
 * sendAddUISussess saves the returned histories in the cached home model and restarts
 * MainActivity. Either failure callback re-enables the login button and hides the progress bar.
 */
package com.valtavo.medical.ui.reviewReportLoginUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_reviewreport_login.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class ReviewReportLoginActivity : BaseActivity(), View.OnClickListener, ReviewReportLoginContact.View {
    private lateinit var presenter: ReviewReportLoginContact.Presenter
    private lateinit var userV2Model: UserV2Model
    private lateinit var homeV2Model: HomeV2Model
    private lateinit var databaseHandler: DatabaseHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviewreport_login)
        initial()
    }
    private fun initial() {
        databaseHandler = DatabaseHandler(this)
        presenter = ReviewReportLoginPresenter(this, this)
        btn_login.setOnClickListener(this)
        // Both cached JSON strings must already be in preferences; the !! throws if either is
        // null, so this screen cannot open without them.
        homeV2Model = Gson().fromJson(
            preferencesHelper.currentHomeV2!!, HomeV2Model::class.java
        )
        userV2Model = Gson().fromJson(
            preferencesHelper.currentUser!!, UserV2Model::class.java
        )
        btn_back_login.setOnClickListener(this)
        // Hides the header images, logo and back button while the soft keyboard is open, and
        // restores them when it closes.
        KeyboardVisibilityEvent.setEventListener(this, KeyboardVisibilityEventListener { isOpen ->
            if(isOpen) {
                img_bg_login_top.visibility = View.GONE
                img_bg_login_top_cover.visibility = View.GONE
                btn_back_login.visibility = View.GONE
                img_logo.visibility = View.GONE
            }else {
                img_bg_login_top.visibility = View.VISIBLE
                img_bg_login_top_cover.visibility = View.VISIBLE
                btn_back_login.visibility = View.VISIBLE
                img_logo.visibility = View.VISIBLE
            }
        })
        setFont()
    }
    private fun setFont() {
        btn_login.typeface = FontUtils.getFontSFBold(assets)
        lb_login_forget_pass.typeface = FontUtils.getFontSFMedium(assets)
        edt_login_pass.typeface = FontUtils.getFontSFMedium(assets)
        lb_login_pass.typeface = FontUtils.getFontSFMedium(assets)
        edt_login_acc.typeface = FontUtils.getFontSFMedium(assets)
        lb_login_email.typeface = FontUtils.getFontSFMedium(assets)
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back_login -> finish()
            R.id.btn_login -> {
                if (Functions.checkInternet(this)) {
                    // Only an empty field is rejected; whitespace-only input passes because the
                    // text is not trimmed.
                    if (edt_login_acc.text.toString().length <= 0) {
                        Functions.showMessage(this, getString(R.string.not_test_code))
                        return
                    }
                    if (edt_login_pass.text.toString().length <= 0) {
                        Functions.showMessage(this, getString(R.string.no_login_pass))
                        return
                    }
                    // Disabling the button blocks a second login while one is pending; both
                    // failure callbacks turn it back on.
                    btn_login.isEnabled = false
                    presenter.loadLogin(
                        edt_login_acc.text.toString(),
                        edt_login_pass.text.toString()
                    )
                    progressBarReview.visibility = View.VISIBLE
                    Functions.hideSoftKeyboard(this)
                } else {
                    Functions.showMessage(this, getString(R.string.no_internet))
                }
            }
        }
    }
    /**
     * Saves the whole report as JSON under its customer id, so a later report for the same
     * customer goes to the same key.
     */
    private fun addToDatabase(model: HomeModel) {
        val key = model.data.customer.cusId
        val value = Gson().toJson(model)
        databaseHandler.addTestResult(key, value)
    }
    fun gotoMain() {
        val i = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to this login screen.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        finish()
    }
    override fun sendUISussess(model: HomeModel) {
        addToDatabase(model)
        // The signed-in user's id is paired with the report's customer id, which is passed as the
        // test request id. The birth date is reformatted by Functions.
        presenter.loadAddTestHistory(
            userV2Model.data.id,
            model.data.customer.cusId,
            Functions.getDateStringAddTestHistory(model.data.customer.dateOfBirth)
        )
    }
    override fun sendUIFail(erroMessage: String) {
        btn_login.isEnabled = true
        progressBarReview.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }
    override fun sendAddUISussess(model: AddRemoveTestHistoryModel) {
        // Only testHistories is replaced; the rest of the cached home model is kept and written
        // back to preferences as JSON.
        homeV2Model.data.testHistories = model.data.testHistories
        preferencesHelper.currentHomeV2 = Gson().toJson(homeV2Model)
        gotoMain()
        finish()
    }
    override fun sendAddUIFail(erroMessage: String) {
        btn_login.isEnabled = true
        progressBarReview.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending request so that no callback reaches this destroyed activity.
        presenter.disposeAPI()
    }
}
