/*
 * Drives the legacy v1 home, profile, report, service, contact, settings, logout, update-prompt,
 * disease-detail and BMI screens under Robolectric against the stub server. Most tests create
 * their own account with TestServer.newAccount, so no user is shared between them; one test signs
 * in to an existing stub account and one opens a screen by intent extras alone. Before any
 * activity is built, legacyLogin or homeAccount writes the user and home JSON into
 * PreferencesHelper, because the screens read both when they are created. Screens are driven
 * through start, click, type, pick and row. Results are checked by the toasts, dialogs and started
 * intents that Robolectric records, with waitUntil used before asserting on anything that needs a
 * server answer.
 */
package com.valtavo.medical

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.fragment.fragmentAccount.AccountFragment
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.accountUI.AccountActivity
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui.reviewReportLoginUI.ReviewReportLoginActivity
import com.valtavo.medical.ui.updateUserUI.UpdateUserActivity
import org.angmarch.views.NiceSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.net.Uri
import android.widget.Spinner
import com.suke.widget.SwitchButton
import com.valtavo.medical.ui.aboutUI.AboutActivity
import com.valtavo.medical.ui.attentionUI.AttentionActivity
import com.valtavo.medical.ui.detailServiceUI.DetailServiceActivity
import com.valtavo.medical.ui.detailServiceUI.DetailServicePresenter
import com.valtavo.medical.ui.diseasesUI.DiseasesDetailActivity
import com.valtavo.medical.ui.groupUI.GroupDetailActivity
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.ui.traitUI.TraitActivity
import com.valtavo.medical.ui_v2.bmiUI.BmiActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import org.robolectric.shadows.ShadowDialog

/** The older v1 screens (jobs B8–B16, B18, B19), each started by its own intent against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeJobsTest {
    /**
     * The application context from Robolectric; every screen and preference helper in these tests
     * is built on it.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is a getter, so each use builds a new PreferencesHelper over the same context and no
     * helper instance is kept between calls.
     */
    private val prefs get() = PreferencesHelper(app)

    /** What the legacy login stores (LoginFragment): the user, then the home info for its id. */
    private fun legacyLogin(user: UserV2Model): UserV2Model {
        // The user is stored before the home info is fetched, and the fetch uses the id inside
        // that same user.
        prefs.setCurrentUser(Gson().toJson(user))
        // blockingFirst holds the test thread until the stub server answers, so the home JSON is
        // already stored when the next activity reads it.
        prefs.setCurrentHomeV2(Gson().toJson(TestServer.api.getUserInfo("api/v1_1/home", user.data.id).blockingFirst()))
        return user
    }

    /**
     * Robolectric's setup() takes the activity through create, start and resume and makes it
     * visible. The default intent targets the class itself and carries no extras.
     */
    private fun <T : Activity> start(c: Class<T>, intent: Intent = Intent(app, c)): T = Robolectric.buildActivity(c, intent).setup().get()

    /**
     * The view must exist on the activity, because a missing id makes findViewById return null and
     * performClick then throws.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Sets the text directly, with no key events, so any text watchers on the field still fire but
     * no IME input takes place.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * nextStartedActivity pops one intent from the shadow's queue, so each call consumes it.
     * Because the declared return type is non-null, an empty queue fails here rather than at a
     * later assert.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /** Picks an item of a NiceSpinner through its drop-down. */
    private fun NiceSpinner.pick(position: Int) {
        // The click opens the spinner's drop-down, and that drop-down is the list popup window the
        // next line reaches.
        performClick()
        // The context is cast to Application because shadowOf needs that type.
        // latestListPopupWindow is the popup the click just opened.
        shadowOf(app as android.app.Application).latestListPopupWindow.performItemClick(position)
    }

    /**
     * The width is fixed at 1080 px and the height is left unspecified, so every row is measured
     * and bound rather than only those that fit on a screen. Without this, a row outside a bounded
     * height has no view holder and the !! below throws.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** A fresh account with [tests] (code to birth date) in its list, logged in the legacy way. */
    private fun homeAccount(email: String, name: String = "Test User", tests: List<Pair<String, String>> = listOf("VTS1001" to "14-03-1985")) =
        TestServer.newAccount(email, name = name).also { user ->
            tests.forEach { (code, dob) -> TestServer.api.postAddTestHistory("api/v1_1/test-histories-add", user.data.id, code, dob).blockingFirst() }
            // The tests are added before the login is stored, so the home info that legacyLogin
            // fetches already lists them.
            legacyLogin(user)
        }

    /** The legacy home after login; it asks the server for the newest version and prompts (seed: 4.2.0 > the app's 41). */
    private fun startMain(): MainActivity = start(MainActivity::class.java).also { waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } }

    /**
     * Comparing action and data as one pair makes a failure show both values. Each call consumes
     * one started intent.
     */
    private fun assertView(a: Activity, action: String, uri: String) = next(a).let { assertEquals(action to Uri.parse(uri), it.action to it.data) }

    /** Once the server has answered, [a] opens the legacy home as the only screen of its task. */
    private fun assertOpensMainAlone(a: Activity) {
        var main: Intent? = null
        // The lambda keeps the intent as it tests for non-null, because polling
        // nextStartedActivity a second time would pop the next one, or nothing.
        waitUntil { shadowOf(a).nextStartedActivity?.also { main = it } != null }
        // The flags must equal NEW_TASK | CLEAR_TASK exactly; any further flag fails the test.
        assertEquals(MainActivity::class.java.name to (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            main!!.component!!.className to main!!.flags)
    }

    @Test
    fun b8_updateProfileWithGenderHeightWeight() {
        legacyLogin(TestServer.newAccount("b8@example.com", name = "Old Name"))
        val a = start(UpdateUserActivity::class.java)
        assertEquals("Old Name", a.findViewById<TextView>(R.id.edt_update_name).text.toString())
        // A name made only of a space still gets the noname toast, so whitespace counts as no
        // name.
        a.type(R.id.edt_update_name, " ")
        a.click(R.id.btn_update)
        assertEquals(a.getString(R.string.noname), ShadowToast.getTextOfLatestToast())
        a.type(R.id.edt_update_name, "New Name")
        // The gender is left as stored (1) and sent so; the height is picked.
        a.findViewById<NiceSpinner>(R.id.edt_update_height).pick(3)
        a.type(R.id.edt_update_weight, "72")
        a.click(R.id.btn_update)
        // The test waits for the home to be started, which only happens once the server has
        // answered the update.
        waitUntil { shadowOf(a).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val d = TestServer.login("b8@example.com", "pass1234").data
        // The expected height comes from the same array entry the spinner picked, with "cm"
        // removed and the rest trimmed. For example, an entry "170 cm" would give 170.0f.
        val height = a.resources.getStringArray(R.array.height)[3].replace("cm", "").trim().toFloat()
        assertEquals(listOf("New Name", 1, height, 72f), listOf(d.fullname, d.gender, d.height, d.weight))
        assertEquals("New Name", Gson().fromJson(prefs.getCurrentUser(), UserV2Model::class.java).data.fullname)
        // A successful update also leaves the first-look flag false in the stored preferences.
        assertEquals(false, prefs.getGetFirstLook())
    }

    @Test
    fun b10_addReportWithTestCodeAndPassword() {
        val user = legacyLogin(TestServer.newAccount("b10@example.com"))
        val a = start(ReviewReportLoginActivity::class.java)
        // Only the password is filled, so the missing test code is reported before any request is
        // sent.
        a.type(R.id.edt_login_pass, "1979")
        a.click(R.id.btn_login)
        assertEquals(a.getString(R.string.not_test_code), ShadowToast.getTextOfLatestToast())
        a.type(R.id.edt_login_acc, "VTW1006")
        a.click(R.id.btn_login)
        assertOpensMainAlone(a)
        // The report is kept in the local DatabaseHandler under its code; the customer name comes
        // from the stub's report for VTW1006.
        assertEquals("Binh Le", DatabaseHandler(app).getTestResult("VTW1006")!!.data.customer.fullname)
        // Both the stored home JSON and the server's own list must hold exactly this one code.
        val stored = Gson().fromJson(prefs.getCurrentHomeV2(), HomeV2Model::class.java).data.testHistories
        assertEquals(listOf("VTW1006"), stored.map { it.testRequestIdStr })
        assertEquals(listOf("VTW1006"), TestServer.api.getUserInfo("api/v1_1/home", user.data.id).blockingFirst().data.testHistories.map { it.testRequestIdStr })
    }

    @Test
    fun b9_legacyHomeShowsMyTestsAndRemovesOne() {
        val user = homeAccount("b9@example.com", "Home User", listOf("VTS1001" to "14-03-1985", "VTW1003" to "30-11-1958"))
        val main = startMain()
        assertEquals("Home User", main.findViewById<TextView>(R.id.tv_name).text)
        val rv = main.findViewById<RecyclerView>(R.id.rv_main_test)
        // The count is 3: two tests plus the trailing add row.
        assertEquals(3, rv.adapter!!.itemCount)
        val first = rv.row(0)
        // Row 0 holds VTW1003, the code that was added second.
        assertEquals(listOf("Hoa Nguyen", main.getString(R.string.interpretation_dna), "80%"),
            listOf(R.id.tv_test_name, R.id.tv_test_code, R.id.tv_percent).map { first.findViewById<TextView>(it).text.toString() })
        first.performClick()
        assertEquals("VTW1003", next(main).getStringExtra(QuickstartPreferences.TEST_STRING))
        // The second test goes; the add row moves up and still opens the report login screen.
        rv.row(1).findViewById<View>(R.id.btn_negative).performClick()
        // After one removal the count is 2: one test plus the add row.
        assertEquals(2, rv.adapter!!.itemCount)
        rv.row(1).performClick()
        assertEquals(ReviewReportLoginActivity::class.java.name, next(main).component!!.className)
        // Removing the last test leaves only the add row. The server side is removed
        // asynchronously, so the test waits for it.
        rv.row(0).findViewById<View>(R.id.btn_negative).performClick()
        assertEquals(1, rv.adapter!!.itemCount)
        waitUntil { TestServer.api.getUserInfo("api/v1_1/home", user.data.id).blockingFirst().data.testHistories.isEmpty() }
        // The first back press only shows the exit hint and leaves the home open.
        main.onBackPressed()
        assertEquals(main.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast())
        assertTrue(!main.isFinishing)
    }

    @Test
    fun b9_legacyHomeWithNoTestShowsOnlyTheAddRow() {
        homeAccount("b9.new@example.com", tests = emptyList())
        val main = startMain()
        val rv = main.findViewById<RecyclerView>(R.id.rv_main_test)
        // With no tests the list holds just the add row, and that row still opens the report
        // login.
        assertEquals(1, rv.adapter!!.itemCount)
        rv.row(0).performClick()
        assertEquals(ReviewReportLoginActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun b11_openTestReportGroupsFromTheCache() {
        // The test signs in to a stub account that already exists and owns VTW1003, instead of
        // creating a new account.
        legacyLogin(TestServer.login("linh.tran@example.com", "Linh#2024pass"))
        val intent = Intent(app, AccountActivity::class.java).putExtra(QuickstartPreferences.TEST_STRING, "VTW1003")
        val first = start(AccountActivity::class.java, intent)
        // The first visit has to wait for the server before the content becomes visible.
        waitUntil { first.findViewById<View>(R.id.nest_scroll_account).visibility == View.VISIBLE }
        // The second visit finds the report cached under the key it looks up, with no server round.
        val a = start(AccountActivity::class.java, intent)
        // This check is made right after setup, with no wait.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nest_scroll_account).visibility)
        assertEquals(listOf("Hoa Nguyen", "VTW1003"), listOf(R.id.tv_account_name, R.id.tv_home_customer_id).map { a.findViewById<TextView>(it).text.toString() })
        val rv = a.findViewById<RecyclerView>(R.id.rv_account_user_top)
        // Six rows are present, but only rows 0, 1 and 4 are followed below. Each of them must
        // pass the test code on as CUSTOMER_ID.
        assertEquals(6, rv.adapter!!.itemCount)
        listOf(0 to AttentionActivity::class.java, 1 to GroupDetailActivity::class.java, 4 to TraitActivity::class.java).forEach { (i, screen) ->
            rv.row(i).performClick()
            val started = next(a)
            assertEquals(screen.name to "VTW1003", started.component!!.className to started.getStringExtra(QuickstartPreferences.CUSTOMER_ID))
        }
        a.click(R.id.btn_call)
        assertView(a, Intent.ACTION_DIAL, "tel:000 000 0000")
        a.click(R.id.btn_result)
        assertView(a, Intent.ACTION_VIEW, "http://shortlink.example/clinic")
        // The same card as a page of a screen opened for the test.
        val page = AccountFragment.newInstance()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals("Hoa Nguyen", page.requireView().findViewById<TextView>(R.id.tv_account_name).text.toString())
    }

    @Test
    fun b12_browseAndOrderASaleService() {
        homeAccount("b12@example.com")
        val main = startMain()
        main.click(R.id.btn_service)
        val rv = main.findViewById<RecyclerView>(R.id.rv_service)
        // The service list fills only after the server answers; the two rows are the stub's sale
        // services.
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, rv.adapter!!.itemCount)
        rv.row(0).performClick()
        val intent = next(main)
        // Row 0 passes its service id "41" as an extra, and the same intent is then used to open
        // the detail screen.
        assertEquals("41", intent.getStringExtra(QuickstartPreferences.SERVICE_ID))
        val d = start(DetailServiceActivity::class.java, intent)
        waitUntil { d.findViewById<View>(R.id.layout_contain_service).visibility == View.VISIBLE }
        // The price is shown with dot thousands separators and a trailing "đ".
        assertEquals("1.990.000 đ", d.findViewById<TextView>(R.id.tv_price).text.toString())
        // A service the server gives no Vietnamese steps for shows none, and the rest as usual.
        val plain = start(DetailServiceActivity::class.java, Intent(intent).putExtra(QuickstartPreferences.SERVICE_ID, "42"))
        waitUntil { plain.findViewById<View>(R.id.layout_contain_service).visibility == View.VISIBLE }
        // Without steps, the detail text is empty while the price still shows.
        assertEquals(listOf("", "990.000 đ"), listOf(R.id.tv_service_detai_detail, R.id.tv_price).map { plain.findViewById<TextView>(it).text.toString() })
        // Each call opens a new buy dialog on d, fills name, phone and email, and presses the
        // dialog's own buy button. It returns the dialog so the caller can check whether it stayed
        // open.
        fun order(name: String, email: String): android.app.Dialog {
            d.click(R.id.btn_buy)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edt_edit_name).setText(name)
            dialog.findViewById<EditText>(R.id.edt_edit_phone).setText("0911000012")
            dialog.findViewById<EditText>(R.id.edt_edit_email).setText(email)
            dialog.findViewById<View>(R.id.btn_buy).performClick()
            return dialog
        }
        val empty = order("", "b12@example.com")
        assertEquals(d.getString(R.string.noname), ShadowToast.getTextOfLatestToast())
        // A rejected order leaves the dialog open, so the test dismisses it before the next order.
        assertTrue(empty.isShowing)
        empty.dismiss()
        // The first order of the service succeeds and the second identical order is answered
        // already_bought. In each case the test waits until both the toast and the closed dialog
        // have appeared.
        for (answer in listOf(R.string.buy_success, R.string.already_bought)) {
            val dialog = order("Order User", "b12@example.com")
            waitUntil { ShadowToast.getTextOfLatestToast() == d.getString(answer) && !dialog.isShowing }
        }
        // Every service the screen can open is on sale, so the order desk's 117 answer (no such service) goes
        // through the screen's own presenter with a withdrawn id.
        d.click(R.id.btn_buy)
        val dialog = ShadowDialog.getLatestDialog()
        // The order goes to a presenter built on d, so its answer reaches the same screen and the
        // dialog opened above.
        DetailServicePresenter(d, d).loadOrder("40", "Order User", "0911000012", "b12@example.com")
        waitUntil { ShadowToast.getTextOfLatestToast() == d.getString(R.string.test_dont) && !dialog.isShowing }
    }

    @Test
    fun b13_contactTheClinic() {
        homeAccount("b13@example.com")
        val main = startMain()
        main.click(R.id.btn_call)
        assertView(main, Intent.ACTION_DIAL, "tel:012 345 6789")
        main.click(R.id.btn_face)
        assertView(main, Intent.ACTION_VIEW, "https://www.facebook.com/ExampleClinic/")
        main.click(R.id.btn_register)
        assertView(main, Intent.ACTION_VIEW, "http://bit.ly/example-clinic")
        main.findViewById<RecyclerView>(R.id.rv_promotion).row(0).performClick()
        // The first promotion row opens the same link as the register button.
        assertView(main, Intent.ACTION_VIEW, "http://bit.ly/example-clinic")
        main.click(R.id.btn_service_call)
        assertView(main, Intent.ACTION_DIAL, "tel:012 345 6789")
        main.click(R.id.btn_service_face)
        assertView(main, Intent.ACTION_VIEW, "https://www.facebook.com/example.page/")
    }

    @Test
    fun b14_legacySettingsLanguageNotificationsAbout() {
        homeAccount("b14@example.com", "Setting User")
        val main = startMain()
        main.click(R.id.btn_setting)
        // A new account starts with Vietnamese as its language label.
        assertEquals(listOf("Setting User", main.getString(R.string.vietnamese)),
            listOf(R.id.tv_more_name, R.id.tv_more_laguage).map { main.findViewById<TextView>(it).text.toString() })
        // toggle(false) flips the switch without animation, and the change is stored at once.
        main.findViewById<SwitchButton>(R.id.switch_button_notification).toggle(false)
        assertEquals(false, prefs.getNotify())
        main.click(R.id.btn_edit_more_language)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.RadioButton>(R.id.rdb_english).isChecked = true
        // Confirming English stores "en" and relabels the open screen at once, as the English
        // "Home" shows.
        dialog.findViewById<View>(R.id.btn_edit_language).performClick()
        assertEquals("en", prefs.getGetLanguage())
        assertEquals("Home", main.findViewById<TextView>(R.id.btn_account).text.toString())
        main.click(R.id.btn_edit_more_name)
        assertEquals(UpdateUserActivity::class.java.name, next(main).component!!.className)
        main.click(R.id.lb_more_about)
        // The about screen is built from the intent the home started, and it shows the version
        // text.
        val about = start(AboutActivity::class.java, next(main))
        assertEquals("Version: 3.0.11", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun b15_legacyLogout() {
        homeAccount("b15@example.com")
        val main = startMain()
        main.click(R.id.btn_setting)
        main.click(R.id.lb_more_logout)
        assertEquals(LoginMainActivity::class.java.name, next(main).component!!.className)
        // Logout removes the stored user entirely (null, not an empty string), clears first look
        // and finishes the home.
        assertEquals(null, prefs.getCurrentUser())
        assertEquals(false, prefs.getGetFirstLook())
        assertTrue(main.isFinishing)
    }

    @Test
    fun b16_newerVersionPromptsTheUpdate() {
        homeAccount("b16@example.com")
        val main = startMain()
        val dialog = ShadowDialog.getLatestDialog()
        // The prompt title is formatted with the version the server reported.
        assertEquals(main.getString(R.string.update_version_title, "4.2.0"), dialog.findViewById<TextView>(R.id.title_request).text.toString())
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        // OK opens the store page for this app's own package.
        assertView(main, Intent.ACTION_VIEW, "market://details?id=${main.packageName}")
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        // Cancel both closes the prompt and finishes the home.
        assertTrue(!dialog.isShowing && main.isFinishing)
    }

    @Test
    fun b18_oldDiseaseDetail() {
        // All six extras are read by the screen, and the CUI is what ends up in the MedGen link
        // checked below.
        val intent = Intent(app, DiseasesDetailActivity::class.java)
            .putExtra(QuickstartPreferences.CUSTOMER_ID, "VTW1003").putExtra(QuickstartPreferences.GENE_ID, "201")
            .putExtra(QuickstartPreferences.GROUP_NAME, "Cardiovascular").putExtra(QuickstartPreferences.SIGNUFICANCE_GROUP_ID, "3")
            .putExtra(QuickstartPreferences.GENE_NAME, "bệnh cơ tim phì đại").putExtra(QuickstartPreferences.CUI, "C0007194")
        val a = start(DiseasesDetailActivity::class.java, intent)
        waitUntil { a.findViewById<View>(R.id.rl_gene_detail_contain).visibility == View.VISIBLE }
        // The description is trimmed before comparing, so surrounding whitespace in the layout
        // does not count.
        assertEquals("Mô tả về Bệnh cơ tim phì đại.", a.findViewById<TextView>(R.id.tv_disease_desciption).text.toString().trim())
        // The RS rows carry a link with the same id, so the page's own link is taken from its section.
        a.findViewById<android.view.ViewGroup>(R.id.rl_gene_detail_contain).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .first { it.id == R.id.lb_disease_link }.performClick()
        assertView(a, Intent.ACTION_VIEW, "https://www.ncbi.nlm.nih.gov/medgen/C0007194")
        val rs = a.findViewById<RecyclerView>(R.id.rv_list_rs).row(0)
        // Row 0 of the RS list names the gene, and its own link opens that gene's page.
        assertEquals("MYBPC3", rs.findViewById<TextView>(R.id.tv_gen_value).text.toString())
        rs.findViewById<View>(R.id.lb_disease_link).performClick()
        assertView(a, Intent.ACTION_VIEW, "https://ghr.nlm.nih.gov/gene/MYBPC3")
    }

    @Test
    fun b19_updateWeightAndBloodGroup() {
        val user = TestServer.newAccount("b19@example.com")
        // The user is passed as an intent extra, not through stored preferences.
        val a = start(BmiActivity::class.java, Intent(app, BmiActivity::class.java).putExtra(QuickstartPreferences.USERV2_MODEL, user))
        // The weight is shown as a float with one decimal.
        assertEquals("60.0", a.findViewById<EditText>(R.id.edt_user_weight).text.toString())
        a.type(R.id.edt_user_weight, "")
        a.click(R.id.btn_user_confirm)
        // An empty weight gets the wrong_weight toast, and nothing is sent.
        assertEquals(a.getString(R.string.wrong_weight), ShadowToast.getTextOfLatestToast())
        a.type(R.id.edt_user_weight, "65.5")
        // Position 1 of the blood type spinner is sent as "B", as the final check shows.
        a.findViewById<Spinner>(R.id.spinner_user_blood_type).setSelection(1)
        a.click(R.id.btn_user_confirm)
        // A successful update ends by starting the v2 home.
        waitUntil { shadowOf(a).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        val d = TestServer.login("b19@example.com", "pass1234").data
        assertEquals(65.5f to "B", d.weight to d.bloodGroup)
    }
}
