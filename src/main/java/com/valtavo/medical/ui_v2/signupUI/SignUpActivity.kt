/*
 * Runs the sign-up screen. It creates an account from an email and password, or signs in through
 * Google or Facebook. Fields are prefilled from launch extras and checked locally before
 * SignUpPresenter is asked to call the server. The presenter answers through the
 * SignUpContact.View callbacks here, which hide the progress bar and open the OTP, home or
 * user-info screen. Google results arrive in onActivityResult and updateUIGoogle, and Facebook
 * results in updateUIFacebook. Both social paths end in presenter.loadLoginSocialFragment.
 */
package com.valtavo.medical.ui_v2.signupUI

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.ui_v2.otpUI.OtpActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

import kotlinx.android.synthetic.main.activity_sign_up_v2.*

import org.json.JSONObject

class SignUpActivity : BaseActivity(), SignUpContact.View, View.OnClickListener {

    /**
     * Created in initial() before any listener is set. Every call goes through ?., so a call made
     * while it is null does nothing.
     */
    private var presenter: SignUpContact.Presenter? = null

    /**
     * EMAIL and PASS hold the optional extras of the launching intent and are only used to prefill
     * the form. They stay null when an extra is absent.
     */
    private var EMAIL: String? = null
    private var PASS: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_v2)
        if (intent != null)
        {
            EMAIL = intent.getStringExtra("EMAIL")
            PASS = intent.getStringExtra("PASS")
        }

        // Runs after setContentView, because the synthetic view properties used in initial() need
        // the inflated layout.
        initial()
    }

    private fun initial() {
        // The activity is passed both as the presenter's View and as its Context.
        presenter = SignUpPresenter(this, this@SignUpActivity)
        btn_signup.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        btn_google.setOnClickListener(this)
        btn_facebook.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        // login_button is never clicked directly. btn_facebook forwards its clicks to it through
        // performClick.
        faceLogin(login_button)
        setData()
    }

    private fun setData() {
        edt_email.setText(EMAIL)
        edt_pass.setText(PASS)
        // The confirm field gets the same PASS, so a password passed in already passes the match
        // check in check().
        edt_confirm_pass.setText(PASS)
    }

    /**
     * Checks the form in a fixed order: email empty, email format, password empty, confirm empty,
     * mismatch, then length. It stops at the first failure, sets that field's error and returns
     * false. All comparisons use trimmed text, as onClick does when it sends the values. For
     * example, a password of "abc123" with a matching confirm passes the match step but fails the
     * length step, since 6 < 8.
     */
    private fun check(): Boolean {
        val email = edt_email.text.toString()

        if (email.trim().isEmpty()) {
            edt_email.error = getString(R.string.noemail)
            return false
        }

        val pattern = android.util.Patterns.EMAIL_ADDRESS
        if (!pattern.matcher(email.trim()).matches()) {
            edt_email.error = getString(R.string.noemail)
            return false
        }

        val pass = edt_pass.text.toString()
        if (pass.trim().isEmpty()) {
            edt_pass.error = getString(R.string.no_login_pass)
            return false
        }
        val confirm_pass = edt_confirm_pass.text.toString()
        if (confirm_pass.trim().isEmpty()) {
            edt_confirm_pass.error = getString(R.string.no_login_pass)
            return false
        }

        // The mismatch check comes before the length check. So two short passwords that differ
        // report wrong_pass on the confirm field, not check_pass.
        if (confirm_pass.trim() != pass.trim()) {
            edt_confirm_pass.error = getString(R.string.wrong_pass)
            return false
        }
        if (pass.trim().length < 8) {
            edt_pass.error = getString(R.string.check_pass)
            return false
        }

        return true
    }

    /**
     * Both the back button and tv_login end here. The super call closes this screen as usual, and
     * LoginActivity is then started in its place.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@SignUpActivity, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Registration succeeded. The returned model goes to the OTP screen, and this screen finishes
     * so back does not return to the form.
     */
    override fun sendSignUpUISussess(model: UserV2Model) {
        progressBar4.visibility = View.GONE
        val intent = Intent(this@SignUpActivity, OtpActivity::class.java)
        intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
        startActivity(intent)
        finish()
    }

    /**
     * Also used for the Google failure in updateUIGoogle, where the progress bar was never shown.
     * Setting GONE there has no visible effect.
     */
    override fun sendSignUpUIFail(erroMessage: String) {
        progressBar4.visibility = View.GONE
        Functions.showMessage(this@SignUpActivity, erroMessage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_signup -> {
                // The network check runs before validation. The progress bar appears only when
                // both pass and a request is actually sent.
                if (Functions.checkInternet(this@SignUpActivity))
                {
                    if (check()) {
                        progressBar4.visibility = View.VISIBLE
                        presenter?.let {
                            it.loadSignup(
                                email = edt_email.text.toString().trim(),
                                password = edt_pass.text.toString().trim()
                            )
                        }
                    }
                } else
                    Functions.showMessage(this@SignUpActivity, getString(R.string.no_internet))



            }

            R.id.btn_facebook -> {
                login_button.performClick()
            }
            R.id.btn_google -> googleLogin()

            // Both ids share the back behaviour.
            R.id.btn_back ,
            R.id.tv_login -> onBackPressed()
        }
    }

    override fun updateUIGoogle(user: FirebaseUser?, token: String?) {

        // A Google login is sent to the server only when both the Firebase user and the token are
        // present. Otherwise the not_reach_google message is shown.
        if (token!=null && user!=null) {
            presenter?.loadLoginSocialFragment(
                type = "google",
                id = user!!.uid,
                accessToken = token!!,
                email = user!!.email!!)
        } else {
            val message = getString(R.string.not_reach_google)
            sendSignUpUIFail(message)
        }
    }

    override fun updateUIFacebook(loginResult: JSONObject, token: String) {
        // The super call runs before the id and email are read from the Facebook profile JSON.
        super.updateUIFacebook(loginResult, token)
        val id = loginResult.getString("id")
        // A Facebook profile without an email is not sent to the server. The user is told an email
        // is needed.
        if (loginResult.has("email")) {
            val email = loginResult.getString("email")
            presenter?.loadLoginSocialFragment(
                type = "facebook",
                id = id,
                accessToken = token,
                email = email
            )
        } else {
            Functions.showMessage(this@SignUpActivity, getString(R.string.need_email))
        }
    }

    override fun sendLoginFragmentUISussess(model: UserV2Model) {
        // A non-empty fullname in the returned data counts as a finished profile and opens
        // HomeActivity. An empty one opens UserInfoActivity. Both receive the model, and this
        // screen finishes either way.
        if (model.data.fullname.length>0) {
            val intent = Intent(this@SignUpActivity, HomeActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        } else {
            val intent = Intent(this@SignUpActivity, UserInfoActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Signs out of Facebook and Firebase after a failed server login, so the next social attempt
     * starts without a leftover session.
     */
    override fun sendLoginFragmentUIFail(erroMessage: String) {
        Functions.showMessage(this@SignUpActivity, erroMessage)
        LoginManager.getInstance().logOut()
        FirebaseAuth.getInstance().signOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data)


        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!

                // The Google account's id token is passed on for the Firebase step.
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed
                Log.w("TAILOG", "Google sign in failed", e)
                // Only ApiException is caught here. It reports the same not_reach_google message
                // used in updateUIGoogle.
                Functions.showMessage(this@SignUpActivity, getString(R.string.not_reach_google))
            }

        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
