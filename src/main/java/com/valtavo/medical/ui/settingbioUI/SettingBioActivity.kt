/*
 * Shows two switches, one for biometric unlock and one for the passcode, both backed by
 * preferencesHelper. Turning biometrics on needs an enrolled fingerprint and granted permissions,
 * and then also turns the passcode on. Turning the passcode off clears the stored PIN and forces
 * biometrics off. The PIN field keeps the last stored value, so switching the passcode back on
 * restores it.
 */
package com.valtavo.medical.ui.settingbioUI

import android.Manifest
import android.content.Intent
import android.os.Build
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.suke.widget.SwitchButton
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_setting_bio.*

class SettingBioActivity : BaseActivity() {

    // An in-memory copy of the stored PIN; it is what the passcode switch writes back when turned
    // on.
    private var PIN: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_bio)
        initial()
    }

    private fun initial() {
        switch_faceID_fingerprint.isChecked = preferencesHelper.faceID
        // A null or empty stored PIN means no passcode, so the switch starts off.
        switch_confirm_passcode.isChecked = !(preferencesHelper.pinCode == null || preferencesHelper.pinCode!!.isEmpty())
        // Keeps the stored PIN, and below the one the switch clears, so that turning the passcode
        // back on restores it after it was cleared.
        PIN = preferencesHelper.pinCode!!

        switch_faceID_fingerprint.setOnCheckedChangeListener { view, isChecked ->
                if (isChecked){
                    // faceID is saved only after enrollment and permission; otherwise the user
                    // gets a message and is sent to the system security settings.
                    if (Functions.isFingerprintEnroled(this)){
                        methodWithPermissions()
                    }else{
                        Functions.showMessage(this, getString(R.string.need_system_fingerprint))
                        Functions.openSecuritySettings(this)
                    }
                }else{
                    preferencesHelper.faceID = false
                }

        }

        switch_confirm_passcode.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked){
                // Restores the PIN kept in the field instead of asking for a new one.
                preferencesHelper.pinCode = PIN
            }else{
                PIN = preferencesHelper.pinCode!!
                preferencesHelper.pinCode = ""
                // Unchecking biometrics here fires its own listener, which saves faceID as false.
                switch_faceID_fingerprint.isChecked = false
            }
        }

        // Opens BioActivity with CONFIRM_BIO set to false.
        lb_passcode.setOnClickListener {
            val intent = Intent(this, BioActivity::class.java)
            intent.putExtra("CONFIRM_BIO", false)
            startActivity(intent)
        }

        setFont()
    }

    private fun methodWithPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            TODO("VERSION.SDK_INT < P")
        }else{
            // The lambda runs only once both permissions are granted. Checking the passcode switch
            // then fires its listener, which writes PIN back to the preferences.
            runWithPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.CAMERA) {
                preferencesHelper.faceID = true
                switch_confirm_passcode.isChecked = true
            }
        }
    }

    private fun setFont(){
        lb_passcode.typeface = FontUtils.getFontSFRegular(assets)
        lb_faceID_fingerprint.typeface = FontUtils.getFontSFRegular(assets)
    }
}
