/*
 * Shows the detail screen for one trait item that the launching intent passes in, along with a
 * header image string and a title. onCreate reads the extras, then initial sets up preferences,
 * the back button, the fonts and finally the displayed data, in that order. setData turns the
 * item's numeric score into a risk label and colour and picks English or Vietnamese texts from the
 * stored language. The conclusion line is built from whatever title text was just shown.
 */
package com.valtavo.medical.ui.traitUI

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.TraitModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.ImageUtils

class DetailTraitActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled in onCreate from the Parcelable stored in the "myBundle" bundle extra; setData reads
     * it.
     */
    private var trait: TraitModel.Data.Category.Item? = null
    private lateinit var title: String
    /**
     * Passed to ImageUtils.loadImage for the header picture.
     */
    private lateinit var image: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_trait)
        // The extras are read after setContentView and before initial(), because setData needs
        // image and trait already assigned.
        image = intent.getStringExtra(QuickstartPreferences.IMAGE_TRAIT)
        trait = intent.getBundleExtra("myBundle").getParcelable<TraitModel.Data.Category.Item>(QuickstartPreferences.TRAIT_DETAIL)
        title = intent.getStringExtra(QuickstartPreferences.TITLE_TRAIT)
        initial()
    }

    private fun initial() {
        // Must be created before setData, which reads getLanguage from it to choose the text
        // language.
        preferencesHelper = PreferencesHelper(this);
        findViewById<ImageButton>(R.id.btn_back_detail_trait).setOnClickListener(this)
        setFont()
        setData()
    }

    private fun setData() {
        ImageUtils.loadImage(findViewById<ImageView>(R.id.image_detail_header), image!!)

        findViewById<TextView>(R.id.tv_detail_type).setText(trait?.avsnp150)
        // A placeholder with an empty argument; one of the language branches below either
        // overwrites it with the what-to-do text or hides the view.
        findViewById<TextView>(R.id.tv_solution).setText(String.format(getString(R.string.variant_associated_to), ""))
        findViewById<TextView>(R.id.tv_assessment).setTextColor(resources.getColor(R.color.title_green_417505))
        // Positive scores keep the green colour, negative scores switch to red
        if (trait!!._number.toInt() == 100)
            findViewById<TextView>(R.id.tv_assessment).setText(getString(R.string.high_risk))
        else if (trait!!._number.toInt() == 50)
            findViewById<TextView>(R.id.tv_assessment).setText(getString(R.string.low_risk))
        else if (trait!!._number.toInt() == 0)
            findViewById<TextView>(R.id.tv_assessment).setText(getString(R.string.medium_risk))
        else if (trait!!._number.toInt() == -50) {
            findViewById<TextView>(R.id.tv_assessment).setTextColor(resources.getColor(R.color.title_red_C5263A))
            findViewById<TextView>(R.id.tv_assessment).setText(getString(R.string.low_risk))
        } else if (trait!!._number.toInt() == -100) {
            findViewById<TextView>(R.id.tv_assessment).setTextColor(resources.getColor(R.color.title_red_C5263A))
            findViewById<TextView>(R.id.tv_assessment).setText(getString(R.string.high_risk))
        }

        // English texts for "en", Vietnamese texts otherwise; empty sections are hidden
        if (preferencesHelper.getLanguage.equals("en", true)) {
            findViewById<TextView>(R.id.tv_detail_title).setText(trait?.nameEn)
            // A section is shown only when its text is non-null and non-empty; otherwise both its
            // value view and its label are hidden.
            if (trait!!.descriptionEn != null && trait!!.descriptionEn.length > 0)
                findViewById<TextView>(R.id.tv_descripton).setText(trait?.descriptionEn)
            else {
                findViewById<TextView>(R.id.tv_descripton).setVisibility(View.GONE)
                findViewById<TextView>(R.id.lb_descripton).setVisibility(View.GONE)
            }
            if (trait?.whatToDoEn != null && trait!!.whatToDoEn.length > 0)
                findViewById<TextView>(R.id.tv_solution).setText(trait?.whatToDoEn)
            else {
                findViewById<TextView>(R.id.tv_solution).setVisibility(View.GONE)
                findViewById<TextView>(R.id.lb_solution).setVisibility(View.GONE)
            }

        } else {
            findViewById<TextView>(R.id.tv_detail_title).setText(trait!!._nameVi)
            if (trait!!._descriptionVi != null && trait!!._descriptionVi.length > 0)
                findViewById<TextView>(R.id.tv_descripton).setText(trait!!._descriptionVi)
            else {
                findViewById<TextView>(R.id.tv_descripton).setVisibility(View.GONE)
                findViewById<TextView>(R.id.lb_descripton).setVisibility(View.GONE)
            }
            if (trait!!._whatToDoVi != null && trait!!._whatToDoVi.length > 0)
                findViewById<TextView>(R.id.tv_solution).setText(trait!!._whatToDoVi)
            else {
                findViewById<TextView>(R.id.tv_solution).setVisibility(View.GONE)
                findViewById<TextView>(R.id.lb_solution).setVisibility(View.GONE)
            }
        }
        // Reads the title back from tv_detail_title, so it must run after a branch above has set
        // it. For a title "X", the conclusion is variant_associated_to with "X" filled in.
        findViewById<TextView>(R.id.tv_conclution).setText(String.format(getString(R.string.variant_associated_to), findViewById<TextView>(R.id.tv_detail_title).text))

    }


    private fun setFont() {
        // Titles and section labels use the bold face, the assessment and type values use
        // semibold, and the rest use regular.
        findViewById<TextView>(R.id.tv_detail_title).setTypeface(FontUtils.getFontSFBold(assets))
        findViewById<TextView>(R.id.lb_detail_type).setTypeface(FontUtils.getFontSFRegular(assets))
        findViewById<TextView>(R.id.lb_assessment).setTypeface(FontUtils.getFontSFRegular(assets))
        findViewById<TextView>(R.id.tv_assessment).setTypeface(FontUtils.getFontSFSemiBolt(assets))
        findViewById<TextView>(R.id.tv_detail_type).setTypeface(FontUtils.getFontSFSemiBolt(assets))
        findViewById<TextView>(R.id.lb_descripton).setTypeface(FontUtils.getFontSFBold(assets))
        findViewById<TextView>(R.id.tv_descripton).setTypeface(FontUtils.getFontSFRegular(assets))
        findViewById<TextView>(R.id.lb_conclution).setTypeface(FontUtils.getFontSFBold(assets))
        findViewById<TextView>(R.id.tv_conclution).setTypeface(FontUtils.getFontSFRegular(assets))
        findViewById<TextView>(R.id.lb_solution).setTypeface(FontUtils.getFontSFBold(assets))
        findViewById<TextView>(R.id.tv_solution).setTypeface(FontUtils.getFontSFRegular(assets))

    }


    /**
     * Only the back button is registered with this listener, and it closes the screen.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_back_detail_trait -> finish();
        }
    }
}
