/*
 * Drives the report screens under Robolectric the way a user would. It opens the home for a
 * logged-in account, visits its report, lab-status and blank pages, runs the add-test and
 * family-member flows, and follows the path from the overall results to one disease's detail. Each
 * next screen is built from the intent the previous activity started, so a test checks both which
 * screen was started and what that screen shows. Outcomes are read back from on-screen text, from
 * the stub server's API and from the current test stored in PreferencesHelperV2.
 */
package com.valtavo.medical

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.detailDeseaseUI.DetailDeseaseActivity
import com.valtavo.medical.ui_v2.homeDetailUI.HomeDetailActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.blankFragment.BlankFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportStatusFragment.NavReportStatusFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.NavReportFragment
import com.valtavo.medical.ui_v2.moreTestUI.MoreTestActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReportJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Logged in only on first use, so tests that create their own account never log this one in.
     */
    private val linh by lazy { TestServer.login("linh.tran@example.com", "Linh#2024pass") }

    /** Opens the screen [from] started, with the intent as it would cross to it. */
    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        // nextStartedActivity consumes the intent, so each call sees the start after the previous
        // one. The class check fails early if some other screen was opened.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the caller reads them.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Lists only the attached children, which for a RecyclerView are the rows laid out, not every
     * item in the adapter.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Writes the intent to a Parcel and reads it back, so every extra the result carries must be
     * Parcelable and restorable. The extras class loader lets the app's model classes be found
     * when the extras are read.
     */
    private fun Intent.acrossProcesses(): Intent {
        val p = Parcel.obtain()
        writeToParcel(p, 0)
        p.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(p).apply { setExtrasClassLoader(javaClass.classLoader) }
    }

    /**
     * Logs in again to read the server's current histories rather than the model captured earlier.
     */
    private fun historiesOf(user: UserV2Model) = TestServer.login(user.data.email, "pass1234").data.testHistories

    @Test
    fun reportOverviewOfCurrentTest() {
        val report = openHome(linh).page<NavReportFragment>().requireView()
        // The test code appearing on screen gates the checks below, so containsAll does not run
        // against a report that is still being bound.
        waitUntil { shownTexts(report).contains("VTS1001") }
        val shown = shownTexts(report)
        assertTrue(shown.containsAll(listOf("Đã có 3 xét nghiệm", "Linh Tran", "VTS1001", "Bước 8",
            app.getString(R.string.interpretation_dna), "Nguy Cơ Bệnh Lý", "(2)", "Đái tháo đường típ 2", "Cao", "Tăng huyết áp")))
        assertFalse(shown.contains("Ung thư đại trực tràng")) // not active in this test
        val model = TestServer.api.postGetTestRequestedV2("102", "1001", "VTS1001", "1985").blockingFirst()
        // The adapter holds one row per ability plus two more. With 4 abilities, for example, it
        // reports 6 items.
        assertEquals(model.data.abilities.size + 2, report.findViewById<RecyclerView>(R.id.rv_report).adapter!!.itemCount)
        // Showing the report stores the current test as the last three request arguments joined by
        // colons.
        assertEquals("1001:VTS1001:1985", PreferencesHelperV2(app).currentUserTest)
    }

    @Test
    fun labProgressOfTestInTheLab() {
        // Presets the report type and the current test, so the home is expected to open on the
        // second test rather than the default one.
        PreferencesHelperV2(app).apply { currentTypeReport = "snp"; currentUserTest = "1002:VTS1002:2015" }
        val home = openHome(linh)
        val status = home.page<NavReportStatusFragment>().requireView()
        assertTrue(shownTexts(status).containsAll(listOf("Minh Tran", "VTS1002", "10-05-2024", app.getString(R.string.sequencing))))
        // Looks up img_status_1 to img_status_7 by name and maps each to the resource its drawable
        // was created from, or to null when no drawable is set.
        val done = (1..7).map { status.findViewById<ImageView>(
            app.resources.getIdentifier("img_status_$it", "id", app.packageName)).drawable?.let { d -> shadowOf(d).createdFromResId } }
        // Step 1 shows the big marker and steps 2 and 3 the small one. Steps 4 to 7 may be empty
        // or show another marker, but never the small one.
        assertEquals(listOf(R.mipmap.ic_progress_big, R.mipmap.ic_progress_small, R.mipmap.ic_progress_small), done.take(3))
        assertFalse(done.drop(3).contains(R.mipmap.ic_progress_small))
        // The header and the button both open the family list.
        val panel = home.findViewById<SlidingUpPanelLayout>(R.id.sliding)
        fun settle() {
            // Advances the main looper by one second of virtual time, so posted panel work runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            panel.computeScroll() // the frame that lets the panel's slide settle
        }
        // Each opener starts from a collapsed panel, so a click cannot pass just because the
        // previous click left the panel open.
        for (id in listOf(R.id.layout_lb_top, R.id.btn_regis)) {
            panel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            settle()
            status.findViewById<View>(id).performClick()
            settle()
            assertTrue(panel.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED)
        }
    }

    @Test
    fun noTestYetHomeListsPackagesAndAsksForACode() {
        // A new account has no test, so the home is expected to show the blank page.
        val home = openHome(TestServer.newAccount("b-blank@example.com"))
        val blank = home.page<BlankFragment>().requireView()
        waitUntil { shownTexts(blank).contains("Gói Phụ nữ Khỏe") }
        assertTrue(shownTexts(blank).containsAll(listOf("Gói dành cho Nữ", "Gói dành cho Nam", "Gói định hướng",
            "Gói Mẹ và Bé", "2,750,000 VNĐ", "Gói Định hướng Năng khiếu")))
        blank.findViewById<View>(R.id.btn_test_code).performClick()
        // next fails unless the code button started MoreTestActivity. The built activity is not
        // used afterwards.
        next(home, MoreTestActivity::class.java)
    }

    @Test
    fun addTestCodeForARelativeOpensIt() {
        val user = TestServer.newAccount("b-add@example.com")
        val home = openHome(user)
        home.page<BlankFragment>()
        home.findViewById<View>(R.id.btn_more_test).performClick()
        // Peeking leaves the intent in place, so next() below still finds it. The peeked record
        // keeps the original request for receiveResult later.
        val started = shadowOf(home).peekNextStartedActivityForResult()
        val more = next(home, MoreTestActivity::class.java)
        more.findViewById<View>(R.id.btn_add_test).performClick()
        // With an empty code, clicking sets the not_test_code error on the field and leaves the
        // button enabled for another try.
        assertEquals(app.getString(R.string.not_test_code), more.findViewById<TextView>(R.id.edt_test_code).error)
        assertTrue(more.findViewById<View>(R.id.btn_add_test).isEnabled)

        more.findViewById<TextView>(R.id.edt_test_code).text = "VTS1005"
        more.findViewById<TextView>(R.id.edt_birth_year).text = "1992-09-08"
        // Index 4 of the relative spinner is expected to give the children label, which is checked
        // on the server below.
        more.findViewById<Spinner>(R.id.spinner_user_relative).setSelection(4)
        // Idles the looper so the spinner's selection callback runs before the click reads the
        // selection.
        shadowOf(Looper.getMainLooper()).idle()
        more.findViewById<View>(R.id.btn_add_test).performClick()
        // The activity finishing marks the add call as done. After that, the server's histories
        // hold exactly the new code with the children note.
        waitUntil { more.isFinishing }
        assertEquals(listOf("VTS1005" to app.getString(R.string.children)), historiesOf(user).map { it.testRequestIdStr to it.note })

        // Hands MoreTestActivity's result back to the home as if it came from another process,
        // matched to the original request from the peek.
        shadowOf(home).receiveResult(started.intent, shadowOf(more).resultCode, shadowOf(more).resultIntent.acrossProcesses())
        val report = home.page<NavReportFragment>().requireView()
        waitUntil { shownTexts(report).contains("VTS1005") }
        assertTrue(shownTexts(report).contains("An Pham"))
        // The relative count label shows the number of histories in parentheses, here one.
        assertEquals("(1)", text(home.window.decorView, R.id.lb_number_relative_member))
    }

    @Test
    fun switchToAFamilyMembersTest() {
        val home = openHome(linh)
        home.page<NavReportFragment>()
        val family = home.findViewById<RecyclerView>(R.id.rv_family)
        // Three rows, one for each of the account's three test histories.
        waitUntil { family.childCount == 3 }
        assertEquals("(3)", text(home.window.decorView, R.id.lb_number_relative_member))
        // The rows follow the server's history order. Each shows the member's name and the code
        // formatted through the test_code string.
        assertEquals(linh.data.testHistories.map { it.fullname to String.format(app.getString(R.string.test_code), it.testRequestIdStr) },
            rows(family).map { text(it, R.id.tv_name) to text(it, R.id.tv_test_name) })
        assertEquals(listOf("Bản thân", "Con cái", "Bố mẹ"), rows(family).map { text(it, R.id.tv_day_recieve_report) })
        // The first row carries the active marker.
        assertEquals(View.VISIBLE, rows(family)[0].findViewById<View>(R.id.img_active).visibility)

        // Tapping the second row switches the home to that member's test, which then shows on the
        // status page and is stored as current.
        rows(family)[1].performClick()
        val status = home.page<NavReportStatusFragment>().requireView()
        assertTrue(shownTexts(status).containsAll(listOf("Minh Tran", "VTS1002")))
        assertEquals("1002:VTS1002:2015", PreferencesHelperV2(app).currentUserTest)

        // Opened offline on a first launch no test is current yet; back online, a tap on a member loads that test.
        PreferencesHelperV2(app).currentUserTest = null
        val net = app.getSystemService(ConnectivityManager::class.java)
        // Both network infos are kept so the connection can be restored right after the offline
        // home is built.
        val (mobile, active) = net.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) to net.activeNetworkInfo
        // With neither an active nor a mobile network, the home is built offline.
        shadowOf(net).run { setActiveNetworkInfo(null); setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null) }
        val offline = openHome(linh)
        // The network is restored before any tap, so the member tap below is served online.
        shadowOf(net).run { setActiveNetworkInfo(active); setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile) }
        val members = offline.findViewById<RecyclerView>(R.id.rv_family)
        waitUntil { members.childCount == 3 }
        rows(members)[1].performClick()
        // Success shows only in preferences, where the tap stores that member's test as current.
        waitUntil { PreferencesHelperV2(app).currentUserTest == "1002:VTS1002:2015" }
    }

    @Test
    fun relabelAndRemoveAFamilyMembersTest() {
        val user = TestServer.newAccount("b-family@example.com")
        // Two histories are added through the API before the home opens, so the family list starts
        // with two rows.
        TestServer.api.postAddTestHistoryV2(user.data.id, "VTS1005", "1992-09-08", "Khác").blockingFirst()
        TestServer.api.postAddTestHistoryV2(user.data.id, "VTS1001", "1985-03-14", "Bản thân").blockingFirst()
        // Logs in again so the model handed to the home carries both added histories.
        val home = openHome(TestServer.login(user.data.email, "pass1234"))
        home.page<NavReportFragment>()
        val family = home.findViewById<RecyclerView>(R.id.rv_family)
        waitUntil { family.childCount == 2 }

        // Opens the edit dialog on the second row, and the dialog is expected to name that member.
        rows(family)[1].findViewById<View>(R.id.rl_edit).performClick()
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("An Pham", text(edit.window!!.decorView, R.id.tv_name))
        // Index 2 is expected to give the parents label. The label must change both on the server
        // and in the same row position, and the list keeps its two rows.
        edit.findViewById<Spinner>(R.id.spinner_user_relative).setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.btn_edit).performClick()
        waitUntil { historiesOf(user).any { it.note == app.getString(R.string.parents) } }
        waitUntil { rows(family).size == 2 && text(rows(family)[1], R.id.tv_day_recieve_report) == app.getString(R.string.parents) }

        rows(family)[1].findViewById<View>(R.id.rl_remove).performClick()
        val delete = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.ask_to_delete, "An Pham"), text(delete.window!!.decorView, R.id.tv_done_service))
        // After the delete, only the other history remains on the server and the count label drops
        // to one.
        delete.findViewById<View>(R.id.btn_delete).performClick()
        waitUntil { family.childCount == 1 }
        assertEquals(listOf("VTS1001"), historiesOf(user).map { it.testRequestIdStr })
        assertEquals("(1)", text(home.window.decorView, R.id.lb_number_relative_member))
    }

    @Test
    fun overallResultsByAbilityLeadToADiseaseDetailWithAdvice() {
        val home = openHome(linh)
        val report = home.page<NavReportFragment>().requireView()
        waitUntil { shownTexts(report).contains("VTS1001") }
        // The detail button's start is recorded on the home activity, so next reads it from there.
        report.findViewById<View>(R.id.btn_watch_detail).performClick()
        val detail = next(home, HomeDetailActivity::class.java)
        val list = detail.findViewById<RecyclerView>(R.id.rv_result_detail)
        waitUntil { shownTexts(list).contains("Đái tháo đường típ 2") }
        assertTrue(shownTexts(detail.window.decorView).containsAll(listOf("Linh Tran", "VTS1001", "Ngày trả kết quả: 20-02-2024",
            "Nguy Cơ Bệnh Lý", "(3)", "Nguy cơ mắc một số bệnh thường gặp.", "Ung thư đại trực tràng", "Dinh Dưỡng", "Năng Khiếu")))

        // The row is found by its text rather than its position, so the test does not depend on
        // the list order.
        rows(list).first { shownTexts(it).contains("Đái tháo đường típ 2") }.performClick()
        val disease = next(detail, DetailDeseaseActivity::class.java)
        waitUntil { shownTexts(disease.window.decorView).contains("Tập thể dục 30 phút mỗi ngày") }
        val shown = shownTexts(disease.window.decorView)
        assertTrue(shown.containsAll(listOf("Đái tháo đường típ 2", "78", "Kết quả của bạn cho Đái tháo đường típ 2: Cao.",
            "TCF7L2", "Bạn mang 2 alen bị ảnh hưởng", app.getString(R.string.genetic_ounseling))))
        // advice for the high risk, a screening suggestion with its hospitals, general advice; then the other sections
        assertTrue(shown.containsAll(listOf("Nguy cơ Đái tháo đường típ 2 của bạn cao hơn trung bình.", "Xét nghiệm đường huyết lúc đói",
            "12 tháng/lần", "Nơi khám gợi ý (2)", "Tập thể dục 30 phút mỗi ngày")))
        // A regex match lets any whitespace, including a line break, separate the heading from the
        // definition text.
        assertTrue(text(disease.window.decorView, R.id.tv_other).matches(Regex("Định nghĩa\\s+Đái tháo đường típ 2 là gì.")))
        val hospitals = disease.findViewById<RecyclerView>(R.id.rv_hospital)
        // The hospital list is expected to fill only after the address section is tapped.
        disease.findViewById<View>(R.id.layout_address).performClick()
        waitUntil { shownTexts(hospitals).contains("Bệnh viện Đa khoa Sông Hồng") }
    }
}
