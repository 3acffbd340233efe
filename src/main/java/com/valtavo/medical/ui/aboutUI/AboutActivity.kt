/*
 * Builds the about screen: after the layout is set, it closes the screen from the back button,
 * sets fonts on the title and version, then fills in the version label and a description rendered
 * from an HTML string resource. Control runs in a fixed chain, onCreate then initial then setFont
 * then setData, so data is filled only after the fonts are applied.
 */
package com.valtavo.medical.ui.aboutUI

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.util.FontUtils

class AboutActivity : BaseActivity(), View.OnClickListener {
    private var model: GeneModel.Data.RS? = null
    private var significanceGroupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_about)
        // Must follow setContentView because every later lookup searches the activity_about
        // layout.
        initial()
    }

    private fun initial() {
        // preferencesHelper is inherited from BaseActivity and is assigned here with this activity
        // as its context.
        preferencesHelper = PreferencesHelper(this@AboutActivity)
        // finish closes this screen and returns to the one beneath it in the back stack.
        findViewById<ImageButton>(R.id.btn_back_gen_detail).setOnClickListener { finish() }
        setFont()

    }

    private fun setFont() {
        findViewById<TextView>(R.id.tv_gen_title).typeface =
            FontUtils.getFontSFMedium(assets)
        findViewById<TextView>(R.id.tv_version).typeface =
            FontUtils.getFontSFRegular(assets)

        // Calling setData here makes it the last step of the setup chain.
        setData()
    }

    private fun setData() {
        findViewById<TextView>(R.id.tv_version).text = "Version: 3.0.11"
        // Html.fromHtml turns the markup in the about_des resource into styled text rather than
        // showing raw tags.
        findViewById<TextView>(R.id.tv_disease_desciption).text =
            Html.fromHtml(getString(R.string.about_des))

    }


    override fun onClick(v: View) {
        when (v.id) {
            else -> {
            }
        }
    }


}
