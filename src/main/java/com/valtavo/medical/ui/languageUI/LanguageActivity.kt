/*
 * Lets the user pick Vietnamese or English, stores the choice, then moves on to the intro screen.
 */
package com.valtavo.medical.ui.languageUI

import android.content.Intent
import android.os.Bundle

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.ui.introUI.IntroActivity
import com.valtavo.medical.util.FontUtils

import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        preferencesHelper = PreferencesHelper(this)
        initial()
    }
    // Both buttons follow the same order: save the code ("vi" or "en"), call resetLangage(), then
    // open the intro screen.
    private fun initial(){
        btn_vn.setOnClickListener {
            preferencesHelper.setLanguage("vi")
            resetLangage()
            gotoIntro()
        }
        btn_english.setOnClickListener {
            preferencesHelper.setLanguage("en")
            resetLangage()
            gotoIntro()
        }
        tv_choose_language.typeface = FontUtils.getFontSFRegular(assets)
    }
    // finish() removes this screen from the back stack, so Back from the intro does not return
    // here.
    private fun gotoIntro() {
        startActivity(Intent(this, IntroActivity::class.java))
        finish()
    }
}
