/*
 * Shows one disease entry for a customer. onCreate reads ids and names from the launching intent,
 * colors the header by significance group, then either asks the presenter to load the gene or
 * shows an offline error. The presenter replies through sendUISussess or sendUIFail, and success
 * stores the model and fills the localized name, description, risk-factor label and related list.
 * The presenter is created only when online, so onDestroy checks that it exists before disposing
 * the request.
 */
package com.valtavo.medical.ui.diseasesUI

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.BounceInterpolator

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.RsListAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.ui.splashUI.DiseasesDetailContact
import com.valtavo.medical.ui.splashUI.DiseasesDetailPresenter
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import android.net.Uri

import kotlinx.android.synthetic.main.activity_diseases_detail.*

class DiseasesDetailActivity : BaseActivity(), DiseasesDetailContact.View {

    // Assigned only in initial, and only when a connection is available.
    lateinit var presenter: DiseasesDetailContact.Presenter

    private lateinit var model: GeneModel

    private var isRiskFactor: Boolean = false

    private lateinit var group_name: String

    private lateinit var gene_id: String
    private lateinit var customer_id: String
    private lateinit var significanceGroupId: String
    private lateinit var diseaseName: String

    private lateinit var adapter: RsListAdapter

    // Appended to LINK_RELATE to build the address opened from lb_disease_link.
    private lateinit var CUI: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diseases_detail)
        // Each of these extras is expected from the caller, because a missing one would put null
        // into a non-null String and fail during onCreate.
        customer_id = intent.getStringExtra(QuickstartPreferences.CUSTOMER_ID)
        gene_id = intent.getStringExtra(QuickstartPreferences.GENE_ID)
        group_name = intent.getStringExtra(QuickstartPreferences.GROUP_NAME)
        significanceGroupId = intent.getStringExtra(QuickstartPreferences.SIGNUFICANCE_GROUP_ID)
        diseaseName = intent.getStringExtra(QuickstartPreferences.GENE_NAME)
        CUI = intent.getStringExtra(QuickstartPreferences.CUI)
        // Colors the header from the intent value right away, before any data loads; setData later
        // repaints it with the group id from the loaded model.
        setBackground(significanceGroupId)
        tv_disease_name_vn.text = Functions.capitalize(diseaseName)
        tv_disease_name_en.text = group_name
        initial()
    }

    private fun initial() {
        // Must be set before setData runs, since setData reads the language from it.
        preferencesHelper = PreferencesHelper(this)
        // When offline no presenter is created and no request is sent, so only the error layout
        // shows.
        if (Functions.checkInternet(this)) {
            presenter = DiseasesDetailPresenter(this, this)
            presenter.loadGene(gene_id, customer_id)
        } else {
            layout_disease_error.visibility = View.VISIBLE
            tv_desease_error.text = getString(R.string.no_internet)
        }
        setFont()

        btn_back_disease_detail.setOnClickListener {
            this@DiseasesDetailActivity.finish()
        }
        lb_disease_link.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            // Opens LINK_RELATE followed by CUI in a Custom Tab, staying tied to this activity.
            customTabsIntent.launchUrl(this@DiseasesDetailActivity, Uri.parse(LINK_RELATE + CUI))
        }

        // Fade and lift the header as the content scrolls
        nest_scroll_gene.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val alpha1 = Math.min(1f, scrollY / resources.getDimension(R.dimen._50sdp))
            // The icon fades over _50sdp of scroll and the header over _100sdp. At scrollY equal
            // to _50sdp, alpha1 is 1 and alpha2 is 0.5, so the icon is hidden and the header is
            // half transparent. Math.min caps both at 1, which keeps the alphas from going below
            // 0.
            val alpha2 = Math.min(1f, scrollY / resources.getDimension(R.dimen._100sdp))
            img_disease_status.alpha = 1f - alpha1
            deasease_top.alpha = 1f - alpha2
            // Moves the icon up by its own width times alpha1. The duration of 0 applies the
            // offset at once on each scroll event.
            img_disease_status.animate().setInterpolator(BounceInterpolator()).translationY(-img_disease_status.width * alpha1).duration = 0
        }
    }

    private fun setFont() {
        tv_disease_name_en.typeface = FontUtils.getFontSFRegular(assets)
        tv_disease_name_vn.typeface = FontUtils.getFontSFBold(assets)
        tv_disease_desciption.typeface = FontUtils.getFontSFRegular(assets)
        tv_disease_title.typeface = FontUtils.getFontSFMedium(assets)
        tv_desease_error.typeface = FontUtils.getFontSFRegular(assets)
        lb_disease_link.typeface = FontUtils.getFontSFRegular(assets)
        lb_disease_risk_factor.typeface = FontUtils.getFontSFRegular(assets)
        lb_relative.typeface = FontUtils.getFontSFBold(assets)
    }

    // The string must parse as an integer, or parseInt throws. Groups 1, 2 and 3 give green,
    // orange and red headers. Groups 4 and 5 use the drug icon on green. Any other number falls
    // back to the green sunny look.
    private fun setBackground(significanceGroupId: String) {
        if (Integer.parseInt(significanceGroupId) == 1) {
            img_disease_status.setImageResource(R.mipmap.ic_sunny_white)
            img_disease_top.setBackgroundResource(R.mipmap.green_big)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
        } else if (Integer.parseInt(significanceGroupId) == 2) {
            img_disease_top.setBackgroundResource(R.mipmap.orange_big)
            img_disease_status.setImageResource(R.mipmap.ic_cloudy_white)
            Functions.setStatusBarColor(this, R.color.title_yellow_F87D28)
        } else if (Integer.parseInt(significanceGroupId) == 3) {
            img_disease_top.setBackgroundResource(R.mipmap.red_big)
            img_disease_status.setImageResource(R.mipmap.ic_rainy_white)
            Functions.setStatusBarColor(this, R.color.title_red_D13143)
        } else if (Integer.parseInt(significanceGroupId) == 4) {
            img_disease_status.setImageResource(R.mipmap.ic_drug)
            img_disease_top.setBackgroundResource(R.mipmap.green_big)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
        } else if (Integer.parseInt(significanceGroupId) == 5) {
            img_disease_status.setImageResource(R.mipmap.ic_drug)
            img_disease_top.setBackgroundResource(R.mipmap.green_big)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
        } else {
            img_disease_status.setImageResource(R.mipmap.ic_sunny_white)
            img_disease_top.setBackgroundResource(R.mipmap.green_big)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
        }
    }

    // Reads model, so it runs only after sendUISussess has assigned it.
    private fun setData() {
        setBackground(model.data.significanceGroupId)
        if (isRiskFactor) {
            lb_disease_risk_factor.visibility = View.VISIBLE
        } else {
            lb_disease_risk_factor.visibility = View.GONE
        }
        // The value "en" in any letter case selects the English fields, and every other language
        // uses the _Vi fields.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            tv_disease_name_vn.text = Functions.capitalize(model.data.diseaseNameEn)
            tv_disease_desciption.text = Html.fromHtml(model.data.diseaseDescriptionEn)
        } else {
            tv_disease_name_vn.text = Functions.capitalize(model.data._diseaseNameVi)
            tv_disease_desciption.text = Html.fromHtml(model.data._diseaseDescriptionVi)
        }
        // Builds a new adapter from rsRelated each time data arrives.
        adapter = RsListAdapter(this, model.data.rsRelated)
        rv_list_rs.layoutManager = LinearLayoutManager(this)
        // Turning off nested scrolling lets the list scroll with nest_scroll_gene, so the header
        // fade listener keeps receiving scroll changes.
        rv_list_rs.isNestedScrollingEnabled = false
        rv_list_rs.adapter = adapter
        adapter.setOnItemClickListener(object : RsListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

            }

        })
        // Fills the more_relative format with this_desease and "NCBI".
        lb_disease_link.text = String.format(
            getString(R.string.more_relative), getString(R.string.this_desease), "NCBI"
        )
    }

    // Hides the spinner and shows the message supplied by the presenter in the error layout.
    override fun sendUIFail(erroMessage: String) {
        progressBarGene.visibility = View.GONE
        layout_disease_error.visibility = View.VISIBLE
        tv_desease_error.text = erroMessage
    }

    // Stores the model before calling setData, which depends on it.
    override fun sendUISussess(model: GeneModel) {
        rl_gene_detail_contain.visibility = View.VISIBLE
        progressBarGene.visibility = View.GONE
        this.model = model
        setData()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter may never have been created when the screen opened offline, and reading an
        // unset lateinit would throw.
        if (this::presenter.isInitialized) {
            presenter.disposeAPI()
        }
    }
}
