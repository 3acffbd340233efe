/*
 * Drives the legacy start-up path under Robolectric: splash routing by stored user and passcode,
 * fingerprint unlock through the BiometricPrompt shadow, language and intro, sign-in by password,
 * Google and Facebook, email-OTP registration, passcode setup, unlock and change, and profile
 * registration. State moves through PreferencesHelper: a test writes a stored user, pin code or
 * FaceID flag before it builds a screen, then reads the preferences afterwards to see what the
 * screen saved. Screens hand over either by started intents, which next waits for and consumes, or
 * by swapping fragments into R.id.main_contain, which shown reads. Fingerprint tests call
 * fingerprintDevice first, so the sensor, enrolled finger and permissions already exist when the
 * activity checks them.
 */
package com.valtavo.medical

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.gson.Gson
import com.suke.widget.SwitchButton
import com.valtavo.medical.fragment.fragmentBio.BioConfirmFragment
import com.valtavo.medical.fragment.fragmentBio.FaceIDFragment
import com.valtavo.medical.fragment.fragmentDone.DoneFragment
import com.valtavo.medical.fragment.fragmentLogin.LoginFragment
import com.valtavo.medical.fragment.fragmentOTP.OTPFragment
import com.valtavo.medical.fragment.fragmentPassword.PasswordFragment
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.ui.introUI.IntroActivity
import com.valtavo.medical.ui.languageUI.LanguageActivity
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui.registerUI.RegisterUserActivity
import com.valtavo.medical.ui.settingbioUI.SettingBioActivity
import com.valtavo.medical.ui.splashUI.SplashActivityOld
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast

/** The older "v1" screens (jobs B1–B7, B17): start-up, language and intro, sign-in, registration and the app passcode. */
@RunWith(RobolectricTestRunner::class)
class LegacyStartJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each use builds a new helper over the application context, so reads and writes made by a
     * screen and by the test go to the same preferences.
     */
    private val prefs get() = PreferencesHelper(app)

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun next(a: Activity): Intent {
        // The lambda keeps the intent as it polls, because each nextStartedActivity call pops the
        // queue. Unlike a plain poll, this waits for an intent that a server answer starts later.
        var started: Intent? = null
        waitUntil { shadowOf(a).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * Returns the text of the most recent toast, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Flattens the view tree depth-first, with the view itself first and then each child's subtree
     * in child order.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Every click is followed by a waitUntil whose condition already holds.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { waitUntil { true } }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Taps [digits] on the PIN pad [id]. */
    private fun Activity.pin(id: Int, digits: String) {
        // The keys are all the Button views under the pad, read once before any digit is tapped.
        val keys = findViewById<View>(id).all().filterIsInstance<Button>()
        // Each digit is matched to the key whose text equals it. If a digit has no key, first
        // throws NoSuchElementException.
        digits.forEach { d -> keys.first { it.text == "$d" }.performClick() }
        waitUntil { true }
    }

    /**
     * Returns whatever fragment currently fills main_contain, or null if none does.
     */
    private fun FragmentActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_contain)

    /** A stored v1 login, as the v1 sign-in leaves it. */
    private fun storeUser(user: UserV2Model) {
        prefs.setCurrentUser(Gson().toJson(user))
        // Clearing first look is what makes the splash treat the user as already set up.
        prefs.setFirstLook(false)
    }

    /** The device has a fingerprint sensor with an enrolled finger; the app holds the permissions it asks for. */
    private fun fingerprintDevice() {
        // The feature flag, detected hardware and one enrolled fingerprint are set up together, so
        // the device reports a usable sensor.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
        // Both permissions are granted on the application shadow, so every activity built
        // afterwards sees them.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.CAMERA)
    }

    @Test
    fun startUpRoutesByStoredUser() {
        // With nothing stored, the old splash sends the user to the v2 LoginActivity.
        assertEquals(LoginActivity::class.java.name, next(start(SplashActivityOld::class.java)).component!!.className)

        val user = TestServer.newAccount("legacy.splash@example.com")
        storeUser(user)
        // With a stored user and no pin, the splash goes to the legacy home and fetches the home
        // info on the way.
        assertEquals(MainActivity::class.java.name, next(start(SplashActivityOld::class.java)).component!!.className)
        assertTrue(prefs.getCurrentHomeV2()!!.contains("testHistories"))

        prefs.setPinCode("2580")
        // Once a pin is stored, the same user is sent to BioActivity in confirm mode instead.
        val unlock = next(start(SplashActivityOld::class.java))
        assertEquals(BioActivity::class.java.name, unlock.component!!.className)
        assertTrue(unlock.getBooleanExtra("CONFIRM_BIO", false))

        // After all preferences are cleared, first look is set to false again, and with no user
        // the splash returns to login.
        prefs.ClearAllPreferances()
        prefs.setFirstLook(false)
        assertEquals(LoginActivity::class.java.name, next(start(SplashActivityOld::class.java)).component!!.className)
    }

    @Test
    fun startUpUnlocksWithFingerprint() {
        fingerprintDevice()
        storeUser(TestServer.newAccount("legacy.finger@example.com", name = "Finger User"))
        // With FaceID on, the splash opens the prompt by itself and shows the user's name as the
        // subtitle.
        prefs.setFaceID(true)
        val splash = start(SplashActivityOld::class.java)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals("Finger User", ShadowBiometricPrompt.getCurrentPrompt()!!.subtitle)

        // Too many tries: the message, then a 60 s lock with a countdown
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "locked")
        // A lockout error sets the too-many-attempts flag, and the test waits until it is stored.
        waitUntil { prefs.getTooManyAttem() }
        assertEquals(splash.getString(R.string.toomany_time), toast())
        val wait = splash.findViewById<TextView>(R.id.tv_splash_error)
        // The countdown line is visible and begins with the wait_second text.
        assertTrue(wait.isShown && wait.text.startsWith(splash.getString(R.string.wait_second)))

        // Moving the main looper 61 s ahead, past the 60 s lock, clears the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(prefs.getTooManyAttem())
        // Still marked from a try over a minute ago: the prompt opens, and after a cancel the button is ready again.
        prefs.setTooManyAttemt(true)
        // The last try is set 61 000 ms back, which is beyond the 60 s lock.
        prefs.setLastAttemt(System.currentTimeMillis() - 61_000)
        splash.click(R.id.btn_fingerprint)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "cancel")
        // After a cancel the fingerprint button is shown again and is enabled, so a second prompt
        // can be opened.
        waitUntil { splash.findViewById<View>(R.id.btn_fingerprint).isShown }
        assertTrue(splash.findViewById<View>(R.id.btn_fingerprint).isEnabled)
        splash.click(R.id.btn_fingerprint)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // A successful scan opens the legacy home.
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun startUpPromptsPasscodeButtonOpensThePasscodeScreen() {
        fingerprintDevice()
        storeUser(TestServer.newAccount("legacy.passbutton@example.com"))
        prefs.setFaceID(true)
        prefs.setPinCode("2580")
        val splash = start(SplashActivityOld::class.java)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // When a pin is stored, the prompt's negative button reads "Passcode".
        assertEquals("Passcode", ShadowBiometricPrompt.getCurrentPrompt()!!.negativeButtonText)
        // Pressing that button opens BioActivity in confirm mode, the same as the pin-only start.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Passcode")
        val unlock = next(splash)
        assertEquals(BioActivity::class.java.name, unlock.component!!.className)
        assertTrue(unlock.getBooleanExtra("CONFIRM_BIO", false))
    }

    @Test
    fun languageChoiceThenIntroLeadToLogin() {
        val language = start(LanguageActivity::class.java)
        language.click(R.id.btn_english)
        // The choice is stored as "en" before the intro is opened.
        assertEquals("en", prefs.getGetLanguage())
        assertEquals(IntroActivity::class.java.name, next(language).component!!.className)

        val intro = start(IntroActivity::class.java)
        // After three presses the button reads getstarted, and only the fourth press leaves the
        // intro.
        repeat(3) { intro.click(R.id.btn_start) }
        assertEquals(intro.getString(R.string.getstarted), intro.findViewById<Button>(R.id.btn_start).text.toString())
        intro.click(R.id.btn_start)
        assertEquals(LoginMainActivity::class.java.name, next(intro).component!!.className)
    }

    @Test
    fun legacySignInByPasswordGoogleAndFacebook() {
        TestServer.newAccount("legacy.login@example.com", "legacy123")
        val login = start(LoginMainActivity::class.java)
        login.type(R.id.edt_login_pass, "legacy123")
        // With no email, a toast is shown and no screen is started.
        login.click(R.id.btn_login)
        assertEquals(login.getString(R.string.no_login_email), toast())
        assertNull(shadowOf(login).nextStartedActivity)

        login.type(R.id.edt_login_acc, "legacy.login@example.com")
        login.click(R.id.btn_login)
        val bio = next(login)
        assertEquals(BioActivity::class.java.name, bio.component!!.className)
        // A fresh sign-in opens BioActivity with CONFIRM_BIO false, meaning set up rather than
        // unlock.
        assertFalse(bio.getBooleanExtra("CONFIRM_BIO", true))
        assertTrue(prefs.getCurrentUser()!!.contains("legacy.login@example.com"))
        assertTrue(prefs.getCurrentHomeV2()!!.contains("testHistories"))

        for ((button, signIn) in listOf(R.id.btn_google to SignInHubActivity::class.java, R.id.btn_facebook to FacebookActivity::class.java)) {
            // Preferences are cleared on each pass, so the user checked after each sign-in comes
            // from that provider alone.
            prefs.ClearAllPreferances()
            val screen = start(LoginMainActivity::class.java)
            screen.click(button)
            val asked = next(screen)
            assertEquals(signIn.name, asked.component!!.className)
            // The provider's activity is built from the exact intent it was asked with, and its
            // result intent is fed back as RESULT_OK.
            val answer = Robolectric.buildActivity(signIn, asked).setup().get()
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(answer).resultIntent)
            assertEquals(BioActivity::class.java.name, next(screen).component!!.className)
            assertTrue(prefs.getCurrentUser()!!.contains("social@example.com"))
        }
    }

    @Test
    fun legacyRegistrationByEmailOtpAndPassword() {
        val email = "legacy.register@example.com"
        val screen = start(LoginMainActivity::class.java)
        screen.click(R.id.register_now)
        // Asking for a code with no email gets the no_login_email toast.
        screen.click(R.id.btn_otp)
        assertEquals(screen.getString(R.string.no_login_email), toast())

        screen.type(R.id.edt_login_acc, email)
        screen.click(R.id.btn_otp)
        waitUntil { screen.shown() is OTPFragment }
        // A two-digit code is rejected as not filled.
        screen.type(R.id.lineField, "12")
        screen.click(R.id.btn_otp)
        assertEquals(screen.getString(R.string.not_fill_otp), toast())
        // The code comes from the stub server's record of the last one sent to this email; the !!
        // fails if none was sent.
        screen.type(R.id.lineField, TestServer.server.lastOtp(email)!!)
        screen.click(R.id.btn_otp)
        waitUntil { screen.shown() is PasswordFragment }

        // A short password gets check_pass, and two passwords that differ get wrong_pass.
        screen.type(R.id.edt_confirm_pass, "short")
        screen.click(R.id.btn_submit)
        assertEquals(screen.getString(R.string.check_pass), toast())
        screen.type(R.id.edt_confirm_pass, "register123")
        screen.type(R.id.edt_confirm_pass_again, "register124")
        screen.click(R.id.btn_submit)
        assertEquals(screen.getString(R.string.wrong_pass), toast())
        screen.type(R.id.edt_confirm_pass_again, "register123")
        screen.click(R.id.btn_submit)
        waitUntil { screen.shown() is DoneFragment }
        screen.click(R.id.btn_done)
        assertTrue(screen.shown() is LoginFragment)
        // The server accepts the new password at login, with status 200.
        assertEquals(200, TestServer.login(email, "register123").status)

        // A screen closed while its code or password is being sent drops the answer, which would touch its gone views.
        for ((page, fill) in listOf<Pair<Fragment, Activity.() -> Unit>>(
            OTPFragment.newInstance(email) to { type(R.id.lineField, "1234"); findViewById<View>(R.id.btn_otp).performClick() },
            PasswordFragment.newInstance(email) to {
                type(R.id.edt_confirm_pass, "register123"); type(R.id.edt_confirm_pass_again, "register123"); findViewById<View>(R.id.btn_submit).performClick() })) {
            // Each page is shown in a fresh LoginMainActivity, so no other step touches it.
            val closing = Robolectric.buildActivity(LoginMainActivity::class.java).setup()
            closing.get().goToFragmentWithBackStack(page, R.id.main_contain)
            shadowOf(Looper.getMainLooper()).idle()
            // Inside noLostErrors the page is filled and submitted, then its activity is
            // destroyed. The sleep and idle that follow let the answer arrive after the destroy.
            noLostErrors {
                closing.get().fill()
                closing.pause().stop().destroy()
                Thread.sleep(300)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun passcodeSetupWithFingerprintOption() {
        fingerprintDevice()
        storeUser(TestServer.newAccount("legacy.bio@example.com"))
        // First look is set to true here, and the last assertion checks that setup clears it.
        prefs.setFirstLook(true)
        // CONFIRM_BIO false opens the set-up flow: the pin pad first, then the confirm pad.
        val bio = start(BioActivity::class.java, Intent(app, BioActivity::class.java).putExtra("CONFIRM_BIO", false))
        bio.pin(R.id.pin_lock_view, "1357")
        assertTrue(bio.shown() is BioConfirmFragment)
        bio.pin(R.id.pin_lock_confirm, "1358")
        assertEquals(bio.getString(R.string.not_correct_passcode), toast())
        // A confirmation that does not match stores nothing, so the pin stays empty.
        assertEquals("", prefs.getPinCode())

        bio.pin(R.id.pin_lock_confirm, "1357")
        assertEquals("1357", prefs.getPinCode())
        // A matching confirmation stores the pin and moves on to the fingerprint option.
        assertTrue(bio.shown() is FaceIDFragment)
        bio.findViewById<SwitchButton>(R.id.switchButton).isChecked = true
        // Checking the switch stores FaceID, and the test waits until that is stored.
        waitUntil { prefs.getFaceID() }
        bio.click(R.id.btn_done)
        assertEquals(MainActivity::class.java.name, next(bio).component!!.className)
        // Done opens the legacy home and clears first look.
        assertFalse(prefs.getGetFirstLook())
    }

    @Test
    fun unlockWithPasscode() {
        prefs.setPinCode("2580")
        val bio = start(BioActivity::class.java, Intent(app, BioActivity::class.java).putExtra("CONFIRM_BIO", true))
        bio.pin(R.id.pin_lock_confirm, "0000")
        assertEquals(bio.getString(R.string.not_correct_passcode), toast())
        // A wrong pin shows the toast and starts no screen.
        assertNull(shadowOf(bio).nextStartedActivity)
        bio.pin(R.id.pin_lock_confirm, "2580")
        assertEquals(MainActivity::class.java.name, next(bio).component!!.className)
    }

    @Test
    fun changeSecuritySettings() {
        fingerprintDevice()
        prefs.setPinCode("2580")
        // CONFIRM_BIO together with CHANGE makes a correct pin open the security settings instead
        // of the home.
        val confirm = start(BioActivity::class.java,
            Intent(app, BioActivity::class.java).putExtra("CONFIRM_BIO", true).putExtra("CHANGE", true))
        confirm.pin(R.id.pin_lock_confirm, "1111")
        assertEquals(confirm.getString(R.string.not_correct_passcode), toast())
        confirm.pin(R.id.pin_lock_confirm, "2580")
        assertEquals(SettingBioActivity::class.java.name, next(confirm).component!!.className)

        val settings = start(SettingBioActivity::class.java)
        val passcode = settings.findViewById<SwitchButton>(R.id.switch_confirm_passcode)
        // The passcode switch starts checked because a pin is stored.
        assertTrue(passcode.isChecked)
        settings.findViewById<SwitchButton>(R.id.switch_faceID_fingerprint).isChecked = true
        waitUntil { prefs.getFaceID() }
        passcode.isChecked = false
        // Turning the passcode off clears both the pin and FaceID.
        waitUntil { prefs.getPinCode() == "" && !prefs.getFaceID() }
        passcode.isChecked = true
        // Turning it on again brings back the earlier pin, 2580.
        waitUntil { prefs.getPinCode() == "2580" }
        settings.click(R.id.lb_passcode)
        val change = next(settings)
        // The passcode row opens BioActivity in set-up mode, with CONFIRM_BIO false.
        assertFalse(change.getBooleanExtra("CONFIRM_BIO", true))
        // A new passcode, then off and on again: the new one is restored.
        start(BioActivity::class.java, change).apply { pin(R.id.pin_lock_view, "1357"); pin(R.id.pin_lock_confirm, "1357") }
        assertEquals("1357", prefs.getPinCode())
        passcode.isChecked = false
        waitUntil { prefs.getPinCode() == "" }
        passcode.isChecked = true
        waitUntil { prefs.getPinCode() == "1357" }
    }

    @Test
    fun registerWithProfile() {
        val screen = start(RegisterUserActivity::class.java)
        screen.click(R.id.btn_register)
        // With every field empty, the name is the first thing reported missing.
        assertEquals(screen.getString(R.string.noname), toast())

        screen.type(R.id.edt_login_acc, "Legacy Person")
        screen.type(R.id.edt_register_email, "legacy.profile@example.com")
        screen.type(R.id.edt_register_pass, "profile123")
        screen.type(R.id.edt_register_phone, "0987654321")
        screen.click(R.id.edt_register_birthday)
        // The date picker dialog's day cells are CheckedTextView items; the first enabled "15" is
        // picked.
        ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<CheckedTextView>().first { it.isEnabled && it.text == "15" }.performClick()
        val birthday = screen.findViewById<TextView>(R.id.edt_register_birthday).text.toString()
        // The birthday is shown day first with dots, for example "15.06.1990".
        assertTrue(birthday.startsWith("15."))
        screen.click(R.id.btn_register)
        // The screen finishes once the server accepts the registration.
        waitUntil { screen.isFinishing }
        assertEquals("Registration successful", toast())
        val user = TestServer.login("legacy.profile@example.com", "profile123").data
        assertEquals("Legacy Person" to "0987654321", user.fullname to user.phone)
        // The shown date is split on dots, reversed and joined with dashes, so "15.06.1990" must
        // equal the stored "1990-06-15".
        assertEquals(birthday.split(".").reversed().joinToString("-"), user.dateOfBirth)
    }
}
