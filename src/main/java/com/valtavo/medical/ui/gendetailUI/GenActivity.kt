/*
 * Shows the detail screen for one gene variant record passed in through the launching intent.
 * onCreate reads the GeneModel.Data.RS from the intent's bundle, and setBackground picks the
 * colour theme from its significance group. Then initial, setFont and setData run as a chain:
 * first the listeners, then the typefaces, then the text. The record in model is read by the link
 * listener and by setData. preferencesHelper is created in initial before setData reads the
 * language from it, so that order must hold.
 */
package com.valtavo.medical.ui.gendetailUI

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import kotlinx.android.synthetic.main.activity_gen.*

class GenActivity : BaseActivity(), View.OnClickListener {
    // The record shown on this screen, set once in onCreate. onCreate dereferences it with !!,
    // while setData and the link listener read it with safe calls.
    private var model: GeneModel.Data.RS? = null
    private var significanceGroupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gen)

        // The intent must carry a bundle under "myBundle" that holds the record under
        // QuickstartPreferences.GENE_OBJECT. If either is missing, the !! on this line or the next
        // throws a NullPointerException and the activity fails to start.
        val extras = intent.getBundleExtra("myBundle")
        model = extras!!.getParcelable(QuickstartPreferences.GENE_OBJECT)
        setBackground(model!!.significanceGroupId)
        // initial ends by calling setFont, which ends by calling setData, so this one call wires
        // the listeners, applies the fonts and fills in all the text.
        initial()
    }

    // Chooses the status icon, header background, status bar colour and link colour and icon from
    // the group id string. Integer.parseInt throws NumberFormatException for null or non-numeric
    // input. Ids 1, 2 and 3 give the green, orange/yellow and red sets. Ids 4 and 5 use the
    // vitamin icon with the green set, and any other number gets the same green set as 1. For
    // example, "3" fails the first two tests and gets ic_cloud_red with the red status bar.
    private fun setBackground(mSignificanceGroupId: String?) {
        if (Integer.parseInt(mSignificanceGroupId) == 1) {
            img_status!!.setImageResource(R.mipmap.ic_cloud_green)
            img_top!!.setBackgroundResource(R.mipmap.green_small)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_green_389f80))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_green, 0, 0, 0)
        } else if (Integer.parseInt(mSignificanceGroupId) == 2) {
            img_status!!.setImageResource(R.mipmap.ic_cloud_yellow)
            img_top!!.setBackgroundResource(R.mipmap.orange_small)
            Functions.setStatusBarColor(this, R.color.title_yellow_F87D28)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_yellow_eb9d00))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_yellow, 0, 0, 0)
        } else if (Integer.parseInt(mSignificanceGroupId) == 3) {
            img_status!!.setImageResource(R.mipmap.ic_cloud_red)
            img_top!!.setBackgroundResource(R.mipmap.red_small)
            Functions.setStatusBarColor(this, R.color.title_red_D13143)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_red_bf2034))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_red, 0, 0, 0)
        } else if (Integer.parseInt(mSignificanceGroupId) == 4) {
            img_status!!.setImageResource(R.mipmap.traits_vitamin)
            img_top!!.setBackgroundResource(R.mipmap.green_small)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_green_389f80))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_green, 0, 0, 0)
        } else if (Integer.parseInt(mSignificanceGroupId) == 5) {
            img_status!!.setImageResource(R.mipmap.traits_vitamin)
            img_top!!.setBackgroundResource(R.mipmap.green_small)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_green_389f80))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_green, 0, 0, 0)
        } else {
            img_status!!.setImageResource(R.mipmap.ic_cloud_green)
            img_top!!.setBackgroundResource(R.mipmap.green_small)
            Functions.setStatusBarColor(this, R.color.title_green_51ab62)
            lb_disease_link!!.setTextColor(ContextCompat.getColor(this, R.color.title_green_389f80))
            lb_disease_link!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_green, 0, 0, 0)
        }
    }

    private fun initial() {
        // This must run before setData, which dereferences preferencesHelper with !! to read the
        // language.
        preferencesHelper = PreferencesHelper(this)
        btn_back_gen_detail!!.setOnClickListener { finish() }
        // Fade the header out as the content scrolls up
        gen_scroll!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var intScroll = Math.min(1f, scrollY / resources.getDimension(R.dimen._70sdp))
            // scrollY is divided by the _70sdp dimension and capped at 1, so the header fades from
            // fully visible to hidden over that distance and stays hidden beyond it. If the
            // dimension resolved to 140 px, scrollY 70 would give 0.5 and alpha 0.5. scrollY 280
            // would give 2, capped to 1, so alpha would be 0.
            img_top!!.alpha = 1 - intScroll
            group_gen_top!!.alpha = 1 - intScroll
        })
        lb_disease_link!!.setOnClickListener { v ->
            val intent = CustomTabsIntent.Builder().build()
            // Opens a Custom Tab at LINK_GENE_RELATE with the gene name appended as plain text. If
            // model or geneName is null, the concatenation appends the text "null".
            intent.launchUrl(this@GenActivity, Uri.parse(LINK_GENE_RELATE + model?.geneName))
        }

        setFont()
    }

    private fun setFont() {
        // Each view gets its typeface from a FontUtils loader given the activity's assets, and the
        // method then hands off to setData.
        lb_gene_name!!.typeface = FontUtils.getFontSFBold(assets)
        lb_type_vn!!.typeface = FontUtils.getFontSFSemiBolt(assets)
        lb_type_en!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_type_value!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_chromosome_value!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_chromosome_value_en!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_gen_title!!.typeface = FontUtils.getFontSFMedium(assets)
        lb_relative!!.typeface = FontUtils.getFontSFBold(assets)
        lb_relative_more!!.typeface = FontUtils.getFontSFBold(assets)
        lb_significance_en!!.typeface = FontUtils.getFontSFBold(assets)
        lb_Gen_en!!.typeface = FontUtils.getFontSFBold(assets)
        lb_significance_vn!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_Gen_vn!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_gen_value!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_disease_link!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_variant_vn!!.typeface = FontUtils.getFontSFBold(assets)
        lb_variant_en!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_variant_value!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_position_vn!!.typeface = FontUtils.getFontSFBold(assets)
        lb_position_en!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_position_value!!.typeface = FontUtils.getFontSFRegular(assets)
        setData()
    }

    private fun setData() {
        // When the stored language equals "en" in any case, these secondary labels are hidden. Any
        // other value keeps both language labels visible.
        if (preferencesHelper!!.getLanguage.equals("en", ignoreCase = true)) {
            lb_type_en!!.visibility = View.GONE
            lb_significance_vn!!.visibility = View.GONE
            lb_Gen_vn!!.visibility = View.GONE
            lb_variant_en!!.visibility = View.GONE
            lb_position_en!!.visibility = View.GONE
        }

        tv_gen_value!!.text = model?.geneName
        tv_variant_value!!.text = model?.identifier
        tv_position_value!!.text = model?.position
        lb_gene_name!!.text = model?.geneName
        // The more_relative resource is used as a format pattern, with the gene name as its first
        // argument and the literal "GHR" as its second.
        var dst = String.format(resources.getString(R.string.more_relative), model?.geneName, "GHR")
        lb_disease_link!!.text = dst

        // In English, only significance is shown and the second value view is hidden. Otherwise
        // _significanceVi goes in the main view and significance goes in the second one.
        if (preferencesHelper!!.getLanguage.equals("en", ignoreCase = true)) {
            tv_chromosome_value!!.text = model?.significance
            tv_chromosome_value_en!!.visibility = View.GONE
        } else {
            tv_chromosome_value!!.text = model?._significanceVi
            tv_chromosome_value_en!!.text = model?.significance
        }

        // Only an otherInfo of exactly "1" selects the hom string. A null or any other value falls
        // to het, because the nullable equals returns false for null. For a genotype "XY" with
        // otherInfo "1", the text becomes "XY (" plus the hom string plus ")".
        val hom = if (model?.otherInfo.equals("1", ignoreCase = false))
            resources.getString(R.string.hom)
        else
            resources.getString(R.string.het)
        tv_type_value!!.text = model?.genotype + " (" + hom + ")"
    }

    // Required by View.OnClickListener. The back button and the disease link get their own lambda
    // listeners in initial, so no view id is matched here.
    override fun onClick(v: View) {
        when (v.id) {
        }
    }
}
