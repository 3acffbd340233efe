/*
 * Shows a scrolling screen that lists the needAttention entries of a SummaryModel fetched for the
 * id passed in the launching intent. onCreate reads that id. initial() then wires the back button
 * and the header fade, shows the progress bar and asks the presenter to load. The presenter
 * answers through sendUISussess or sendUIFail, and both hide the progress bar, then either fill
 * the list or show a message.
 */
package com.valtavo.medical.ui.attentionUI

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.AttentionAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.SummaryModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import kotlinx.android.synthetic.main.activity_attention.*

class AttentionActivity : BaseActivity(), AttentionContact.View {

    private lateinit var testRequestIdStr: String
    private lateinit var presenter: AttentionContact.Presenter
    private lateinit var adapter: AttentionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)
        // Requires the CUSTOMER_ID extra, because a null value cannot be stored in this non-null
        // property.
        testRequestIdStr = intent.getStringExtra(QuickstartPreferences.CUSTOMER_ID)
        initial()
    }

    private fun initial() {

        // Newlines in the shared string resource become spaces so the title reads as one line
        // here.
        tv_attention_title.text = getString(R.string.summnary).replace("\n", " ")
        presenter = AttentionPresenter(this, this)
        setPreferencesHelper(PreferencesHelper(this))

        btn_back_attention.setOnClickListener {
            finish()
        }

        // Fade the header out over the first 50sdp of scrolling
        attention_scroll.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            val y = scrollY.toFloat() / resources.getDimension(R.dimen._50sdp)
            // y is the scroll offset as a fraction of 50sdp. At half that distance alpha is 0.5,
            // so the header shows at half opacity. Beyond it alpha is capped at 1, leaving the
            // header fully transparent.
            val alpha = 1f.coerceAtMost(y)

            img_top.alpha = 1 - alpha
            group_attention_top.alpha = 1 - alpha
        }

        // Shown before the request starts, and each presenter callback hides it again.
        progressBarAttention.visibility = View.VISIBLE
        presenter.loadAttention(testRequestIdStr)

        setFont()
    }

    private fun setFont() {
        lb_title_attention.typeface = FontUtils.getFontSFBold(assets)
        tv_attention_desciption.typeface = FontUtils.getFontSFRegular(assets)
        tv_attention_title.typeface = FontUtils.getFontSFMedium(assets)

    }

    private fun setData(model: SummaryModel) {
        adapter = AttentionAdapter(this, model.data.needAttention)
        rv_attention.layoutManager = LinearLayoutManager(this)
        // Lets the outer NestedScrollView do all scrolling, so its listener alone drives the
        // header fade.
        rv_attention.isNestedScrollingEnabled = false
        rv_attention.adapter = adapter
    }

    override fun sendUISussess(model: SummaryModel) {

        progressBarAttention.visibility = View.GONE
        setData(model)
    }

    override fun sendUIFail(erroMessage: String) {
        progressBarAttention.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }

}
