/*
 * Shows the detail of a test report: the report header and an expandable list of abilities, each
 * listing its diseases whose score is above zero. In onCreate the report is read as JSON from
 * PreferencesHelperV2, and the screen closes at once if it is missing or has no data or abilities.
 * Otherwise initial sizes the header, wires the fading back button and calls setdata to fill the
 * views and the adapter. Tapping a disease opens either the DNA service screen or the disease
 * detail screen, depending on the disease's active flag, but only when there is an internet
 * connection.
 */
package com.valtavo.medical.ui_v2.homeDetailUI

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.ExpandableResultDetailAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.ParentResultDetailModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.detailDeseaseUI.DetailDeseaseActivity
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_home_detail_v2.*

class HomeDetailActivity : BaseActivity(), View.OnClickListener {

    // Holds one group per ability that has at least one scored disease, in the order the abilities
    // appear in the report.
    private val relashionShipsList = ArrayList<ParentResultDetailModel>()
    private var expandableResultDetailAdapter: ExpandableResultDetailAdapter? = null
    private var testRequestedModel: TestRequestedModel? = null
    private var userV2Model: UserV2Model? = null
    private var preferencesHelperV2: PreferencesHelperV2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_detail_v2)
        preferencesHelperV2 = PreferencesHelperV2(this@HomeDetailActivity)
        if (preferencesHelperV2?.getTestRequestedModel() != null) {
            val gson = Gson()
            testRequestedModel = gson.fromJson(preferencesHelperV2?.getTestRequestedModel(), TestRequestedModel::class.java)
            // The user model is passed on to DnaServiceActivity and DetailDeseaseActivity.
            userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
            // setdata dereferences testRequestedModel and its data with !!, so this check must
            // pass before initial runs.
            if (testRequestedModel != null && testRequestedModel?.data != null && testRequestedModel?.data?.abilities != null) {
                initial()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun initial() {
        // This must happen before setdata, which reads the language through getPreferencesHelper.
        setPreferencesHelper(PreferencesHelper(this@HomeDetailActivity))
        btn_back.setOnClickListener(this)
        // get the screen size of the device
        val size = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(size)
        val screenWidth = size.widthPixels

        // The height is set to the screen width, which makes the header area square; for example,
        // it is 1080 px tall on a 1080 px wide screen.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth.toInt())

        btn_back_home_detail.layoutParams = layoutParams
        nest_detail.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val y = Math.min(1f, scrollY / resources.getDimension(R.dimen._100sdp))
            btn_back_home_detail.alpha = 1 - y
        })
        setdata()
    }

    private fun getAvailableSection(desease: ArrayList<TestRequestedModel.Data.Abilities.Diseases>):
            List<TestRequestedModel.Data.Abilities.Diseases> {
        // Keeps only diseases with a positive score; if none qualify the result is empty and
        // setdata skips that ability.
        return desease.filter {
            it.score > 0
        }
    }

    private fun setdata() {
        report_name.text = testRequestedModel!!.data.testRequested.cusName
        report_code.text = testRequestedModel!!.data.testRequested.testRequestIdStr
        tv_test_code.text = testRequestedModel!!.data.testRequested.testRequestIdStr
        tv_report_day.text = String.format(getString(R.string.day_report), Functions.getDateStringAddTestHistory(testRequestedModel!!.data.testRequested.reportedDate))
        // The test code label is formatted with an empty argument, so only the label's fixed text
        // remains.
        val s = String.format(getString(R.string.test_code), "")
        lb_test_code.text = s
        for (item in testRequestedModel!!.data.abilities) {
            val listSub = getAvailableSection(item.diseases)
            if (listSub.size > 0) {
                // The group header is one comma-joined string of name, short description, disease
                // count and code, e.g. "Name,Desc,3,X1". With language "vi" the Vietnamese name
                // and description are used; if either is null, or for any other language, the
                // English field is used instead.
                relashionShipsList.add(ParentResultDetailModel(
                        "${(if (getPreferencesHelper()?.getLanguage == "vi") item.name else null)
                                ?: item.nameEn}," +
                        "${(if (getPreferencesHelper()?.getLanguage == "vi") item.shortDescription else null)
                                ?: item.shortDescriptionEn}," +
                        "${listSub.size}," +
                        "${item.code}", listSub))
            }
        }

        rv_result_detail.layoutManager = LinearLayoutManager(this@HomeDetailActivity)
        // Nested scrolling is turned off so the list scrolls together with nest_detail rather than
        // on its own.
        rv_result_detail.isNestedScrollingEnabled = false
        expandableResultDetailAdapter = ExpandableResultDetailAdapter(this@HomeDetailActivity, relashionShipsList)
        rv_result_detail.adapter = expandableResultDetailAdapter
        expandableResultDetailAdapter?.setOnItemClickListener {
            // Without an internet connection, only a message is shown and no screen is opened.
            if (Functions.checkInternet(this@HomeDetailActivity))
                if (it.diseaseIsActive != 1) {
                    val intent = Intent(this@HomeDetailActivity, DnaServiceActivity::class.java)
                    intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                    startActivity(intent)
                } else {
                    val intentDetailPage = Intent(this@HomeDetailActivity, DetailDeseaseActivity::class.java)
                    intentDetailPage.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                    intentDetailPage.putExtra(QuickstartPreferences.TEST_BIRTHDAY, testRequestedModel!!.data.testRequested.cusDayOfBirth)
                    // The chosen disease is passed through Globals.DISEASE_MODEL rather than the
                    // intent, so it must be set before startActivity.
                    Globals.DISEASE_MODEL = it
                    startActivity(intentDetailPage)
                }
            else
                Functions.showMessage(this@HomeDetailActivity, getString(R.string.no_internet))

        }

        rv_result_detail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so all groups are expanded
                // exactly once, after the list is first laid out.
                rv_result_detail.viewTreeObserver.removeOnGlobalLayoutListener(this)
                expandableResultDetailAdapter?.expandAllGroups()
            }
        })
    }

    override fun onClick(v: View?) {
        // In this class, only btn_back is registered with this listener.
        when (v?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }
}
