/*
 * Screen where the user confirms an email address and asks the server to start a password reset.
 * The email from the launch intent fills the field in advance. Pressing send checks connectivity
 * and then the email format. It then shows the progress bar, disables the button and calls the
 * presenter. The presenter answers through sendSussess, which opens ChangPassActivity with the
 * forgot-password flag, or through sendFail, which restores the button and shows the message.
 */
package com.valtavo.medical.ui_v2.changpassUI

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfEditText

class SendMailPassActivity : BaseActivity() , View.OnClickListener, ChangePassContact.View{


    private var presenter: ChangePassContact.Presenter? = null
    private var EMAIL: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_mail_pass_v2)
        // This is null when the intent lacks the extra, and the field then starts empty.
        EMAIL = intent.getStringExtra(QuickstartPreferences.USERV2_EMAIL)
        initial()

    }
    private fun initial() {
        // The activity is passed both as the view and as the Context that the presenter uses for
        // string resources.
        presenter = ChangePassPresenter(this, this)

        // set email to textview
        val txt_mail = findViewById<SfEditText>(R.id.edt_email)
        txt_mail.setText(EMAIL)

        findViewById<SfButton>(R.id.btn_sendmail).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)

    }
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_back -> {
            onBackPressed()
        }

            R.id.btn_sendmail -> {

                if (Functions.checkInternet(this)) {
                    if (check()) {
                        // show progress
                        findViewById<ProgressBar>(R.id.progressBar7).visibility = View.VISIBLE
                        // Disabling the button stops a second request from starting while one is
                        // pending. Both result callbacks turn it back on.
                        findViewById<SfButton>(R.id.btn_sendmail).isEnabled = false
                        checkEmail()
                    }
                } else {
                    Functions.showMessage(this, getString(R.string.no_internet))

                }
            }


        }
    }

    private fun checkEmail() {
        // check with sever
        presenter?.loadForgotPass(findViewById<SfEditText>(R.id.edt_email).text.toString().trim())
    }


    private fun check(): Boolean {
        // Checks Email Address
        val email = findViewById<SfEditText>(R.id.edt_email)
        // The text is trimmed before matching, so surrounding spaces do not fail the check. The
        // same trimmed text is what gets sent and forwarded.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString().trim()).matches()) {
            findViewById<SfEditText>(R.id.edt_email).error = getString(R.string.noemail)
            return false
        }
        return true
    }



    override fun sendSussess(model: StatusModel) {
        findViewById<ProgressBar>(R.id.progressBar7).visibility = View.GONE
        findViewById<SfButton>(R.id.btn_sendmail).isEnabled = true
        val intent = Intent(this, ChangPassActivity::class.java)
        // send email to Edit Pass
        intent.putExtra(QuickstartPreferences.USERV2_EMAIL, findViewById<SfEditText>(R.id.edt_email).text.toString().trim())
        // The next screen is launched with the forgot-password flag set to true.
        intent.putExtra(QuickstartPreferences.FORGOT_PASS,true)
        startActivity(intent)
        // This screen is finished, so going back from the next screen does not return here.
        finish()
   }
    override fun sendFail(erroMessage: String) {
        findViewById<ProgressBar>(R.id.progressBar7).visibility = View.GONE
        findViewById<SfButton>(R.id.btn_sendmail).isEnabled = true
        Functions.showMessage(this, erroMessage)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late response from calling back into this destroyed activity's views.
        presenter?.disposeAPI()
    }
}
