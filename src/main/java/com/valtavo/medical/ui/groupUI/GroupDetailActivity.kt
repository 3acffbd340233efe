/*
 * Shows the detail of one group for one customer. It reads the group and customer ids from the
 * launching intent and asks the presenter to load the group. The presenter answers through
 * sendUISussess or sendUIFail, which swap the loading animation for either the content or an error
 * panel. On success the model becomes an expandable list of sections that expand after the first
 * layout, and tapping a disease opens the disease detail screen when the device is online.
 * Scrolling fades and lifts the header, and onDestroy disposes the presenter only if initial() got
 * as far as creating it.
 */
package com.valtavo.medical.ui.groupUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.ExpandableAdapter
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.model.ParentModel
import com.valtavo.medical.ui.diseasesUI.DiseasesDetailActivityNew
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_group_detail.*
import kotlin.math.min

class GroupDetailActivity : BaseActivity(), GroupDetailContact.View {

    private lateinit var group_id: String
    private lateinit var cus_id: String
    lateinit var presenter: GroupDetailContact.Presenter
    private lateinit var adapter: ExpandableAdapter

    // Create parent list item arraylist Model
    private val relashionShipsList = ArrayList<ParentModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)

        // Both extras are expected to be present, and group_id must also parse as an integer for
        // setList to pick its sections.
        group_id = intent.getStringExtra(QuickstartPreferences.GROUP_ID)
        cus_id = intent.getStringExtra(QuickstartPreferences.CUSTOMER_ID)
        initial()

    }

    private fun initial() {

        presenter = GroupDetailPresenter(this, this)
        // The request starts before the loader is shown, and its result arrives later through the
        // View callbacks.
        presenter.loadGroup(group_id, cus_id)
        val progressBarLab: GifView = findViewById(R.id.progressBarGroup)
        progressBarLab.visibility = View.VISIBLE

        btn_back_group_detail.setOnClickListener {
            finish()
        }

        setFont()
        // Scroll distances below are measured against this dimension, in pixels.
        val sizeHeight = resources.getDimension(R.dimen._150sdp)
        // Fade the header out and slide it up while the content scrolls
        nest_scroll_group.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val alphaScroll = min(1f, scrollY.toFloat()/sizeHeight)
            // Worked example: when scrollY equals sizeHeight, alphaScroll is 1 and the header is
            // fully transparent, while alphaScroll_title is 0.25, so the title block moves up by a
            // quarter of its width. Both values are capped at 1.
            val alphaScroll_title = min(1f, scrollY.toFloat()/(4*sizeHeight))
            img_top.alpha = 1 - alphaScroll
            group_deasease_top.alpha = 1 - alphaScroll
            // A zero duration applies the offset at once on each scroll event.
            group_deasease_top.animate().setInterpolator(BounceInterpolator())
                .translationY(-alphaScroll_title * group_deasease_top.width).duration = 0
        }
    }

    /**
     * The first entry holds the whole model as a JSON string with an empty child list, and section
     * entries follow it. Entries are appended to relashionShipsList rather than replacing it.
     */
    private fun setList(mainModel: DetailGroupModel){
        val gson = Gson()
        val json = gson.toJson(mainModel)
        var childList = ArrayList<DetailGroupModel.Data.Summary.ListDisease>()
        relashionShipsList.add(ParentModel(json,childList))
        // Groups 6 and 7 get a single section from summary[0] and hide the more button. Any other
        // group needs at least three summaries, giving titles such as intensive care "(12)" with
        // that summary's total.
        if (group_id.toInt() == 6){
            var title = getString(R.string.trait) + " (${mainModel.data.summary[0].total})"
            var traitList = mainModel.data.summary.get(0).listDisease
            relashionShipsList.add(ParentModel(title, traitList))
            btn_more.visibility = View.GONE
        }
        else if (group_id.toInt() == 7){
            var title = getString(R.string.drug_response) + " (${mainModel.data.summary[0].total})"
            var drugList = mainModel.data.summary.get(0).listDisease
            relashionShipsList.add(ParentModel(title, drugList))
            btn_more.visibility = View.GONE
        }
        else{
            var title1 = getString(R.string.intensive_care) + " (${mainModel.data.summary[0].total})"
            var intensiveList = mainModel.data.summary.get(0).listDisease
            relashionShipsList.add(ParentModel(title1, intensiveList))

            var title2 = getString(R.string.attentive_care) + " (${mainModel.data.summary[1].total})"
            var attentiveList = mainModel.data.summary.get(1).listDisease
            relashionShipsList.add(ParentModel(title2, attentiveList))

            var title3 = getString(R.string.general_care) + " (${mainModel.data.summary[2].total})"
            var generalList = mainModel.data.summary.get(2).listDisease
            relashionShipsList.add(ParentModel(title3, generalList))
        }
        adapter = ExpandableAdapter(this, relashionShipsList)
        rv_diseases.layoutManager = LinearLayoutManager(this)
        (rv_diseases.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        // The outer nest_scroll_group does the scrolling, so the list lays out inside it.
        rv_diseases.isNestedScrollingEnabled = false
        rv_diseases.adapter = adapter
        rv_diseases.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so expandAllGroups runs once, after the list has
                // been laid out.
                rv_diseases.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.expandAllGroups()
            }
        })
        adapter.setOnItemClickListener(object: ExpandableAdapter.OnItemClickListener{
            override fun onItemClick(disease: DetailGroupModel.Data.Summary.ListDisease) {
                if (Functions.checkInternet(this@GroupDetailActivity)){
                    val intent = Intent(this@GroupDetailActivity.baseContext, DiseasesDetailActivityNew::class.java)
                    // The language match ignores case. "en" sends nameEn, any other language sends
                    // get_nameVi(), and a null name falls back to an empty string.
                    if (preferencesHelper.getLanguage.equals("en", true))
                        intent.putExtra(QuickstartPreferences.GROUP_NAME, mainModel.data.group.nameEn ?: "")
                    else intent.putExtra(QuickstartPreferences.GROUP_NAME, mainModel.data.group.get_nameVi() ?: "")

                    intent.putExtra(QuickstartPreferences.GENE_NAME_EN, disease.diseaseNameEn ?: "")
                    intent.putExtra(QuickstartPreferences.GENE_NAME, disease._diseaseNameVi ?: "")
                    intent.putExtra(QuickstartPreferences.CUSTOMER_ID, cus_id)
                    intent.putExtra(QuickstartPreferences.GENE_ID, disease.id)
                    intent.putExtra(QuickstartPreferences.SIGNUFICANCE_GROUP_ID, disease.significanceGroupId)
                    intent.putExtra(QuickstartPreferences.CUI, disease.cui)
                    // Set to true when significanceName contains "risk factor" in any letter case.
                    intent.putExtra(QuickstartPreferences.RISK_FACTOR, disease.significanceName.contains("risk factor", true))
                    startActivity(intent)
                } else Functions.showMessage(this@GroupDetailActivity, getString(R.string.no_internet))
            }

        })
    }

    private fun setFont() {
        tv_group_title.typeface = FontUtils.getFontSFMedium(assets)
        tv_group_error.typeface = FontUtils.getFontSFRegular(assets)
        btn_more.typeface = FontUtils.getFontSFRegular(assets)
    }

    override fun sendUISussess(model: DetailGroupModel) {
        nest_scroll_group.visibility = View.VISIBLE
        val progressBarLab: GifView = findViewById(R.id.progressBarGroup)
        progressBarLab.visibility = View.GONE
        // The loader is hidden before the list is built from the model.
        setList(model)
    }

    override fun sendUIFail(erroMessage: String) {
        // Shows the error panel and hides the loader, but leaves the content scroll view as it
        // was.
        layout_group_error.visibility = View.VISIBLE
        val progressBarLab: GifView = findViewById(R.id.progressBarGroup)
        progressBarLab.visibility = View.GONE
        tv_group_error.text = erroMessage
    }

    override fun onResume() {
        super.onResume()
        Functions.setStatusBarColor(this, R.color.title_green_51ab62)
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is assigned in initial(), so the guard covers an onCreate that failed before
        // that point.
        if(::presenter.isInitialized)presenter.disposeAPI()    }
}
