/*
 * Decides where the app goes at launch. It adjusts the splash branding per build flavor, then,
 * when online, either logs the stored user in again through the presenter or opens the login
 * screen. The presenter's callbacks then open the home or user info screen on success, or return
 * to login on failure. When offline, only an error text is shown and the activity stays.
 */
package com.valtavo.medical.ui.splashUI

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.BuildConfig
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity(), SplashContact.View {
    private var preferencesHelperV2: PreferencesHelperV2? = null
    private lateinit var presenter: SplashContact.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initial()
    }

    fun initial() {
        val context: Context = this@SplashActivity
        preferencesHelper = PreferencesHelper(context)
        // Flavors other than DNA and BAOMINH hide the corner images and splash logo and show the
        // powered-by view; DHY also shows its partner logo.
        if (BuildConfig.FLAVOR != Globals.APP_ORIGIN.DNA.toString() &&
                BuildConfig.FLAVOR != Globals.APP_ORIGIN.BAOMINH.toString()) {
            cornor_bottome.visibility = View.GONE
            cornor_top.visibility = View.GONE
            power_by.visibility = View.VISIBLE
            img_logo_splash.visibility = View.GONE
        }
        if(BuildConfig.FLAVOR == Globals.APP_ORIGIN.DHY.toString()){
            img_logo_partner_dhy.visibility = View.VISIBLE
        }
        preferencesHelperV2 = PreferencesHelperV2(context)
        // Created before the login calls below, since login and loginSocial both use it.
        presenter = SplashPresenter(this@SplashActivity, context)
        // has connection the following will be done
        if (Functions.checkInternet(context)) {
            // A stored user exists: log in again with the saved login type
            if(preferencesHelperV2?.currentUserId != null) {
                // A login type other than 0, 1 or 2 matches no branch, so the splash stays without
                // navigating.
                when (preferencesHelperV2?.loginType) {
                    0 -> {
                        // default
                        login()
                    }
                    1 -> {
                        // facebook
                        loginSocial("facebook")
                    }
                    2 -> {
                        // google
                        loginSocial("google")
                    }
                }
            }else{
                // Goto LoginActivity
                gotoLogin()
            }
        } else {
            // No internet
            tv_splash_error.visibility = View.VISIBLE
        }
    }

    private fun login() {
        val userId = preferencesHelperV2!!.currentUserId!!
        val emailPw = userId.split(":", limit = 2)
        if(emailPw.size > 1) {
            presenter.loadLoginFragment(emailPw[0], emailPw[1])
        }else{
            gotoLogin()
        }
    }
    private fun loginSocial(type:String) {
        val userId = preferencesHelperV2!!.currentUserId!!
        // Needs at least three colon-separated parts, passed out of order: "a:b:c" calls the
        // presenter with type, "a", "c", "b"; any further parts are ignored.
        val emailPw = userId.split(":")
        if(emailPw.size > 2) {
            presenter.loadLoginSocialFragment(type, emailPw[0], emailPw[2], emailPw[1])
        }else{
            gotoLogin()
        }
    }

    override fun sendLoginFragmentUISussess(model: UserV2Model) {
        // Only "en" is written to preferences; any other language leaves the stored setting
        // unchanged.
        if(model.data.language == "en"){
            preferencesHelper.setLanguage("en")
        }
        Globals.ACCOUNT_ID = model.data.id
        Globals.ACCOUNT_NAME = model.data.fullname
        firebaseTrackScreen()
        // A non-empty full name goes to home after a two-second pause, an empty one to user info;
        // either way the model travels as an extra and the splash finishes.
        if(model.data.fullname.length > 0) {
            Thread.sleep(2000)
            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        }else {
            val intent = Intent(this@SplashActivity, UserInfoActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
            startActivity(intent)
        }
        finish()
    }

    override fun sendLoginFragmentUIFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
        gotoLogin()
    }

    // The contract's splash callbacks are left empty here.
    override fun sendSplashUISussess(model: HomeV2Model) {
    }

    override fun sendSplashUIFail(erroMessage: String) {
    }

    // Finishing means back navigation from login does not return to the splash.
    private fun gotoLogin(){
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }


}
