/*
 * Lets a user either change a known password or set a new one with an emailed reset code. The
 * FORGOT_PASS intent extra chooses the mode. Both modes share the same three fields, and in change
 * mode the reset-code field holds the current password. A tap on the change button checks
 * connectivity, validates the fields for the active mode, then calls the matching presenter
 * method. The presenter answers through sendSussess or sendFail.
 */
package com.valtavo.medical.ui_v2.changpassUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfEditText
import com.google.android.material.textfield.TextInputLayout

class ChangPassActivity : BaseActivity(), View.OnClickListener, ChangePassContact.View {
    private var presenter: ChangePassContact.Presenter? = null
    private var FORGOT_PASS = false
    private var EMAIL = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chang_pass_v2)
        this.FORGOT_PASS = intent.getBooleanExtra(QuickstartPreferences.FORGOT_PASS, false)
        // The email extra is required: if the caller leaves it out, the !! throws and the screen
        // fails to open.
        this.EMAIL = intent.getStringExtra(QuickstartPreferences.USERV2_EMAIL)!!
        initial()
    }

    private fun initial() {
        // Outside the forgot-password flow the reset-code field takes the current password
        if (!FORGOT_PASS)
            findViewById<TextInputLayout>(R.id.lb_reset_code).hint = getString(R.string.password)
        presenter = ChangePassPresenter(this, this)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)
        findViewById<SfButton>(R.id.btn_chang_pass).setOnClickListener(this)

    }

    override fun sendSussess(model: StatusModel) {
        // Finishing here stops the user from pressing back into a form whose change already went
        // through.
        startActivity(Intent(this, ChangPassSuccessActivity::class.java))
        finish()
    }

    /**
     * The server's message is ignored; the text shown depends only on the mode: a bad code in the
     * reset flow, a wrong password otherwise.
     */
    override fun sendFail(erroMessage: String) {
        if (FORGOT_PASS)
            Functions.showMessage(this, getString(R.string.not_correct_passcode))
        else
            Functions.showMessage(this, getString(R.string.wrong_pass))
    }


    override fun onBackPressed() {
        // super finishes this screen first. In the reset flow the mail step then reopens with the
        // same email, so the user can ask for another code.
        super.onBackPressed()
        if (FORGOT_PASS) {
            val intent = Intent(this, SendMailPassActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_EMAIL, EMAIL)
            startActivity(intent)
        }
    }

    /**
     * Change flow: the current password must be non-empty, the new one at least 8 characters and
     * the confirmation must equal it after trimming.
     */
    private fun checkChangePass(): Boolean {
        if (findViewById<SfEditText>(R.id.edt_reset_code).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_reset_code).error = getString(R.string.no_login_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_pass).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_pass).error = getString(R.string.no_login_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_pass).text.toString().trim().length < 8) {
            findViewById<SfEditText>(R.id.edt_pass).error = getString(R.string.check_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_confirm_pass).text.toString().trim() != findViewById<SfEditText>(R.id.edt_pass).text.toString().trim()) {
            findViewById<SfEditText>(R.id.edt_confirm_pass).error = getString(R.string.wrong_pass)
            return false
        }
        return true
    }

    /**
     * Reset-flow checks stop at the first failure and mark only that field. The trimmed code must
     * be exactly 5 characters, so "1234" or "123456" fail and "12345" passes. The new password
     * needs at least 8 characters, and the confirmation must be filled and match it.
     */
    private fun checkVerifyForgotPass(): Boolean {
        if (findViewById<SfEditText>(R.id.edt_reset_code).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_reset_code).error = getString(R.string.not_correct_passcode)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_reset_code).text.toString().trim().length != 5) {
            findViewById<SfEditText>(R.id.edt_reset_code).error = getString(R.string.not_correct_passcode)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_pass).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_pass).error = getString(R.string.no_login_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_pass).text.toString().trim().length < 8) {
            findViewById<SfEditText>(R.id.edt_pass).error = getString(R.string.check_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_confirm_pass).text.toString().trim().isEmpty()) {
            findViewById<SfEditText>(R.id.edt_confirm_pass).error = getString(R.string.no_login_pass)
            return false
        } else if (findViewById<SfEditText>(R.id.edt_confirm_pass).text.toString().trim() != findViewById<SfEditText>(R.id.edt_pass).text.toString().trim()) {
            findViewById<SfEditText>(R.id.edt_confirm_pass).error = getString(R.string.wrong_pass)
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                // Goes through onBackPressed so the on-screen back button also reopens the mail
                // step in the reset flow.
                onBackPressed()
            }
            R.id.btn_chang_pass -> {
                if (Functions.checkInternet(this))
                    if (FORGOT_PASS) {
                        if (checkVerifyForgotPass())
                            // Values are trimmed before sending, so the password sent is the same
                            // text the length check measured; " secret12 " goes out as "secret12".
                            presenter?.loadVerifyPassOTP(EMAIL, findViewById<SfEditText>(R.id.edt_reset_code).text.toString().trim(), findViewById<SfEditText>(R.id.edt_pass).text.toString().trim())
                    } else {
                        if (checkChangePass())
                            presenter?.loadChangePass(EMAIL, findViewById<SfEditText>(R.id.edt_reset_code).text.toString().trim(), findViewById<SfEditText>(R.id.edt_pass).text.toString().trim())
                    }
                else
                    Functions.showMessage(this, getString(R.string.no_internet))
            }
        }
    }
}
