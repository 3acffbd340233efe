/*
 * Drives the WES report screens of one seed test against the shared stub server under Robolectric,
 * checking each screen against what the same API returns for that test. Each test opens an
 * activity by intent, waits with waitUntil until the main looper has bound its list, compares the
 * shown texts with the API data, then taps rows or links and inspects the intent the tap started.
 * Followed screens are built from intents popped off the shadow's started-activity queue, so each
 * tap's intent must be read before the next tap. a30 writes the report kind and the user test into
 * the app's preferences before opening Home.
 */
package com.valtavo.medical

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.google.gson.Gson
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.ui.attentionUI.AttentionActivity
import com.valtavo.medical.ui.diseasesUI.DiseasesDetailActivityNew
import com.valtavo.medical.ui.gendetailUI.GenActivity
import com.valtavo.medical.ui.groupUI.GroupDetailActivity
import com.valtavo.medical.ui.infoUI.InfoActivity
import com.valtavo.medical.ui.traitUI.DetailTraitActivity
import com.valtavo.medical.ui.traitUI.TraitActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.wesReportfragment.WesFragment
import com.valtavo.medical.util.Functions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The WES report of seed test VTW1003 (subject born 1958), which linh.tran@example.com follows. */
@RunWith(RobolectricTestRunner::class)
class WesJobsTest {
    /**
     * The application context, used to build intents and the preferences helper.
     */
    private val app = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Read through TestServer, so the first use starts the stub server before the app's API client
     * exists.
     */
    private val api get() = TestServer.api
    private val code = "VTW1003"

    /**
     * Puts each pair in as a string extra and runs setup, so the returned activity has already
     * gone through its normal start-up.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, cls)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Pops the next intent the activity started, checks that it targets cls and builds that
     * activity from the same intent, so the new screen sees exactly the extras the tap produced.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /**
     * Joins the texts with newlines so that one contains check can search a whole list at once.
     */
    private fun shown(v: View) = shownTexts(v).joinToString("\n")
    private fun shown(a: Activity) = shown(a.window.decorView)

    /** Taps the list row that shows [text]. */
    private fun RecyclerView.tapRow(text: String) =
        (0 until childCount).map { getChildAt(it) }.first { shownTexts(it).contains(text) }.performClick()

    /**
     * A link tap must start an ACTION_VIEW intent whose data equals the parsed url.
     */
    private fun assertLink(from: Activity, url: String) {
        val tab = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(Uri.parse(url), tab.data)
    }

    @Test
    fun a30_wesReportHome() {
        // Signs in with the seed account that follows this test, so openHome gets a real user
        // model.
        val user = TestServer.login("linh.tran@example.com", "Linh#2024pass")
        // The colon-joined value carries the same id, code and birth year that the API call below
        // is given, so the fragment and the test ask for the same report.
        PreferencesHelperV2(app).apply { currentTypeReport = "wes"; currentUserTest = "1003:$code:1958" }
        val home = openHome(user)
        val wes = home.page<WesFragment>().requireView()
        val model = api.postGetTestRequestedWesV2(user.data.id, "1003", code, "1958").blockingFirst().data
        assertEquals(Functions.capitalize(model.customer.fullname), wes.findViewById<TextView>(R.id.tv_account_name).text.toString())
        assertEquals(code, wes.findViewById<TextView>(R.id.tv_home_customer_id).text.toString())
        assertEquals("30.11.1958", wes.findViewById<TextView>(R.id.tv_home_birth_day).text.toString())
        val grid = wes.findViewById<RecyclerView>(R.id.rv_account_user_top)
        // The grid holds one summary cell ahead of the group cells, so with 4 groups it is ready
        // at 5 children.
        waitUntil { grid.childCount == model.group.size + 1 }
        assertEquals(listOf(home.getString(R.string.summnary)), shownTexts(grid.getChildAt(0)))
        model.group.forEachIndexed { i, g -> assertEquals(listOf(g.get_nameVi(), g.totalDisease.toString()), shownTexts(grid.getChildAt(i + 1))) }

        grid.getChildAt(0).performClick()
        // nextStartedActivity removes the intent it returns, so each tap below is checked against
        // its own intent.
        assertEquals(code, shadowOf(home).nextStartedActivity.apply { assertEquals(AttentionActivity::class.java.name, component!!.className) }
            .getStringExtra(QuickstartPreferences.CUSTOMER_ID))
        grid.getChildAt(1).performClick()
        val group = shadowOf(home).nextStartedActivity
        assertEquals(GroupDetailActivity::class.java.name, group.component!!.className)
        assertEquals(model.group[0].id, group.getStringExtra(QuickstartPreferences.GROUP_ID))
        assertEquals(code, group.getStringExtra(QuickstartPreferences.CUSTOMER_ID))
        // Taps the group whose id is 6 and expects the trait screen instead of the group screen;
        // with no such group, indexOfFirst gives -1 and the tap lands on the summary cell.
        grid.getChildAt(1 + model.group.indexOfFirst { it.id == "6" }).performClick()
        assertEquals(TraitActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        wes.findViewById<View>(R.id.btn_call).performClick()
        shadowOf(home).nextStartedActivity.apply { assertEquals(Intent.ACTION_DIAL, action); assertEquals(Uri.parse("tel:555 010 0000"), data) }
        wes.findViewById<View>(R.id.btn_face).performClick()
        assertLink(home, "http://company.example/")

        // A saved report without groups shows the card with an empty grid.
        val prefs = PreferencesHelperV2(app)
        // Reads the report Home saved, empties its groups and writes it back, so a new fragment
        // built from preferences has nothing to list.
        val saved = Gson().fromJson(prefs.testRequestedModel, HomeModel::class.java).apply { data.group.clear() }
        prefs.setTestRequestedModel(Gson().toJson(saved))
        val empty = WesFragment.newInstance()
        // commitNow runs the transaction at once, so the fragment's view exists when the next line
        // reads it.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, empty).commitNow()
        assertEquals(0, empty.requireView().findViewById<RecyclerView>(R.id.rv_account_user_top).adapter!!.itemCount)
    }

    @Test
    fun a31_variantsNeedingAttention() {
        val a = open(AttentionActivity::class.java, QuickstartPreferences.CUSTOMER_ID to code)
        val list = a.findViewById<RecyclerView>(R.id.rv_attention)
        val items = api.getAttention(code).blockingFirst().data.needAttention
        // childCount counts only rows that are laid out, so this holds once every attention item
        // has been bound on screen.
        waitUntil { list.childCount == items.size }
        items.forEachIndexed { i, it ->
            val row = shownTexts(list.getChildAt(i))
            // Each row must show the Vietnamese and English disease names, the gene detail and the
            // carrier text of its item.
            listOf(it._diseaseNameVi, it.diseaseNameEn, it.geneDetail, it._carrierVi).forEach { t -> assertTrue("$t in $row", row.contains(t)) }
        }
    }

    @Test
    fun a32_diseaseGroup() {
        val a = open(GroupDetailActivity::class.java, QuickstartPreferences.GROUP_ID to "1", QuickstartPreferences.CUSTOMER_ID to code)
        val detail = api.getDetailGroupV2("1", code).blockingFirst().data
        val diseases = detail.summary.flatMap { it.listDisease }
        val list = a.findViewById<RecyclerView>(R.id.rv_diseases)
        // Waiting for the last disease name means the whole list has been bound before the screen
        // text is taken.
        waitUntil { shown(list).contains(Functions.capitalize(diseases.last()._diseaseNameVi)) }
        val screen = shown(list)
        // The three care headings are matched to summary sections in order, each followed by its
        // total in brackets.
        listOf(R.string.intensive_care, R.string.attentive_care, R.string.general_care).forEachIndexed { i, title ->
            assertTrue(screen, screen.contains(a.getString(title) + " (${detail.summary[i].total})"))
        }
        diseases.forEach { assertTrue(screen, screen.contains(Functions.capitalize(it._diseaseNameVi))) }
        for (d in diseases) {
            // Each tap must start the disease screen with the disease's id, cui and significance
            // group, plus the group's name.
            list.tapRow(Functions.capitalize(d._diseaseNameVi))
            val next = shadowOf(a).nextStartedActivity
            assertEquals(DiseasesDetailActivityNew::class.java.name, next.component!!.className)
            assertEquals(d.id, next.getStringExtra(QuickstartPreferences.GENE_ID))
            assertEquals(detail.group.get_nameVi(), next.getStringExtra(QuickstartPreferences.GROUP_NAME))
            assertEquals(d.cui, next.getStringExtra(QuickstartPreferences.CUI))
            assertEquals(d.significanceGroupId, next.getStringExtra(QuickstartPreferences.SIGNUFICANCE_GROUP_ID))
            // The flag is expected only when the significance name is exactly "Risk factor";
            // otherwise the extra must be absent or false.
            assertEquals(d.significanceName == "Risk factor", next.getBooleanExtra(QuickstartPreferences.RISK_FACTOR, false))
        }
    }

    @Test
    fun a33_diseaseDetailVariantsAndLinks() {
        val group = api.getDetailGroupV2("1", code).blockingFirst().data
        // The first disease of the second summary section, opened with the extras a row tap sends.
        val d = group.summary[1].listDisease[0]
        val a = open(DiseasesDetailActivityNew::class.java, QuickstartPreferences.CUSTOMER_ID to code, QuickstartPreferences.GENE_ID to d.id,
            QuickstartPreferences.GROUP_NAME to group.group.get_nameVi(), QuickstartPreferences.GENE_NAME_EN to d.diseaseNameEn,
            QuickstartPreferences.GENE_NAME to d._diseaseNameVi, QuickstartPreferences.SIGNUFICANCE_GROUP_ID to d.significanceGroupId,
            QuickstartPreferences.CUI to d.cui)
        val gene = api.getDetailGene(d.id, code).blockingFirst().data
        val rs = a.findViewById<RecyclerView>(R.id.rv_rs)
        // The variant list is ready when it has one row per related variant from the API.
        waitUntil { rs.childCount == gene.rsRelated.size }
        assertEquals(Functions.capitalize(gene._diseaseNameVi), a.findViewById<TextView>(R.id.tv_disease_name_vn).text.toString())
        assertEquals(a.getString(R.string.gen_info, gene.rsRelated.size.toString(), gene.rsRelated[0]._significanceVi),
            a.findViewById<TextView>(R.id.lb_gene_info).text.toString())
        // The description is cut after two sentences; "more" shows it whole.
        val description = a.findViewById<TextView>(R.id.tv_disease_desciption)
        val full = android.text.Html.fromHtml(gene._diseaseDescriptionVi).toString()
        // Splitting on "." keeps the text before each period, so "A. B. C." gives "A", " B", " C"
        // and "", and the cut text is expected to read "A. B... " followed by the "more" label.
        val sentences = full.split(".")
        assertEquals(sentences[0] + "." + sentences[1] + "... " + a.getString(R.string.more_string), description.text.toString())
        (description.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(description) }
        assertEquals(full + " " + a.getString(R.string.less_string), description.text.toString())
        assertFalse(a.findViewById<View>(R.id.lb_disease_risk_factor).isShown)

        val inheritance = a.findViewById<TextView>(R.id.tv_Inheritance)
        assertEquals(a.getString(R.string.inheritance) + ": " + gene.inheritanceMode, inheritance.text.toString())
        inheritance.performClick()
        // The back button of the info screen must finish it.
        follow(a, InfoActivity::class.java).apply { findViewById<View>(R.id.btn_back_gen_detail).performClick(); assertTrue(isFinishing) }
        a.findViewById<View>(R.id.lb_disease_link).performClick()
        assertLink(a, BaseActivity.LINK_RELATE + d.cui)

        val variant = gene.rsRelated[0]
        // Tapping a variant's identifier opens its gene screen, whose fields are compared with the
        // same variant.
        rs.tapRow(variant.identifier)
        val gen = follow(a, GenActivity::class.java)
        assertEquals(variant.geneName, gen.findViewById<TextView>(R.id.tv_gen_value).text.toString())
        assertEquals(variant.position, gen.findViewById<TextView>(R.id.tv_position_value).text.toString())
        assertEquals(variant._significanceVi, gen.findViewById<TextView>(R.id.tv_chromosome_value).text.toString())
        // otherInfo "1" is expected to show the hom label; any other value shows het.
        assertEquals(variant.genotype + " (" + a.getString(if (variant.otherInfo == "1") R.string.hom else R.string.het) + ")",
            gen.findViewById<TextView>(R.id.tv_type_value).text.toString())
        gen.findViewById<View>(R.id.lb_disease_link).performClick()
        assertLink(gen, BaseActivity.LINK_GENE_RELATE + variant.geneName)
    }

    @Test
    fun a34_traitsAndATraitDetail() {
        val a = open(TraitActivity::class.java, QuickstartPreferences.GROUP_ID to "6", QuickstartPreferences.CUSTOMER_ID to code)
        val categories = api.getDetailTrait("6", code).blockingFirst().data.data
        val list = a.findViewById<RecyclerView>(R.id.rv_trait)
        waitUntil { list.childCount > 0 }
        val screen = shown(list)
        categories.forEach { c -> assertTrue(screen, screen.contains(c._nameVi)); c.items.forEach { assertTrue(screen, screen.contains(it._nameVi)) } }
        // The first trait item whose number is -50; the assertions below expect it to be rated low
        // risk in red.
        val item = categories.flatMap { it.items }.first { it._number.toInt() == -50 }
        list.tapRow(item._nameVi)
        val detail = follow(a, DetailTraitActivity::class.java)
        // Reads a text field of the detail screen as a string.
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        assertEquals(item._nameVi, text(R.id.tv_detail_title))
        assertEquals(item.avsnp150, text(R.id.tv_detail_type))
        assertEquals(a.getString(R.string.low_risk), text(R.id.tv_assessment))
        assertEquals(a.getColor(R.color.title_red_C5263A), detail.findViewById<TextView>(R.id.tv_assessment).currentTextColor)
        assertEquals(item._descriptionVi, text(R.id.tv_descripton))
        assertEquals(item._whatToDoVi, text(R.id.tv_solution))
        assertEquals(a.getString(R.string.variant_associated_to, item._nameVi), text(R.id.tv_conclution))
    }
}
