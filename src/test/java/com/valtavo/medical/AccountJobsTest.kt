/*
 * Runs the account screens end to end under Robolectric against TestServer: start-up sign-in,
 * email and social login, demo, sign-up with a mailed code, profile editing and photo upload,
 * password reset and change, language switching, logout and push-token upload. Each test opens a
 * screen with open, acts on its views, and follows navigation with next, which hands back the
 * Intent the screen started once the server has answered. answer closes a startActivityForResult
 * round trip by running the requested screen and feeding its result to the host. State passes
 * between screens and assertions through PreferencesHelperV2, system properties and the server's
 * own records.
 */
package com.valtavo.medical

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.splashUI.SplashActivity
import com.valtavo.medical.ui_v2.changpassUI.ChangPassActivity
import com.valtavo.medical.ui_v2.changpassUI.ChangPassSuccessActivity
import com.valtavo.medical.ui_v2.changpassUI.SendMailPassActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.settingfragment.NavSettingFragment
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.ui_v2.otpUI.OtpActivity
import com.valtavo.medical.ui_v2.signupUI.SignUpActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.yalantis.ucrop.UCrop
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * The Robolectric application, shared by the preferences helpers, string lookups and the
     * connectivity shadow.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each read builds a new helper over the stored preferences and sees what the
     * screens wrote since.
     */
    private val prefs get() = PreferencesHelperV2(context)

    /**
     * setClass points the given intent at cls, so callers only supply extras; setup() takes the
     * activity through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get()

    /**
     * Opens whichever screen an intent captured from next or startedForResult names; the intent
     * must carry a component or the !! throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** The screen [from] starts next, once the server has answered. */
    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the Intent from the shadow's queue, so the lambda keeps
        // whatever the last check found, and repeated calls of next return successive screens.
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * Compares class names and puts the whole intent in the failure message, so a wrong screen
     * shows its extras.
     */
    private fun assertOpens(cls: Class<*>, intent: Intent) = assertEquals(intent.toString(), cls.name, intent.component?.className)

    /**
     * Takes the intent from the for-result queue and also drops it from the plain started queue,
     * so the following next returns the screen opened after the result rather than this request.
     */
    private fun startedForResult(host: Activity): Intent = shadowOf(host).nextStartedActivityForResult.intent.also { shadowOf(host).nextStartedActivity }

    /** Runs the screen [host] started for a result (a stand-in's sign-in or picker) and hands its answer back. */
    private fun answer(host: Activity, inside: (Activity) -> Unit = {}) {
        // Example: a Google button starts a sign-in screen for a result; it is opened here, inside
        // may act on it, and receiveResult delivers its result code and data to the host's
        // onActivityResult.
        val request = startedForResult(host)
        val screen = open(request)
        inside(screen)
        shadowOf(host).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * setText fills the field directly, so only checks made on click see the value, not
     * per-keystroke listeners.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun str(id: Int) = context.getString(id)
    /**
     * Runs the tasks posted to the main looper, such as results the screens post back after
     * network work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clearing both the active network and the mobile network makes any connectivity check on this
     * manager see no connection.
     */
    private fun offline() = shadowOf(context.getSystemService(ConnectivityManager::class.java)).run {
        setActiveNetworkInfo(null)
        setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
    }

    private fun userModel(user: UserV2Model) = Intent().putExtra(QuickstartPreferences.USERV2_MODEL, user)

    /** Runs [block] while the server can't be reached. */
    private fun <T> serverDown(block: () -> T): T {
        // The port is read from the api.base.url property so the server comes back where the app
        // expects it; finally restarts it even when block throws, leaving later tests a working
        // server.
        val port = java.net.URI(System.getProperty("api.base.url")).port
        TestServer.server.stop()
        return try { block() } finally { TestServer.server.start(port) }
    }

    /** Home for [user] on its Settings tab, and that tab's view. */
    private fun settings(user: UserV2Model): Pair<HomeActivity, View> {
        val home = open(HomeActivity::class.java, userModel(user))
        var tab: View? = null
        // The Settings fragment is looked up by type and its view is taken once it exists; the tab
        // is then selected so its rows are on screen.
        waitUntil { tab = home.supportFragmentManager.fragments.firstOrNull { it is NavSettingFragment }?.view; tab != null }
        home.click(R.id.nav_setting)
        return home to tab!!
    }

    @Test
    fun a1_storedLoginSignsInAtStart_offlineShowsError() {
        // Login type 0 with a stored "email:password" id makes the splash sign in by itself and
        // open Home with the user's parcel.
        prefs.setLoginType(0)
        prefs.setCurrentUserID("binh.le@example.com:Binh#2024pass")
        val home = next(open(SplashActivity::class.java))
        assertOpens(HomeActivity::class.java, home)
        assertEquals("Binh Le", home.getParcelableExtra<UserV2Model>(QuickstartPreferences.USERV2_MODEL)!!.data.fullname)

        // The server can't be reached: the time-out text, then the login screen.
        val login = serverDown { next(open(SplashActivity::class.java)) }
        assertOpens(LoginActivity::class.java, login)
        // With the server stopped, the splash toasts the time-out text before falling back to
        // login.
        assertEquals(str(R.string.time_out), ShadowToast.getTextOfLatestToast())

        // Offline, the splash shows its error text and starts no screen; idle lets the posted
        // start-up work run before checking.
        offline()
        val splash = open(SplashActivity::class.java)
        idle()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.tv_splash_error).visibility)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun a2_loginWithEmailAndPassword() {
        TestServer.newAccount("a2@example.com", "a2pass1234", "Anh Hai")
        val login = open(LoginActivity::class.java)
        // Only the password is filled, so the missing-email toast appears and no screen is
        // started.
        login.type(R.id.edt_login_pass, "a2pass1234")
        login.click(R.id.btn_login)
        assertEquals(str(R.string.no_login_email), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        login.type(R.id.edt_login_acc, "a2@example.com")
        login.click(R.id.btn_login)
        val home = next(login)
        assertOpens(HomeActivity::class.java, home)
        assertEquals("Anh Hai", home.getParcelableExtra<UserV2Model>(QuickstartPreferences.USERV2_MODEL)!!.data.fullname)
        // A successful login stores the credentials as "email:password".
        assertEquals("a2@example.com:a2pass1234", prefs.currentUserId)
    }

    @Test
    fun a3_googleSignInAndFacebookSignUp() {
        // These properties supply the id, email and token the social sign-in reports; the stored
        // id is built as "id:email:token", and the login type is 2 for Google and 1 for Facebook.
        System.setProperty("stub.social.id", "g-a3")
        System.setProperty("stub.social.email", "a3.google@example.com")
        System.setProperty("stub.social.token", "tok-a3")
        val login = open(LoginActivity::class.java)
        login.click(R.id.btn_google)
        answer(login)
        assertOpens(UserInfoActivity::class.java, next(login))
        assertEquals(2, prefs.loginType)
        assertEquals("g-a3:a3.google@example.com:tok-a3", prefs.currentUserId)
        // The stored Google sign-in is used again at the next start.
        assertOpens(UserInfoActivity::class.java, next(open(SplashActivity::class.java)))

        System.setProperty("stub.social.id", "f-a3")
        System.setProperty("stub.social.email", "a3.facebook@example.com")
        val signUp = open(SignUpActivity::class.java)
        signUp.click(R.id.btn_facebook)
        answer(signUp)
        val info = next(signUp)
        assertOpens(UserInfoActivity::class.java, info)
        assertEquals("a3.facebook@example.com", info.getParcelableExtra<UserV2Model>(QuickstartPreferences.USERV2_MODEL)!!.data.email)
        assertEquals(1, prefs.loginType)
        assertEquals("f-a3:a3.facebook@example.com:tok-a3", prefs.currentUserId)

        // A Google sign-up the server can't answer: the time-out text, and the Google session is closed again.
        serverDown {
            val again = open(SignUpActivity::class.java)
            again.click(R.id.btn_google)
            answer(again)
            waitUntil { ShadowToast.getTextOfLatestToast() == str(R.string.time_out) }
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun a4_demoAccountOpensHomeAndIsNotStored() {
        val login = open(LoginActivity::class.java)
        // The demo link reaches Home without storing a login, and Settings hides the
        // change-password row and the more-test button.
        login.click(R.id.tv_demo)
        val intent = next(login)
        assertOpens(HomeActivity::class.java, intent)
        assertNull(prefs.currentUserId)
        val (home, tab) = settings(intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)!!)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_change_pass).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.btn_more_test).visibility)
    }

    @Test
    fun a5_registerWithEmailAndPassword() {
        val signUp = open(SignUpActivity::class.java)
        signUp.type(R.id.edt_email, "a5@example.com")
        signUp.type(R.id.edt_pass, "a5pass1234")
        // A confirmation that differs puts the wrong_pass error on that field, and no code is
        // issued for the address.
        signUp.type(R.id.edt_confirm_pass, "a5pass9999")
        signUp.click(R.id.btn_signup)
        assertEquals(str(R.string.wrong_pass), signUp.findViewById<EditText>(R.id.edt_confirm_pass).error)
        assertNull(TestServer.server.lastOtp("a5@example.com"))

        signUp.type(R.id.edt_confirm_pass, "a5pass1234")
        signUp.click(R.id.btn_signup)
        val otp = next(signUp)
        assertOpens(OtpActivity::class.java, otp)
        assertEquals("a5@example.com", otp.getParcelableExtra<UserV2Model>(QuickstartPreferences.USERV2_MODEL)!!.data.email)
        // The credentials are stored before the code is checked, and a code exists for the
        // address.
        assertEquals("a5@example.com:a5pass1234", prefs.currentUserId)
        assertTrue(TestServer.server.lastOtp("a5@example.com") != null)
    }

    @Test
    fun a6_verifyWithIssuedOtpAfterResend() {
        // The unverified account is created through the API directly, and its first code is kept
        // to try after a resend.
        val user = TestServer.api.postRegisterV2("a6@example.com", "a6pass1234").blockingFirst()
        prefs.setCurrentUserID("a6@example.com:a6pass1234")
        val first = TestServer.server.lastOtp("a6@example.com")!!
        val otp = open(OtpActivity::class.java, userModel(user))
        // Advances the main looper's clock by 31 seconds before tapping resend; the test then
        // waits for a code different from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        otp.click(R.id.tv_resend)
        waitUntil { TestServer.server.lastOtp("a6@example.com") != first }
        // The code issued before the resend is rejected with the wrong_otp toast.
        otp.type(R.id.firstPinView, first)
        otp.click(R.id.btn_ott_confirm)
        waitUntil { ShadowToast.getTextOfLatestToast() == str(R.string.wrong_otp) }

        otp.type(R.id.firstPinView, TestServer.server.lastOtp("a6@example.com")!!)
        otp.click(R.id.btn_ott_confirm)
        assertOpens(UserInfoActivity::class.java, next(otp))
        // Login status 200 shows the account now accepts its password.
        assertEquals(200, TestServer.login("a6@example.com", "a6pass1234").status)

        // Left while the code is checked: the answer no longer reaches the closed screen.
        val other = TestServer.api.postRegisterV2("a6.left@example.com", "a6pass1234").blockingFirst()
        // The controller is kept so the screen can be destroyed while the check is in flight; the
        // sleep and idle give the answer time to arrive, and still nothing is started.
        val left = Robolectric.buildActivity(OtpActivity::class.java, userModel(other).setClass(context, OtpActivity::class.java)).setup()
        left.get().type(R.id.firstPinView, TestServer.server.lastOtp("a6.left@example.com")!!)
        left.get().click(R.id.btn_ott_confirm)
        left.pause().stop().destroy()
        Thread.sleep(500)
        idle()
        assertNull(shadowOf(left.get()).nextStartedActivity)
    }

    @Test
    fun a7_completeProfileThenEditItFromSettings() {
        TestServer.api.postRegisterV2("a7@example.com", "a7pass1234").blockingFirst()
        // Confirming the code returns the verified account, whose profile fields are still empty.
        val user = TestServer.api.getConfirmOTPV2("a7@example.com", TestServer.server.lastOtp("a7@example.com")!!).blockingFirst()
        val info = open(UserInfoActivity::class.java, userModel(user))
        info.type(R.id.edt_user_name, "Bay Nguyen")
        info.click(R.id.edt_user_birthday)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months start at 0, so 1990, 0, 2 is 2 January 1990, later read from
            // the server as "1990-01-02".
            updateDate(1990, 0, 2)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        info.findViewById<Spinner>(R.id.spinner_user_gender).setSelection(2)
        // Four digits are refused: the phone field shows wrong_phone_number, the progress bar
        // stays hidden and the server's full name is still empty.
        info.type(R.id.edt_user_phone, "0901")
        info.click(R.id.btn_user_info_continue)
        assertEquals(str(R.string.wrong_phone_number), info.findViewById<EditText>(R.id.edt_user_phone).error)
        assertEquals(View.GONE, info.findViewById<View>(R.id.progressBar10).visibility)
        assertEquals("", TestServer.login("a7@example.com", "a7pass1234").data.fullname)

        info.type(R.id.edt_user_phone, "0901234567")
        info.click(R.id.btn_user_info_continue)
        val home = next(info)
        assertOpens(HomeActivity::class.java, home)
        TestServer.login("a7@example.com", "a7pass1234").data.run {
            // Spinner position 2 is stored as gender 1.
            assertEquals(listOf("Bay Nguyen", "1990-01-02", 1, "0901234567"), listOf(fullname, dateOfBirth, gender, phone))
        }

        val (homeScreen, tab) = settings(home.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)!!)
        tab.findViewById<View>(R.id.tv_account).performClick()
        // The account row opens the profile screen again, filled from the account; changing only
        // the address is saved by the same continue button.
        val edit = open(next(homeScreen))
        assertEquals("Bay Nguyen", edit.findViewById<EditText>(R.id.edt_user_name).text.toString())
        edit.type(R.id.edt_user_address, "9 Hang Bac")
        edit.click(R.id.btn_user_info_continue)
        assertOpens(HomeActivity::class.java, next(edit))
        assertEquals("9 Hang Bac", TestServer.login("a7@example.com", "a7pass1234").data.address)
    }

    @Test
    fun a8_pickedPhotoIsUploadedAsThumbnail() {
        val user = TestServer.newAccount("a8@example.com", "a8pass1234")
        val info = open(UserInfoActivity::class.java, userModel(user))
        // Both storage permissions are granted up front so the photo button goes straight to
        // picking.
        shadowOf(info.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An 8×8 PNG in the cache directory serves as the picked photo.
        val photo = File(context.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        info.click(R.id.btn_image)
        // The screen the photo button starts for a result opens a GET_CONTENT picker of its own,
        // answered here with the PNG's file URI.
        answer(info) { picker ->
            val pick = startedForResult(picker)
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The crop screen (uCrop) writes its output over the picked file and answers with its URI.
        val crop = startedForResult(info)
        val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The crop answer carries the same output URI it was asked to write.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))

        info.click(R.id.btn_user_info_continue)
        assertOpens(HomeActivity::class.java, next(info))
        val thumbnail = TestServer.login("a8@example.com", "a8pass1234").data.thumbnail
        // The uploaded photo appears on the server as a thumbnail path containing
        // "/files/avatar-"; the message shows the path on failure.
        assertTrue(thumbnail, thumbnail.contains("/files/avatar-"))
    }

    @Test
    fun a9_resetForgottenPasswordWithMailedCode() {
        TestServer.newAccount("a9@example.com", "a9pass1234")
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_forgetpass)
        val send = open(next(login))
        // An address without @ gets the noemail error and no code is issued for it.
        send.type(R.id.edt_email, "a9example.com")
        send.click(R.id.btn_sendmail)
        assertEquals(str(R.string.noemail), send.findViewById<EditText>(R.id.edt_email).error)
        assertNull(TestServer.server.lastOtp("a9example.com"))

        send.type(R.id.edt_email, "a9@example.com")
        send.click(R.id.btn_sendmail)
        val change = open(next(send))
        assertTrue(change is ChangPassActivity)
        // The code mailed to the address goes in the reset-code field with the new password twice.
        change.type(R.id.edt_reset_code, TestServer.server.lastOtp("a9@example.com")!!)
        change.type(R.id.edt_pass, "a9newpass1")
        change.type(R.id.edt_confirm_pass, "a9newpass1")
        change.click(R.id.btn_chang_pass)
        val success = open(next(change))
        assertTrue(success is ChangPassSuccessActivity)
        // A login is stored before Done so the test shows that Done clears it and returns to
        // login.
        prefs.setCurrentUserID("a9@example.com:a9pass1234")
        success.click(R.id.btn_done_change)
        assertOpens(LoginActivity::class.java, next(success))
        assertNull(prefs.currentUserId)
        assertEquals(200, TestServer.login("a9@example.com", "a9newpass1").status)
    }

    @Test
    fun a10_changePasswordFromSettings() {
        val (home, tab) = settings(TestServer.newAccount("a10@example.com", "a10pass123"))
        tab.findViewById<View>(R.id.tv_change_pass).performClick()
        val change = open(next(home))
        // From Settings the reset-code field takes the current password.
        change.type(R.id.edt_reset_code, "a10pass123")
        // "short" fails the check_pass rule; after that a mismatched confirmation fails with
        // wrong_pass.
        change.type(R.id.edt_pass, "short")
        change.type(R.id.edt_confirm_pass, "short")
        change.click(R.id.btn_chang_pass)
        assertEquals(str(R.string.check_pass), change.findViewById<EditText>(R.id.edt_pass).error)
        change.type(R.id.edt_pass, "a10newpass")
        change.type(R.id.edt_confirm_pass, "a10newpazz")
        change.click(R.id.btn_chang_pass)
        assertEquals(str(R.string.wrong_pass), change.findViewById<EditText>(R.id.edt_confirm_pass).error)

        change.type(R.id.edt_confirm_pass, "a10newpass")
        change.click(R.id.btn_chang_pass)
        assertOpens(ChangPassSuccessActivity::class.java, next(change))
        assertEquals(200, TestServer.login("a10@example.com", "a10newpass").status)
    }

    @Test
    fun a11_languageDialogSwitchesToEnglish() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.btn_language)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_english).performClick()
        // The switch relabels the open screen at once and stores "en".
        assertEquals("Log in", login.findViewById<TextView>(R.id.btn_login).text.toString())
        assertEquals("en", PreferencesHelper(context).getGetLanguage())

        // Vietnamese is set again so the Settings dialog has a change to make.
        PreferencesHelper(context).setLanguage("vi")
        val (home, tab) = settings(TestServer.newAccount("a11@example.com"))
        tab.findViewById<View>(R.id.tv_language).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_english).performClick()
        assertEquals("Settings", home.findViewById<TextView>(R.id.nav_setting).text.toString())
    }

    @Test
    fun a28_logOutClearsStoredLogin() {
        prefs.setCurrentUserID("a28@example.com:a28pass123")
        val (home, tab) = settings(TestServer.newAccount("a28@example.com", "a28pass123"))
        // Logout opens login, clears the stored id and finishes Home.
        tab.findViewById<View>(R.id.tv_logout).performClick()
        assertOpens(LoginActivity::class.java, next(home))
        assertNull(prefs.currentUserId)
        assertTrue(home.isFinishing)
    }

    @Test
    fun a29_pushTokenIsSentOnceAfterSignIn() {
        val user = TestServer.newAccount("a29@example.com")
        System.setProperty("stub.push.token", "push-a29")
        open(HomeActivity::class.java, userModel(user))
        // Home sends the token and sets the done flag; a second Home with a new token leaves the
        // server's token unchanged after the sleep and idle have given any upload time to run.
        waitUntil { prefs.isDoneFCMtoken }
        assertEquals("push-a29", TestServer.server.pushToken(user.data.id, "test-device"))

        System.setProperty("stub.push.token", "push-a29-again")
        open(HomeActivity::class.java, userModel(user))
        Thread.sleep(500)
        idle()
        assertEquals("push-a29", TestServer.server.pushToken(user.data.id, "test-device"))
    }
}
