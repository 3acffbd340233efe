/*
 * Confirms a finished password change and then logs the user out. The done button and the back key
 * both clear the stored current user ID, close every activity in the task and open the login
 * screen.
 */
package com.valtavo.medical.ui_v2.changpassUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.views.SfButton

class ChangPassSuccessActivity : BaseActivity(), View.OnClickListener {

    private var preferencesHelperV2: PreferencesHelperV2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chang_pass_success_v2)
        findViewById<SfButton>(R.id.btn_done_change).setOnClickListener(this)
        preferencesHelperV2 = PreferencesHelperV2(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        preferencesHelperV2?.setCurrentUserID(null)
        // finishAffinity removes all activities below this one, so back from the login screen
        // cannot return to the screens left behind.
        finishAffinity()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_done_change -> {
                onBackPressed()
            }
        }
    }

}
