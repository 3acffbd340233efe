/*
 * Covers the service, reminder, account and settings screens under Robolectric. Most tests open an
 * activity through open, passing the user model and optional extras, act on its views, and then
 * confirm the outcome against the stub server's API. They do this either by reading the data back
 * or by sending the same request again and checking its status. Dialog outcomes are read from the
 * latest AlertDialog, and started screens from the activity's next started intent. One test binds
 * adapters directly to check that rebinding a recycled row resets what the previous item changed.
 */
package com.valtavo.medical

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.helper.PreferencesHelperV2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.medical.adapter.ServiceAdapter
import com.valtavo.medical.adapter_v2.RemindAdapter
import com.valtavo.medical.adapter_v2.SuggestionAdapter
import com.valtavo.medical.model.ServicesModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.ui_v2.guildUI.GuildActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.accountfragment.NavAccountFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.NavReportFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment.RemindReportFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.settingfragment.NavSettingFragment
import com.valtavo.medical.ui_v2.remindAllUI.RemindAllActivity
import com.valtavo.medical.ui_v2.remindUI.RemindSingleActivity
import com.valtavo.medical.ui_v2.remindUI.RemindFragment
import com.valtavo.medical.util.Functions
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceActivity
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceDetailActivity
import com.valtavo.medical.ui_v2.genticCounseling.GenticCounselingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    private val app = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * A getter, so each use reads TestServer.api anew.
     */
    private val api get() = TestServer.api

    /**
     * Parcelable extras keep their type. Anything else is stored as its string form, so a number
     * arrives as a string extra.
     */
    private fun <T : Activity> open(cls: Class<T>, user: UserV2Model?, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, cls).putExtra(QuickstartPreferences.USERV2_MODEL, user)
        extras.forEach { (k, v) -> if (v is android.os.Parcelable) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Joins all visible texts with newlines, so contains can match a single text or a run across
     * neighbouring texts.
     */
    private fun shown(a: Activity) = shownTexts(a.window.decorView).joinToString("\n")
    private fun shown(f: Fragment) = shownTexts(f.requireView()).joinToString("\n")
    private fun linh() = TestServer.login("linh.tran@example.com", "Linh#2024pass")

    /**
     * The latest AlertDialog shown, or null if none has been shown. A newer dialog replaces the
     * older one here.
     */
    private fun doneDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun a21_bookGeneticCounselling() {
        val user = TestServer.newAccount("a21@example.com")
        val a = open(GenticCounselingActivity::class.java, user)
        val spinner = a.findViewById<Spinner>(R.id.spinner_user_timer)
        waitUntil { spinner.adapter != null }
        // The spinner items must equal the Vietnamese option names the API returns, in the same
        // order.
        val times = api.getListTimeCounseling().blockingFirst().data.map { it.optionNameVi }
        assertEquals(times, (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        spinner.setSelection(1)
        a.findViewById<EditText>(R.id.edt_request_counseling).setText("  Ask about my heart  ")
        a.findViewById<EditText>(R.id.edt_family_history).setText("Father: heart disease")
        // Submitting shows the done dialog naming the genetic counselling service, and pressing OK
        // then finishes the activity.
        a.findViewById<View>(R.id.btn_consultation).performClick()
        waitUntil { doneDialog() != null }
        assertEquals(a.getString(R.string.done_service, a.getString(R.string.genetic_ounseling)),
            doneDialog()!!.findViewById<TextView>(R.id.tv_done_service).text.toString())
        doneDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
        waitUntil { a.isFinishing }
        // The server holds the request: a second one from this customer is answered "already open".
        assertEquals(116, api.postGenticCounseling(user.data.id, "again", times[0], "").blockingFirst().status)
    }

    @Test
    fun a22_browsePackages() {
        val user = linh()
        val a = open(DnaServiceActivity::class.java, user)
        val list = a.findViewById<RecyclerView>(R.id.rv_service)
        waitUntil { list.adapter != null }
        val data = api.getServiceV2().blockingFirst().data
        val first = data.F[0]
        // F[0], F[1] and M[0] must all appear on screen. Each name also serves as the assertion's
        // failure message.
        listOf(data.F[0], data.F[1], data.M[0]).forEach { assertTrue(it.nameVi!!, shown(a).contains(it.nameVi!!)) }
        // Packages sit in a list nested inside the first outer row, and that list's first item is
        // expected to be F[0].
        val row = list.getChildAt(0).findViewById<RecyclerView>(R.id.rv_package)
        row.getChildAt(0).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(DnaServiceDetailActivity::class.java.name, next.component!!.className)
        // The detail screen is started with both the package and the user as Parcelable extras.
        assertEquals(first.id, next.getParcelableExtra<com.valtavo.medical.model.appv2.ServiceModel.Data.Package>(QuickstartPreferences.SERVICE_DATA)!!.id)
        assertEquals(user.data.id, next.getParcelableExtra<UserV2Model>(QuickstartPreferences.USERV2_MODEL)!!.data.id)
    }

    @Test
    fun a23_packageDetailAndConsultation() {
        val user = TestServer.newAccount("a23@example.com")
        val pkg = api.getServiceV2().blockingFirst().data.M[0]
        // The package arrives as a Parcelable extra under SERVICE_DATA, the same key the browse
        // screen uses.
        val a = open(DnaServiceDetailActivity::class.java, user, QuickstartPreferences.SERVICE_DATA to pkg)
        assertEquals(pkg.nameVi, a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(pkg.priceLabel, a.findViewById<TextView>(R.id.pricelabel).text.toString())
        val screen = shown(a)
        // Every disease of every ability in the package must be listed on the detail screen.
        pkg.abilities.flatMap { it.diseases }.forEach { assertTrue(it.name!!, screen.contains(it.name!!)) }
        val phone = a.findViewById<EditText>(R.id.edt_phone)
        // The phone field is prefilled from the user model.
        assertEquals(user.data.phone, phone.text.toString())
        phone.setText(" 0901234 ")
        a.findViewById<View>(R.id.btn_consultation).performClick()
        // A short number padded with spaces is rejected with a field error, and no done dialog
        // appears.
        assertEquals(a.getString(R.string.wrong_phone_number), phone.error)
        waitUntil { true }
        assertNull(doneDialog())
        phone.setText("0901234567")
        a.findViewById<View>(R.id.btn_consultation).performClick()
        // With a valid number, the done dialog names the package.
        waitUntil { doneDialog() != null }
        assertEquals(a.getString(R.string.done_service, pkg.nameVi), doneDialog()!!.findViewById<TextView>(R.id.tv_done_service).text.toString())
        // The server recorded the request for this customer and package.
        assertEquals(116, api.postConsultationV2("0901234567", "x", user.data.email, user.data.id, pkg.id.toString()).blockingFirst().status)
    }

    @Test
    fun a24_monthRemindersAndAGroup() {
        val user = linh()
        val home = openHome(user)
        val rv = home.page<NavReportFragment>().requireView().findViewById<RecyclerView>(R.id.rv_report)
        // The expected groups are fetched with an empty last argument, and the page is checked
        // against this data.
        val groups = api.getRemindList(user.data.id, "1001", "VTS1001", "1985", "").blockingFirst().data!!
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        // The reminder page is looked up only after the report's last row has been scrolled to.
        val page = home.page<RemindReportFragment>()
        waitUntil { page.requireView().findViewById<RecyclerView>(R.id.rv_remind).childCount > 0 }
        val bottom = rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)!!.itemView
        // The header names the current month counted from 1. Calendar.MONTH is 0 for January, so
        // in March the header shows 3.
        assertEquals(home.getString(R.string.remind, (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1).toString()),
            bottom.findViewById<TextView>(R.id.tv_remind).text.toString())
        val screen = shown(page)
        val group = groups[0]
        assertTrue(screen, screen.contains(group.name!!))
        // The first detail's frequency must appear followed by the monthpertime text.
        assertTrue(screen, screen.contains("${group.details!![0].suggestionFrequence} " + home.getString(R.string.monthpertime)))
        group.details!!.forEach { assertTrue(screen, screen.contains(it.diseaseNameVi!!)) }
        page.requireView().findViewById<RecyclerView>(R.id.rv_remind).getChildAt(0).findViewById<View>(R.id.tv_advice_frequency).performClick()
        val next = shadowOf(home).nextStartedActivity
        // The single-reminder screen is started with the group's name in its NOTE extra.
        assertEquals(group.name, next.getStringExtra(QuickstartPreferences.NOTE))
        val single = Robolectric.buildActivity(RemindSingleActivity::class.java, next).setup().get()
        assertEquals(group.name, single.findViewById<TextView>(R.id.tv_remind_name).text.toString())
        val detail = api.getSingleRemind(user.data.id, "1001", "VTS1001", "1985", group.details!![0].actionId).blockingFirst().data!!
        val title = single.findViewById<TextView>(R.id.tv_title)
        waitUntil { title.text.isNotEmpty() }
        assertEquals(detail.diseaseNameVi, title.text.toString())
        assertEquals(detail.description, single.findViewById<TextView>(R.id.tv_description).text.toString())
        // The next action date is formatted with getDateString and wrapped in parentheses.
        assertEquals("(" + Functions.getDateString(detail.nextNotiDate) + ")", single.findViewById<TextView>(R.id.tv_action_day).text.toString())
        assertTrue(shown(single).contains(detail.hospitalProviders!![0].providerNameVi!!))
        single.findViewById<View>(R.id.lb_watch_all).performClick()
        assertEquals(RemindAllActivity::class.java.name, shadowOf(single).nextStartedActivity.component!!.className)
        // A page gone before its detail arrives drops the answer instead of binding it to no view.
        noLostErrors {
            val gone = RemindFragment.newInstance(group.details!![0].actionId, user)
            single.supportFragmentManager.beginTransaction().add(android.R.id.content, gone).commitNow()
            single.supportFragmentManager.beginTransaction().remove(gone).commitNow()
            // The sleep gives the request time to answer. Idling the main looper then runs
            // whatever the request posted, after the page has been removed.
            Thread.sleep(300)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun rowsBoundAgainShowTheirOwnItem() {
        // A scrolled-away row's view is bound to another item; each bind sets again what an earlier one changed.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = android.widget.FrameLayout(activity)
        // Gson needs the parameterized ArrayList type to build elements of cls instead of generic
        // maps.
        fun <T> list(json: String, cls: Class<T>): ArrayList<T> = Gson().fromJson(json, TypeToken.getParameterized(ArrayList::class.java, cls).type)

        // Seven items, S0 to S6, each with only an English name.
        val sale = ServiceAdapter(activity, list((0..6).joinToString(",", "[", "]") { """{"nameEn":"S$it"}""" }, ServicesModel.Data.Item::class.java))
        val header = sale.onCreateViewHolder(parent, 0)
        // Binding position 3 and then position 0 into the same holder imitates reuse. Position 0
        // must show the b_cancer_test label again afterwards.
        sale.onBindViewHolder(header, 3)
        sale.onBindViewHolder(header, 0)
        assertEquals(activity.getString(R.string.b_cancer_test), header.lb_cancer_test.text.toString())

        val advice = SuggestionAdapter(activity, list("""[{"todo":"a","frequence":0,"suggestion_type":"positive"},{"todo":"b","frequence":6,"suggestion_type":"positive"}]""",
            TestRequestedModel.Data.Abilities.Diseases.Suggestions::class.java))
        val card = advice.onCreateViewHolder(parent, 0)
        advice.onBindViewHolder(card, 0)
        // Frequency 0 is bound first and then 6, so the reused card must show its frequency layout
        // again for the second item.
        advice.onBindViewHolder(card, 1)
        assertEquals(View.VISIBLE, card.layout_frequency.visibility)

        val reminders = RemindAdapter(activity).apply { setData(list("""[{"services":[{"name":"x"}]},{}]""", SuggestionSchedulesModel.Data::class.java)) }
        val row = reminders.onCreateViewHolder(parent, 0)
        // The first group has services and the second has none. After the empty group is bound,
        // the nested list's adapter must be null again.
        reminders.onBindViewHolder(row, 0)
        reminders.onBindViewHolder(row, 1)
        assertNull(row.rv_services.adapter)
    }

    @Test
    fun a25_scheduleAndMuteUnmute() {
        val user = linh()
        // The current test is set in preferences before the schedule screen opens.
        PreferencesHelperV2(app).currentUserTest = "1001:VTS1001:1985"
        val a = open(RemindAllActivity::class.java, user)
        val rv = a.findViewById<RecyclerView>(R.id.rv_service)
        waitUntil { rv.childCount > 0 }
        fun schedule() = api.getScheduleList(user.data.id, "1001", "VTS1001", "1985").blockingFirst().data!!
        val disease = schedule()[0]
        val service = disease.services!![0]
        val screen = shown(a)
        listOf(disease.diseaseNameVi!!, service.name!!, service.description!!, Functions.getDateString(service.nextNotiDate))
            .forEach { assertTrue(screen, screen.contains(it)) }
        fun bell() = rv.getChildAt(0).findViewById<RecyclerView>(R.id.rv_services).getChildAt(0).findViewById<ImageView>(R.id.img_bell)
        // isMuted 1 must show ic_bell, and any other value ic_bell_active.
        fun bellShows(muted: Int) = shadowOf(bell().drawable).createdFromResId == if (muted == 1) R.mipmap.ic_bell else R.mipmap.ic_bell_active
        val before = service.isMuted
        assertTrue(bellShows(before))
        // Toggles to the opposite state and then back, for example 0 to 1 and then 1 to 0, so the
        // account ends as it started.
        for (state in listOf(1 - before, before)) {
            bell().performClick()
            // The dialog names turn_on when the new state is 0 and turn_off when it is 1.
            val action = a.getString(if (state == 0) R.string.turn_on else R.string.turn_off)
            assertEquals(a.getString(R.string.bell_off_title, Functions.getDateString(service.nextNotiDate), service.name, action),
                doneDialog()!!.findViewById<TextView>(R.id.tv_done_service).text.toString())
            // Confirming sends the change, and both the bell and the server must then show the new
            // state.
            doneDialog()!!.findViewById<View>(R.id.btn_ok).performClick()
            waitUntil { bellShows(state) }
            assertEquals(state, schedule()[0].services!![0].isMuted)
        }
    }

    @Test
    fun a26_accountCard() {
        val user = linh()
        val home = openHome(user)
        home.findViewById<View>(R.id.nav_account).performClick()
        val card = home.page<NavAccountFragment>().requireView()
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        // The other fields are read only after the test code has appeared on the card.
        waitUntil { text(R.id.tv_accounttest_code) == "VTS1001" }
        assertEquals(Functions.capitalize(user.data.fullname), text(R.id.tv_account_name))
        assertEquals(home.getString(R.string.female), text(R.id.tv_account_gender))
        assertEquals(user.data.phone, text(R.id.tv_account_phone))
        assertEquals(user.data.email, text(R.id.tv_account_email))
        assertEquals(user.data.address, text(R.id.tv_account_address))
        // The birthday is shown day-month-year.
        assertEquals("14-03-1985", text(R.id.tv_account_birthday))
        card.findViewById<View>(R.id.layout_service).performClick()
        assertEquals(DnaServiceActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun a27_policyHelpAndGuide() {
        val home = openHome(linh())
        val settings = home.page<NavSettingFragment>().requireView()
        // Privacy and policy lead to the same page, and help leads to its own page.
        for ((id, url) in listOf(R.id.tv_privicy to "https://clinic-portal.example/chinh-sach",
                R.id.tv_policy to "https://clinic-portal.example/chinh-sach", R.id.tv_help to "https://clinic-portal.example/faqs/ho-tro-21")) {
            settings.findViewById<View>(id).performClick()
            val tab = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, tab.action)
            assertEquals(Uri.parse(url), tab.data)
            // Each link is started as a view intent carrying the custom-tabs session extra, not as
            // a plain view intent.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        }
        settings.findViewById<View>(R.id.tv_guild).performClick()
        // The guide is built from the intent that the settings click started.
        val guide = Robolectric.buildActivity(GuildActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val web = guide.findViewById<WebView>(R.id.webview)
        // The guide loads its page in an in-app WebView with JavaScript enabled.
        assertEquals("https://vendor.example/huong-dan-xem-bao-cao", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        // The back button finishes the guide activity.
        guide.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(guide.isFinishing)
    }
}
