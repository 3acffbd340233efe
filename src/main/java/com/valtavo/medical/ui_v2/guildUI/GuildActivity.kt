/*
 * Shows a back button that closes the screen and a web view that loads a fixed guide page with
 * JavaScript enabled.
 */
package com.valtavo.medical.ui_v2.guildUI

import android.os.Bundle

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R

import kotlinx.android.synthetic.main.activity_guild.*

class GuildActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guild)
        initial()
    }

    private fun initial() {
        btn_back.setOnClickListener {
            finish()
        }
        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        webview.settings.javaScriptEnabled = true
        webview.loadUrl("https://vendor.example/huong-dan-xem-bao-cao")
    }
}
