/*
 * Splash screen that decides where the app goes at launch: on first launch it signs out of
 * Facebook and Google and opens LoginActivity after 500 ms. With a stored user and internet, it
 * asks the presenter for home data, whose callback leads into local authentication; offline, it
 * goes to local authentication directly. Local authentication runs the biometric prompt through
 * the fingerprint button's click handler, or opens BioActivity for a PIN, or MainActivity. The
 * field LOCK_OUT and the stored too-many-attempts flag and last-attempt time are shared between
 * the prompt callback and the click handler to enforce a 60-second wait.
 */
package com.valtavo.medical.ui.splashUI

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivityOld : BaseActivity(), SplashContact.View {

    // Last error code from the biometric callback, reset to 0 on success; when it equals
    // ERROR_LOCKOUT_PERMANENT the click handler skips the wait and the prompt allows the device
    // credential.
    var LOCK_OUT = 0
    private var databaseHandler: DatabaseHandler? = null
    private lateinit var presenter: SplashContact.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Night mode is fixed before setContentView so the layout inflates with the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_splash)
        initial()
        printHashKey(this)
    }

    @SuppressLint("CheckResult")
    fun initial() {
        databaseHandler = DatabaseHandler(this)
        presenter = SplashPresenter(this, this)
        if (preferencesHelper.getGetFirstLook()) {
            //mean first time open app
            LoginManager.getInstance().logOut()
            GoogleApiManager.reportSignOut()
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .map { gotoLanguage() }.observeOn(AndroidSchedulers.mainThread()).subscribe()
        } else {
            if (preferencesHelper.getCurrentUser() != null) {
                if (Functions.checkInternet(this)) {
                    val user =
                        Gson().fromJson(preferencesHelper.getCurrentUser()!!, UserV2Model::class.java)
                    // The result comes back through sendSplashUISussess or sendSplashUIFail.
                    presenter.loadHomeV2Info(user.data.id)
                } else requestLocalAuthentication()
            } else {
                LoginManager.getInstance().logOut()
                GoogleApiManager.reportSignOut()
                gotoLogin()
            }
        }
        btn_fingerprint.setOnClickListener {
            // The 60-second wait applies only while the too-many-attempts flag is set and the
            // lockout is not permanent.
            if (preferencesHelper.getTooManyAttem()) {
                if (LOCK_OUT != BiometricPrompt.ERROR_LOCKOUT_PERMANENT) { //not permanently locked out
                    // Re-enabled by the countdown's onFinish, or by a cancel or timeout error from
                    // the prompt.
                    btn_fingerprint.isEnabled = false
                    if (System.currentTimeMillis() - preferencesHelper.getLastAttemt() > (60 * 1000)) {
                        tv_splash_error.visibility = View.GONE
                        loadBioAuthenticate()
                    } else {
                        tv_splash_error.visibility = View.VISIBLE
                        btn_fingerprint.visibility = View.VISIBLE
                        // Waits the rest of the minute, e.g. a last attempt 20 000 ms ago gives
                        // countDown(40 000).
                        countDown((60 * 1000) - (System.currentTimeMillis() - preferencesHelper.getLastAttemt()))
                    }
                } else {
                    tv_splash_error.visibility = View.GONE
                    loadBioAuthenticate()
                }
            } else {
                tv_splash_error.visibility = View.GONE
                loadBioAuthenticate()
            }
        }
        tv_splash_error.typeface = FontUtils.getFontSFRegular(assets)
    }

    private fun countDown(mili: Long) {
        // Ticks once per second; integer division shows whole seconds, e.g. 39 500 ms left reads
        // "39s".
        object : CountDownTimer(mili, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                tv_splash_error.text =
                    this@SplashActivityOld.getString(R.string.wait_second) + " " + millisUntilFinished / 1000 + "s"
            }

            override fun onFinish() {
                btn_fingerprint.isEnabled = true
                // Clearing the flag ends the wait, so the next click goes straight to the prompt.
                preferencesHelper.setLastAttemt(System.currentTimeMillis())
                preferencesHelper.setTooManyAttemt(false)
                tv_splash_error.visibility = View.GONE
            }
        }.start()
    }

    private fun printHashKey(pContext: Context) {
        try {
            val info = pContext.packageManager.getPackageInfo(
                pContext.packageName,
                android.content.pm.PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                // Each signing certificate is hashed with SHA and Base64-encoded, then logged.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey =
                    String(Base64.encode(md.digest(), Base64.DEFAULT))
                Log.i("Tai", "printHashKey() Hash Key: $hashKey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("Tai", "printHashKey()", e)
        } catch (e: Exception) {
            Log.e("Tai", "printHashKey()", e)
        }
    }

    override fun sendSplashUISussess(model: HomeV2Model) {
        // Home data is stored as JSON before authentication, so it is saved even if the user later
        // leaves for the PIN screen.
        preferencesHelper.setCurrentHomeV2(Gson().toJson(model))
        requestLocalAuthentication()
    }

    private fun requestLocalAuthentication() {
        if (preferencesHelper.getFaceID()) {
            // Goes through the click handler so a pending wait from earlier failures is still
            // enforced.
            btn_fingerprint.performClick()
        } else {
            if (preferencesHelper.getPinCode().isNullOrEmpty()) {
                gotoMain()
            } else {
                setPinAuthentication()
            }
        }
    }

    private fun setPinAuthentication() {
        // Finishing first keeps the splash out of the back stack behind BioActivity.
        finish()
        val intent = Intent(this, BioActivity::class.java)
        intent.putExtra("CONFIRM_BIO", true)
        startActivity(intent)
    }

    private fun loadBioAuthenticate() {
        // Hidden while the prompt is open; the error branches show it again.
        btn_fingerprint.visibility = View.INVISIBLE
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    Log.d("TaiLog", errString.toString() + errorCode)
                    LOCK_OUT = errorCode
                    when (errorCode) {
                        // Code 13 is the "Passcode" button: it opens the passcode screen.
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                            setPinAuthentication()
                        }
                        // These codes only show the button again, ready for another try, and start
                        // no lockout.
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_TIMEOUT -> {
                            btn_fingerprint.visibility = View.VISIBLE
                            btn_fingerprint.isEnabled = true
                        }
                        else -> {
                            // After storing the attempt time and flag, the synthetic click
                            // re-enters the handler: for a permanent lockout it opens the prompt
                            // again with the device credential allowed; otherwise the time is
                            // under a minute old, so it starts the 60-second countdown.
                            runOnUiThread {
                                Functions.showMessage(
                                    application,
                                    getString(R.string.toomany_time)
                                )
                            }
                            preferencesHelper.setLastAttemt(System.currentTimeMillis())
                            preferencesHelper.setTooManyAttemt(true)
                            btn_fingerprint.visibility = View.VISIBLE
                            btn_fingerprint.performClick()
                        }
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    LOCK_OUT = 0
                    gotoMain()
                }

                // A single non-matching attempt leaves the prompt open, so nothing is done here.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            })
        // Assumes a stored user; the paths in initial only reach this after checking
        // getCurrentUser is not null.
        val name =
            Gson().fromJson(preferencesHelper.getCurrentUser()!!, UserV2Model::class.java).data
                .fullname
        if (LOCK_OUT == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {//fingerprint locked
            // With the device credential allowed, the builder takes no negative button, so this
            // prompt has no "Passcode" button.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Security Lock")
                .setSubtitle(name)
                .setDescription("")
                .setConfirmationRequired(false)
                .setDeviceCredentialAllowed(true)
                .build()
            biometricPrompt.authenticate(promptInfo)
        } else {
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Security Lock")
                .setSubtitle(name)
                .setDescription("")
                .setConfirmationRequired(false)
                .setNegativeButtonText("Passcode")
                .build()
            biometricPrompt.authenticate(promptInfo)
        }
    }

    override fun sendSplashUIFail(erroMessage: String) {
        // Any failure loading home data sends the user back to login.
        gotoLogin()
    }

    // Login callbacks are part of the shared view contract and do nothing on this screen.
    override fun sendLoginFragmentUISussess(model: UserV2Model) {
    }

    override fun sendLoginFragmentUIFail(erroMessage: String) {
    }

    private fun gotoLanguage() {
        // Each navigation method starts its target and then finishes the splash, so Back does not
        // return here.
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun gotoMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun gotoLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }
}
