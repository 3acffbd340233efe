/*
 * Runs the login screen: it collects e-mail and password or starts Google or Facebook sign-in, and
 * passes each attempt to a LoginContact.Presenter built in initial. Social flows come back through
 * the BaseActivity callbacks updateUIGoogle and updateUIFacebook, which forward the provider id,
 * token and e-mail to the presenter. The presenter answers through sendLoginFragmentUISussess,
 * which opens the next screen and finishes, or sendLoginFragmentUIFail, which restores the form.
 * The presenter must exist before any click or callback reaches it, because every call uses a safe
 * call and is otherwise skipped without notice.
 */
package com.valtavo.medical.ui_v2.loginUI

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.dialog.LanguageDialog
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.changpassUI.SendMailPassActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.signupUI.SignUpActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.android.synthetic.main.activity_login_v2.*
import org.json.JSONObject

class LoginActivity : BaseActivity(), View.OnClickListener, LoginContact.View {

    /**
     * Null until initial runs; calls made through it before then do nothing.
     */
    private var presenter: LoginContact.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_v2)
        initial()
    }

    private fun initial() {
        val mContext: Context = this@LoginActivity

        // Assigned here before the language check below reads it.
        preferencesHelper = PreferencesHelper(mContext)
        tv_forgetpass.setOnClickListener(this)
        tv_signup.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        tv_signup.setOnClickListener(this)
        btn_google.setOnClickListener(this)
        login_button.setOnClickListener(this)
        btn_language.setOnClickListener(this)
        btn_facebook.setOnClickListener(this)
        login_top.setOnClickListener(this)
        tv_demo.setOnClickListener(this)

        // Any stored language other than "en", including none, shows the Vietnamese flag; the same
        // rule is applied again after the language dialog closes.
        if (preferencesHelper?.getGetLanguage() == "en") {
            btn_language.setBackgroundResource(R.mipmap.ic_flag_english)
        } else {
            btn_language.setBackgroundResource(R.mipmap.ic_flag_vietnam)
        }
        presenter = LoginPresenter(this, mContext)
        resetLangage()
        // Prepares login_button for Facebook login; a btn_facebook click later forwards to this
        // button.
        faceLogin(login_button)
    }

    override fun updateUIGoogle(user: FirebaseUser?, token: String?) {
        super.updateUIGoogle(user, token)
        // Both the Firebase user and the token are needed; if either is null the attempt is
        // reported as a Google failure, which also signs out of Facebook and Firebase.
        if (token != null && user != null) {
            presenter?.loadLoginSocialFragment("google", user.uid, token, user.email!!)
        } else {
            sendLoginFragmentUIFail(getString(R.string.not_reach_google))
        }
    }

    override fun updateUIFacebook(loginResult: JSONObject, token: String) {
        super.updateUIFacebook(loginResult, token)
        val id: String = loginResult.getString("id")
        // The account may not share an e-mail address
        if (!loginResult.isNull("email")) {
            presenter?.loadLoginSocialFragment("facebook", id, token, loginResult.getString("email"))
        } else {
            val message = getString(R.string.need_email)
            Functions.showMessage(this, message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the Facebook callback so it is not kept past this activity's lifetime.
        login_button.unregisterCallback(callbackManager)
    }

    private fun setLanguageText() {
        btn_login.text = getString(R.string.login)
        tv_forgetpass.text = getString(R.string.forgot_pass)
        lb_login_other.text = getString(R.string.login_other_account)
        tv_other_account.text = getString(R.string.dont_have_account)
        tv_signup.text = getString(R.string.sign_up)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_forgetpass -> {
                startActivity(Intent(this@LoginActivity, SendMailPassActivity::class.java))
            }
            // Unlike forgot-password, sign-up finishes this screen, so pressing back from sign-up
            // does not return to login.
            R.id.tv_signup -> {
                startActivity(Intent(this@LoginActivity, SignUpActivity::class.java))
                finish()
            }
            R.id.btn_login -> {
                val isNetWork: Boolean = Functions.checkInternet(this@LoginActivity)
                if (isNetWork) {

                    val emailID: String = edt_login_acc.text.toString()
                    // Empty fields stop here before any request; length <= 0 matches only an empty
                    // string, so input made only of spaces still goes through.
                    if (emailID.length <= 0) {
                        Functions.showMessage(this@LoginActivity, getString(R.string.no_login_email))
                        return
                    }
                    val password: String = edt_login_pass.getText().toString()
                    if (password.length <= 0) {
                        Functions.showMessage(this@LoginActivity, getString(R.string.no_login_pass))
                        return
                    }
                    // Blocks repeat submissions while the request runs; only
                    // sendLoginFragmentUIFail enables it again, because success finishes the
                    // activity.
                    btn_login.setEnabled(false)

                    Functions.hideSoftKeyboard(this@LoginActivity)
                    progressBarLogin.visibility = View.VISIBLE
                    login(edt_login_acc.text.toString(), edt_login_pass.text.toString())
                    firebaseTrackSelectContent(Globals.BUTTON_LOGIN_CLICK, "Button " + btn_login.text.toString())
                } else {
                    Functions.showMessage(this@LoginActivity, getString(R.string.no_internet))
                }
            }
            R.id.btn_language -> {
                // The lambda runs after a language is chosen and refreshes the texts and the flag
                // without recreating the activity.
                LanguageDialog(this@LoginActivity) {
                    resetLangage()
                    setLanguageText()
                    if (preferencesHelper?.getGetLanguage() == "en") {
                        btn_language.setBackgroundResource(R.mipmap.ic_flag_english)
                    } else {
                        btn_language.setBackgroundResource(R.mipmap.ic_flag_vietnam)
                    }
                }
            }
            R.id.btn_google -> {
                firebaseTrackSelectContent(Globals.BUTTON_GOOGLE_CLICK, "Button Gooogle")
                googleLogin()
            }
            R.id.btn_facebook -> {
                firebaseTrackSelectContent(Globals.BUTTON_FACEBOOK_CLICK, "Button Facebook")
                // Forwards to login_button so the Facebook flow set up by faceLogin handles the
                // sign-in.
                login_button.performClick()
            }
            R.id.tv_demo -> {
                // The demo shortcut skips the network check and the button and progress changes;
                // the presenter also leaves the stored user ID untouched for the DEMO e-mail.
                login(QuickstartPreferences.DEMO, QuickstartPreferences.DEMO)
            }
        }
    }

    private fun login(email: String, password: String) {
        presenter?.loadLoginFragment(email, password)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first; Google results are then picked
        // out by RC_SIGN_IN, and any other request code reaches only the superclass.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_SIGN_IN -> {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when Google sign-in fails or is cancelled, and
                    // that case shows the same cannot-reach-Google message.
                    val account = task.getResult(ApiException::class.java)
                    firebaseAuthWithGoogle(account!!.idToken!!)
                } catch (e: ApiException) {
                    Log.w("TAILOG", "Google sign in failed", e)
                    Functions.showMessage(this@LoginActivity, getString(R.string.not_reach_google))
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun sendLoginFragmentUISussess(model: UserV2Model) {
        // Only "en" from the server is written; any other value leaves the stored language
        // preference as it was.
        if (model.data.language == "en") {
            preferencesHelper?.setLanguage("en")
        }
        // An empty full name sends the user to UserInfoActivity instead of HomeActivity; both
        // screens receive the whole model as an extra.
        if(model.data.fullname.length>0){
            val intent: Intent = Intent(this@LoginActivity, HomeActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        }else{
            val intent: Intent = Intent(this@LoginActivity, UserInfoActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        }
        // Finishing removes login from the back stack once the next screen is opened.
        finish()
    }

    override fun sendLoginFragmentUIFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
        btn_login.setEnabled(true)
        progressBarLogin.visibility = View.GONE
        // Signing out of Facebook and Firebase after any failure, e-mail failures included, leaves
        // no half-finished social session for the next attempt.
        LoginManager.getInstance().logOut()
        FirebaseAuth.getInstance().signOut()
    }

}
