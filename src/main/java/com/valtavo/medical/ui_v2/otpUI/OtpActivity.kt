/*
 * Drives the one-time-code screen that follows sign-up. It needs a UserV2Model in the intent. It
 * takes a five-character code from a PinView and passes it, with the model's email, to the
 * presenter, which answers through the View callbacks. A 30-second countdown keeps the resend link
 * disabled, and resending posts the email and password split from preferences again. An accepted
 * code opens UserInfoActivity with the returned model, and going back reopens SignUpActivity.
 */
package com.valtavo.medical.ui_v2.otpUI

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.chaos.view.PinView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.signupUI.SignUpActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class OtpActivity : BaseActivity(), OtpContact.View, View.OnClickListener {
    private lateinit var preferencesHelperV2: PreferencesHelperV2
    private var presenter: OtpContact.Presenter? = null
    private var userV2Model: UserV2Model? = null
    /**
     * Holds the running resend countdown so onDestroy can cancel it; each restart replaces the
     * reference.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ott_v2)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        // Without the model there is no email to confirm, so the screen closes before initial()
        // runs. The presenter then stays null, and onDestroy reaches it only through ?. calls.
        if (userV2Model != null) {
            initial()
        } else {
            finish()
        }
    }

    private fun initial() {
        preferencesHelperV2 = PreferencesHelperV2(this)
        presenter = OtpPresenter(this, this)
        val button = findViewById<SfButton>(R.id.btn_ott_confirm)
        button.setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)
        findViewById<PinView>(R.id.firstPinView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val imageView = findViewById<ImageView>(R.id.img_pin_done)
                // The done icon takes its selected look only at exactly five characters, the same
                // length the confirm button requires.
                imageView.isSelected = s?.length == 5
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        loadCountDown()
    }

    private fun loadCountDown() {
        // Runs for 30000 ms with a tick every 1000 ms. The link shows whole seconds left by
        // integer division, so 12400 ms left shows 12s.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Clearing the listener on every tick keeps the resend link inert until onFinish
                // attaches this activity as its listener again.
                findViewById<SfTextView>(R.id.tv_resend).setOnClickListener(null)
                val textView = findViewById<SfTextView>(R.id.tv_resend)
                val seconds = millisUntilFinished / 1000
                textView.text = getString(R.string.send_ott_again) + " " + seconds.toString() + "s"
            }

            override fun onFinish() {
                val textView = findViewById<SfTextView>(R.id.tv_resend)
                textView.text = getString(R.string.send_ott_again)
                findViewById<SfTextView>(R.id.tv_resend).setOnClickListener(this@OtpActivity)
            }
        }.start()
    }

    /**
     * Finishing after starting UserInfoActivity keeps this screen out of the back stack once the
     * code is accepted.
     */
    override fun sendOTPUISussess(model: UserV2Model) {
        val intent = Intent(this, UserInfoActivity::class.java)
        intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
        startActivity(intent)
        finish()
    }

    override fun sendOTPUIFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> this.onBackPressed()
            R.id.btn_ott_confirm -> {
                run {
                    val firstPinView = findViewById<PinView>(R.id.firstPinView)
                    // A code of any other length is ignored without a message.
                    if (firstPinView.length() == 5) {
                        if (Functions.checkInternet(this)) {
                            if (presenter != null) {
                                // The email comes from the model's nested data and may be null;
                                // loadOTP takes it as a nullable value.
                                presenter?.loadOTP(userV2Model?.data?.email, firstPinView.text.toString())
                            }
                        } else {
                            Functions.showMessage(this, getString(R.string.no_internet))
                        }
                    }
                }
            }
            R.id.tv_resend -> {
                if (Functions.checkInternet(this)) {
                    val currentUser = preferencesHelperV2.currentUserId!!
                    val splitCurrent = currentUser.split(":", limit = 2)
                    if (splitCurrent.size > 1) {
                        if (presenter != null) {
                            presenter?.loadSignup(splitCurrent[0], splitCurrent[1])
                        }
                        // Restarting the countdown disables the link again for 30 seconds while
                        // the signup request runs.
                        loadCountDown()
                    } else {
                        Functions.showMessage(this, getString(R.string.no_internet))
                    }
                }
            }
            else -> {

            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first. SignUpActivity then starts with EMAIL and PASS
        // extras only when the stored value splits into two parts; otherwise it opens without
        // them.
        super.onBackPressed()
        val currentUser = preferencesHelperV2.currentUserId!!
        val splitCurrent = currentUser.split(":", limit = 2)
        val intent = Intent(this, SignUpActivity::class.java)
        if (splitCurrent.size > 1) {
            intent.putExtra("EMAIL", splitCurrent[0])
            intent.putExtra("PASS", splitCurrent[1])
        }
        startActivity(intent)
    }

    /**
     * Both signup callbacks are empty, so after a resend the restarted countdown is the only
     * visible result.
     */
    override fun sendSignUpUISussess(model: UserV2Model) {
    }

    override fun sendSignUpUIFail(erroMessage: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from touching this activity's views after destruction, and
        // disposing keeps the latest request's callbacks from reaching it.
        countDownTimer?.cancel()
        presenter?.disposeAPI()
    }
}
