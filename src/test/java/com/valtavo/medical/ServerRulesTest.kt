/*
 * Checks the stub server's account, test-history and reminder rules by calling the app's
 * presenters with views that only store their last answer. await clears that shared answer, starts
 * one presenter call and returns whatever a view callback sets next. Success models and error
 * strings therefore come back through the same path, and the caller's type parameter decides how
 * the answer is read. Because answer is a single field, calls must run one at a time, and each
 * test awaits every call before starting the next.
 */
package com.valtavo.medical

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.changpassUI.ChangePassContact
import com.valtavo.medical.ui_v2.changpassUI.ChangePassPresenter
import com.valtavo.medical.ui_v2.homeUI.HomeContact
import com.valtavo.medical.ui_v2.homeUI.HomePresenter
import com.valtavo.medical.ui_v2.loginUI.LoginContact
import com.valtavo.medical.ui_v2.loginUI.LoginPresenter
import com.valtavo.medical.ui_v2.moreTestUI.MoreTestContact
import com.valtavo.medical.ui_v2.moreTestUI.MoreTestPresenter
import com.valtavo.medical.ui_v2.otpUI.OtpContact
import com.valtavo.medical.ui_v2.otpUI.OtpPresenter
import com.valtavo.medical.ui_v2.remindAllUI.RemindAllContact
import com.valtavo.medical.ui_v2.remindAllUI.RemindAllPresenter
import com.valtavo.medical.ui_v2.signupUI.SignUpContact
import com.valtavo.medical.ui_v2.signupUI.SignUpPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stub server's rules, reached through the app's own presenters; every answer is the last one a view got. */
@RunWith(RobolectricTestRunner::class)
class ServerRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every view callback below sets this, on success and on failure alike. null means no answer
     * has arrived yet.
     */
    private var answer: Any? = null

    /**
     * Clearing answer first keeps an earlier step's answer from being returned. The cast is
     * unchecked, so a failure string returned where a model was expected only throws where the
     * caller uses it as that model.
     */
    private fun <T> await(start: () -> Unit): T {
        answer = null
        start()
        waitUntil { answer != null }
        @Suppress("UNCHECKED_CAST")
        return answer as T
    }

    private val login = object : LoginContact.View {
        override fun sendLoginFragmentUISussess(model: UserV2Model) { answer = model }
        override fun sendLoginFragmentUIFail(erroMessage: String) { answer = erroMessage }
    }

    /**
     * One object serves three view contracts. Where the contracts declare the same signature, one
     * override serves them all.
     */
    private val account = object : SignUpContact.View, OtpContact.View, ChangePassContact.View {
        override fun sendSignUpUISussess(model: UserV2Model) { answer = model }
        override fun sendSignUpUIFail(erroMessage: String) { answer = erroMessage }
        override fun sendLoginFragmentUISussess(model: UserV2Model) { answer = model }
        override fun sendLoginFragmentUIFail(erroMessage: String) { answer = erroMessage }
        override fun sendOTPUISussess(model: UserV2Model) { answer = model }
        override fun sendOTPUIFail(erroMessage: String) { answer = erroMessage }
        override fun sendFail(erroMessage: String) { answer = erroMessage }
        override fun sendSussess(model: StatusModel) { answer = model }
    }

    /**
     * Serves three view contracts. sendEditSussess drops its isCurrentUserTest flag and keeps only
     * the model.
     */
    private val tests = object : MoreTestContact.View, HomeContact.View, RemindAllContact.View {
        override fun sendSussess(model: AddRemoveTestHistoryModel) { answer = model }
        override fun sendFail(erroMessage: String) { answer = erroMessage }
        override fun sendTestRequestedSussess(model: TestRequestedModel) { answer = model }
        override fun sendWesTestRequestedSussess(model: HomeModel) { answer = model }
        override fun sendTestRequestedFail(erroMessage: String) { answer = erroMessage }
        override fun sendTokenStatus(status: Boolean) { answer = status }
        override fun sendRemoveSussess(model: AddRemoveTestHistoryModel) { answer = model }
        override fun sendRemoveFail(erroMessage: String) { answer = erroMessage }
        override fun sendEditSussess(model: AddRemoveTestHistoryModel, isCurrentUserTest: Boolean) { answer = model }
        override fun sendEditFail(erroMessage: String) { answer = erroMessage }
        override fun sendScheduleListSuccess(model: SuggestionSchedulesModel) { answer = model }
        override fun sendReminđDetailSuccess(model: SuggestionRemindDetailModel) { answer = model }
        override fun sendStatusSuccess(model: StatusModel.Mute) { answer = model }
        override fun sendStatusFail(erroMessage: String) { answer = erroMessage }
    }

    /**
     * Returns either the user model or the failure message, and the tests tell the two apart by
     * type.
     */
    private fun logIn(email: String, password: String): Any = await<Any> { LoginPresenter(login, context).loadLoginFragment(email, password) }

    @Test
    fun loginChecksThePassword() {
        assertEquals("Linh Tran", (logIn("linh.tran@example.com", "Linh#2024pass") as UserV2Model).data.fullname)
        // The failure message is compared exactly: the wrong_email_pass text followed by the
        // status-code suffix.
        assertEquals(context.getString(R.string.wrong_email_pass) + "Code :401", logIn("linh.tran@example.com", "wrong-pass"))
    }

    @Test
    fun registrationIsVerifiedByTheIssuedOtp() {
        val email = "otp.rule@example.com"
        await<UserV2Model> { SignUpPresenter(account, context).loadSignup(email, "secret123") }
        // The server keeps the last code it issued for each email, and the test reads it from
        // there rather than from any mail.
        val otp = TestServer.server.lastOtp(email)!!
        // Picks whichever of two fixed codes differs from the issued one, so this first check is
        // always a wrong guess.
        val wrong = if (otp == "00000") "11111" else "00000"
        assertEquals(context.getString(R.string.wrong_otp), await { OtpPresenter(account, context).loadOTP(email, wrong) })
        assertEquals(email, await<UserV2Model> { OtpPresenter(account, context).loadOTP(email, otp) }.data.email)
        // After verification, the password chosen at signup logs in.
        assertTrue(logIn(email, "secret123") is UserV2Model)
    }

    @Test
    fun forgottenPasswordIsReplacedWithTheMailedCode() {
        val email = "forgot.rule@example.com"
        TestServer.newAccount(email, "oldpass123")
        val presenter = ChangePassPresenter(account, context)
        await<StatusModel> { presenter.loadForgotPass(email) }
        // The reset code comes from the same per-email store as the signup codes.
        await<StatusModel> { presenter.loadVerifyPassOTP(email, TestServer.server.lastOtp(email)!!, "newpass123") }
        assertTrue(logIn(email, "newpass123") is UserV2Model)
        // The old password now gets a failure string instead of a model.
        assertTrue(logIn(email, "oldpass123") is String)
    }

    @Test
    fun addedTestOpensWithTheBirthYearAndIsRemoved() {
        val id = TestServer.newAccount("history.rule@example.com").data.id
        // The birth date is given day-month-year. The added history keeps the code and the
        // free-text note unchanged.
        val added = await<AddRemoveTestHistoryModel> { MoreTestPresenter(tests, context).loadMoreTest(id, "VTS1005", "08-09-1992", "Brother") }
        val entry = added.data.testHistories.first()
        assertEquals("VTS1005" to "Brother", entry.testRequestIdStr to entry.note)
        val home = HomePresenter(tests, context)
        // A wrong birth year gives the generic error text. The right year, 1992 from 08-09-1992,
        // returns the report.
        assertEquals(context.getString(R.string.error), await { home.loadTestRequesteds(id, entry.testRequestedId, "VTS1005", "1990") })
        assertEquals("An Pham", await<TestRequestedModel> { home.loadTestRequesteds(id, entry.testRequestedId, "VTS1005", "1992") }.data.testRequested.cusName)
        // Removal answers with the histories that remain, which no longer include the code.
        val left = await<AddRemoveTestHistoryModel> { home.loadRemove(id, entry.id) }
        assertTrue(left.data.testHistories.none { it.testRequestIdStr == "VTS1005" })
    }

    @Test
    fun mutedReminderIsReadBackMuted() {
        val presenter = RemindAllPresenter(tests, context)
        // Flattens every group's services into one list. The !! operators fail the test if the
        // server sends no data or no services.
        fun schedule() = await<SuggestionSchedulesModel> { presenter.loadScheduleList("102", "1001", "VTS1001", "1985") }
            .data!!.flatMap { it.services!! }
        val reminder = schedule().first()
        // Each loadNotifyStatus call flips isMuted between 0 and 1, so 1 - isMuted is the toggled
        // value: 0 becomes 1, and 1 becomes 0.
        val toggled = await<StatusModel.Mute> { presenter.loadNotifyStatus(reminder.actionId) }
        assertEquals(1 - reminder.isMuted, schedule().first { it.actionId == reminder.actionId }.isMuted)
        assertEquals(reminder.actionId, toggled.id)
        // A second toggle restores the original state, leaving the shared account as the other
        // tests expect it.
        await<StatusModel.Mute> { presenter.loadNotifyStatus(reminder.actionId) }
        assertEquals(reminder.isMuted, schedule().first { it.actionId == reminder.actionId }.isMuted)
    }
}
