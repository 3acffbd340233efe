/*
 * Shows the detail screen for one disease and its related gene entries. onCreate reads ids, names
 * and a significance group from the launching Intent, colours the header from that group and calls
 * initial, which creates the presenter and asks it to load the gene only when the device is
 * online. The contract callbacks sendUISussess and sendUIFail then either store the GeneModel and
 * fill the views through setData, or show an error. The presenter field is set only on the online
 * path, so onDestroy checks it before disposing the API call.
 */
package com.valtavo.medical.ui.diseasesUI

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.BounceInterpolator

import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.RsAdapter
import com.valtavo.medical.custome.ReadMoreOption
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.ui.gendetailUI.GenActivity
import com.valtavo.medical.ui.infoUI.InfoActivity
import com.valtavo.medical.ui.splashUI.DiseasesDetailContact
import com.valtavo.medical.ui.splashUI.DiseasesDetailPresenter
import com.valtavo.medical.util.FontUtils.getFontSFBold
import com.valtavo.medical.util.FontUtils.getFontSFMedium
import com.valtavo.medical.util.FontUtils.getFontSFRegular
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Functions.capitalize
import com.valtavo.medical.util.Functions.checkInternet
import com.valtavo.medical.util.Functions.setStatusBarColor

import kotlinx.android.synthetic.main.activity_diseases_detail_new.*

class DiseasesDetailActivityNew : BaseActivity(), DiseasesDetailContact.View {

    private lateinit var adapter: RsAdapter
    // Read from the RISK_FACTOR extra with a default of false; setData uses it to show or hide the
    // risk-factor label and the polygenic text.
    private var isRiskFactor: Boolean = false
    private lateinit var CUI: String
    lateinit var presenter: DiseasesDetailContact.Presenter
    private lateinit var diseaseName: String
    private lateinit var gene_name_en: String
    // Built by iniReadMore only when the description is long enough to collapse, so it is used
    // only after that call.
    private lateinit var readMoreOption: ReadMoreOption
    private lateinit var group_name: String
    private lateinit var significanceGroupId: String
    // Stored by sendUISussess before setData runs; setData and the list click handler both read
    // it.
    private lateinit var model: GeneModel
    private lateinit var gene_id: String
    private lateinit var customer_id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diseases_detail_new)
        // The launching Intent is expected to carry each of these string extras, and
        // SIGNUFICANCE_GROUP_ID must hold a decimal integer because setBackground parses it.
        customer_id = intent.getStringExtra(QuickstartPreferences.CUSTOMER_ID)
        gene_id = intent.getStringExtra(QuickstartPreferences.GENE_ID)
        group_name = intent.getStringExtra(QuickstartPreferences.GROUP_NAME)
        gene_name_en = intent.getStringExtra(QuickstartPreferences.GENE_NAME_EN)
        significanceGroupId = intent.getStringExtra(QuickstartPreferences.SIGNUFICANCE_GROUP_ID)
        diseaseName = intent.getStringExtra(QuickstartPreferences.GENE_NAME)
        CUI = intent.getStringExtra(QuickstartPreferences.CUI)
        isRiskFactor = intent.getBooleanExtra(QuickstartPreferences.RISK_FACTOR, false)
        // Colours the header from the Intent's group so the screen is themed before the data
        // arrives; setData repeats this with the group from the loaded model.
        setBackground(significanceGroupId)
        tv_disease_name_en.text = group_name
        initial()

    }

    private fun initial() {
        preferencesHelper = PreferencesHelper(this)
        // For English only the English name is shown and the subtitle is hidden; any other
        // language shows the localized name with the English name as subtitle.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            tv_disease_name_vn.text = capitalize(gene_name_en)
            tv_disease_name.visibility = View.GONE
        } else {
            tv_disease_name_vn.text = capitalize(diseaseName)
            tv_disease_name.text = gene_name_en
        }
        // When offline the presenter is never created, so nothing is loaded and only the
        // no-internet message appears.
        if (checkInternet(this)) {
            presenter = DiseasesDetailPresenter(this, this)
            presenter.loadGene(gene_id, customer_id)
        } else {
            layout_disease_error.visibility = View.VISIBLE
            tv_desease_error.text = getString(R.string.no_internet)
        }

        setFont()
        btn_back_disease_detail.setOnClickListener {
            finish()
        }

        tv_Inheritance.setOnClickListener {
            val intent = Intent(this, InfoActivity::class.java)
            startActivity(intent)
        }
        lb_disease_link.setOnClickListener {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // The address is LINK_RELATE with the disease CUI appended, opened in a Custom Tab.
            customTabsIntent.launchUrl(this, Uri.parse(LINK_RELATE + CUI))
        }

        // Fade the header and slide the status icon up as the content scrolls
        nest_scroll_gene.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val offset = 1.0f.coerceAtMost(scrollY.toFloat() / resources.getDimension(R.dimen._50sdp))
            // Both ratios are capped at 1, so alpha stays between 0 and 1. For example, scrolling
            // half of _50sdp gives offset 0.5 and icon alpha 0.5, while the header, measured
            // against _100sdp, is at 0.25 and alpha 0.75.
            val headerOffset = 1.0f.coerceAtMost(scrollY.toFloat() / resources.getDimension(R.dimen._100sdp))
            img_disease_status.alpha = 1f + offset * -1f
            deasease_top.alpha = 1f + headerOffset * -1f

            // Lifts the icon by its own width times the offset; with a duration of 0 the move is
            // applied at once on each scroll event.
            img_disease_status.animate().setInterpolator(BounceInterpolator()).translationY(-(img_disease_status.width * offset)).duration = 0

        }

    }

    private fun setFont() {
        tv_disease_name_en.typeface = getFontSFRegular(this.assets)
        tv_disease_name_vn.typeface = getFontSFBold(this.assets)
        tv_disease_name.typeface = getFontSFRegular(this.assets)
        tv_disease_desciption.typeface = getFontSFRegular(this.assets)
        tv_disease_title.typeface = getFontSFMedium(this.assets)
        lb_gene_relative.typeface = getFontSFBold(this.assets)
        tv_desease_error.typeface = getFontSFRegular(this.assets)
        lb_disease_link.typeface = getFontSFRegular(this.assets)
        lb_disease_risk_factor.typeface = getFontSFRegular(this.assets)
        lb_disease_warning.typeface = getFontSFRegular(this.assets)
        lb_gene_info.typeface = getFontSFRegular(this.assets)
        tv_disease_polygenic.typeface  = getFontSFBold(this.assets)
        tv_Inheritance.typeface  = getFontSFRegular(this.assets)

    }


    private fun setBackground(significanceGroupId: String) {
        // toInt throws on text that is not a number. Group 1 is green and sunny, 2 orange and
        // cloudy, 3 red and rainy, 4 and 5 green with the drug icon, and any other value falls
        // back to green and sunny.
        when (significanceGroupId.toInt()) {
            1 -> {
                img_disease_status.setImageResource(R.mipmap.ic_sunny_white)
                img_disease_top.setBackgroundResource(R.mipmap.green_big)
                setStatusBarColor(this, R.color.title_green_51ab62)
            }
            2 -> {
                img_disease_top.setBackgroundResource(R.mipmap.orange_big)
                img_disease_status.setImageResource(R.mipmap.ic_cloudy_white)
                setStatusBarColor(this, R.color.title_yellow_F87D28)
            }
            3 -> {
                img_disease_top.setBackgroundResource(R.mipmap.red_big)
                img_disease_status.setImageResource(R.mipmap.ic_rainy_white)
                setStatusBarColor(this, R.color.title_red_D13143)
            }
            4 -> {
                img_disease_status.setImageResource(R.mipmap.ic_drug)
                img_disease_top.setBackgroundResource(R.mipmap.green_big)
                setStatusBarColor(this, R.color.title_green_51ab62)
            }
            5 -> {
                img_disease_status.setImageResource(R.mipmap.ic_drug)
                img_disease_top.setBackgroundResource(R.mipmap.green_big)
                setStatusBarColor(this, R.color.title_green_51ab62)
            }
            else -> {
                img_disease_status.setImageResource(R.mipmap.ic_sunny_white)
                img_disease_top.setBackgroundResource(R.mipmap.green_big)
                setStatusBarColor(this, R.color.title_green_51ab62)
            }
        }
    }

    // charNumber is how many characters stay visible before the more label is shown.
    private fun iniReadMore(charNumber: Int) {

        readMoreOption = ReadMoreOption.Builder(this)
                .textLength(charNumber, ReadMoreOption.TYPE_CHARACTER)
                .moreLabel(getString(R.string.more_string))
                .lessLabel(getString(R.string.less_string))
                .moreLabelColor(Color.WHITE)
                .lessLabelColor(Color.WHITE)
                .labelUnderLine(true)
                .expandAnimation(true)
                .build()

    }

    private fun setData() {

        setBackground(model.data.significanceGroupId)
        if (isRiskFactor) {
            lb_disease_risk_factor.visibility = View.VISIBLE
            tv_disease_polygenic.visibility = View.VISIBLE
        } else {
            lb_disease_risk_factor.visibility = View.GONE
            tv_disease_polygenic.visibility = View.GONE
        }
        // Reads the first related entry, so rsRelated must not be empty or this line throws.
        val significance = model.data.rsRelated[0].significanceGroupId

        // Count the related RS entries sharing the first entry's significance group
        var coutRsSignificance = 0
        // Because entry 0 always matches its own group, the count is at least 1. For example,
        // groups [2, 2, 3] give a count of 2.
        val sizeRsRelated= model.data.rsRelated.size
        for (i in  0 until sizeRsRelated){
            val rs = model.data.rsRelated[i]
            if (rs.significanceGroupId == significance)
                coutRsSignificance += 1
        }
        var description: String? = null
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            tv_disease_name_vn.text = capitalize(model.data.diseaseNameEn)
            description = Html.fromHtml(model.data.diseaseDescriptionEn).toString()
            // A count of 2 gives "2 copies" and a count of 1 gives "1 copy"; the Vietnamese branch
            // below passes the raw number to the same format string.
            val significanceCopy = if (coutRsSignificance > 1) coutRsSignificance.toString() + " copies" else "$coutRsSignificance copy"
            lb_gene_info.text = String.format(getString(R.string.gen_info), significanceCopy, model.data.rsRelated[0].significance)
            tv_disease_name.visibility = View.GONE
        } else {
            tv_disease_name_vn.text = Functions.capitalize(model.data._diseaseNameVi)
            description = Html.fromHtml(model.data._diseaseDescriptionVi).toString()
            lb_gene_info.text = String.format(getString(R.string.gen_info), coutRsSignificance, model.data.rsRelated[0]._significanceVi)
        }

        // A null or empty inheritance mode hides the label, which also removes the tap target that
        // opens InfoActivity.
        if (model.data.inheritanceMode != null) {
            if (model.data.inheritanceMode.isNotEmpty()) {
                tv_Inheritance.visibility = View.VISIBLE
                tv_Inheritance.text = getString(R.string.inheritance) + ": " + model.data.inheritanceMode
            } else {
                tv_Inheritance.visibility = View.GONE
            }
        } else {
            tv_Inheritance.visibility = View.GONE
        }


        // Collapse the description after the first two sentences when it is longer
        val split = description.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.size >= 3) {

            iniReadMore(split[0].length + split[1].length + 1)
            readMoreOption.addReadMoreTo(tv_disease_desciption, description)
        } else {
            tv_disease_desciption.text = description
        }
        val rsRelated = model.data.rsRelated
        adapter = RsAdapter(this, rsRelated)
        rv_rs.layoutManager = LinearLayoutManager(this)
        // Lets the enclosing scroll view handle scrolling, so the list scrolls with the page
        // rather than on its own.
        rv_rs.isNestedScrollingEnabled = false
        rv_rs.adapter = adapter
        adapter.setOnItemClickListener(object : RsAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                val intent = Intent(baseContext, GenActivity::class.java)
                val bundle = Bundle()
                // GenActivity gets the tapped entry as a Parcelable under GENE_OBJECT inside a
                // bundle stored as "myBundle", so the reading side must use these same keys.
                bundle.putParcelable(QuickstartPreferences.GENE_OBJECT, model.data.rsRelated[pos])
                intent.putExtra("myBundle", bundle)
                startActivity(intent)
            }

        })
        lb_disease_link.text = String.format(getString(R.string.more_relative), getString(R.string.this_desease), "NCBI")

    }

    // Hides the spinner and shows the message from the presenter in the error layout.
    override fun sendUIFail(erroMessage: String) {
        progressBarGene.visibility = View.GONE
        layout_disease_error.visibility = View.VISIBLE
        tv_desease_error.text = erroMessage
    }

    override fun sendUISussess(model: GeneModel) {
        rl_gene_detail_contain.visibility = View.VISIBLE
        lb_disease_link.visibility = View.VISIBLE
        dragView.visibility = View.VISIBLE
        layout_contain_link.visibility = View.VISIBLE
        progressBarGene.visibility = View.GONE
        // The model has to be stored before setData, which reads only the field and not this
        // parameter.
        this.model = model
        setData()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needs the isInitialized check because initial creates the presenter only when online;
        // reading an unset lateinit field would throw.
        if (::presenter.isInitialized && presenter != null)
            presenter.disposeAPI()
    }

}
