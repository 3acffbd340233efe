/*
 * Shows a static information screen with a back button, a header that fades as the page scrolls,
 * and custom typefaces on its text. onCreate inflates the layout and calls initial. initial wires
 * the back button and the scroll listener, then applies the fonts through setFont. Views are
 * reached through synthetic layout properties, so the layout must be set before initial runs.
 */
package com.valtavo.medical.ui.infoUI

import android.os.Bundle

import androidx.core.widget.NestedScrollView

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.util.FontUtils

import kotlinx.android.synthetic.main.activity_info.*

class InfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        initial()
    }

    private fun initial() {
        // Back simply finishes this activity.
        btn_back_gen_detail.setOnClickListener {
            finish()
        }

        // Fade out the header as the content scrolls up
        info_scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val value: Float = scrollY.toFloat()
            // The ratio is the scroll distance over the _50sdp dimension, capped at 1. If that
            // dimension is 100px, scrollY 50 gives 0.5 and alpha 0.5, while scrollY 150 gives 1
            // and alpha 0.
            val ratio: Float =
                Math.min(1.0f, value / (resources.getDimension(R.dimen._50sdp)))
            // The image and the group fade by the same amount, so the header vanishes as one unit.
            img_info_top.alpha = 1 - ratio
            group_info_top.alpha = 1-ratio
        })
        setFont()
    }

    private fun setFont(){
        // Only the screen title uses the medium weight.
        tv_gen_title.run {
            this.typeface = FontUtils.getFontSFMedium(this@InfoActivity.assets)
        }
        // Section titles get the bold face and descriptions the regular one. The !! makes a
        // missing view throw at once instead of being skipped.
        lb_ad_title!!.run {
            this.typeface = FontUtils.getFontSFBold(this@InfoActivity.assets)
        }
        lb_ar_title!!.run {
            this.typeface = FontUtils.getFontSFBold(this@InfoActivity.assets)
        }
        lb_xlr_title!!.run {
            this.typeface = FontUtils.getFontSFBold(this@InfoActivity.assets)
        }
        lb_xld_title!!.run {
            this.typeface  = FontUtils.getFontSFBold(this@InfoActivity.assets)
        }
        lb_mi_title!!.run {
            this.typeface = FontUtils.getFontSFBold(this@InfoActivity.assets)
        }

        lb_ad_description!!.run {
            this.typeface = FontUtils.getFontSFRegular(this@InfoActivity.assets)
        }
        lb_ar_description!!.run {
            this.typeface = FontUtils.getFontSFRegular(this@InfoActivity.assets)
        }
        lb_xld_description!!.run {
            this.typeface  = FontUtils.getFontSFRegular(this@InfoActivity.assets)
        }
        lb_xlr_description!!.run {
            this.typeface  = FontUtils.getFontSFRegular(this@InfoActivity.assets)
        }
        lb_mi_description!!.run {
            this.typeface  = FontUtils.getFontSFRegular(this@InfoActivity.assets)
        }
    }
}
