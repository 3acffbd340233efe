/*
 * Builds the settings screen, which shows the user's name, the current language, a notification
 * switch and links to other screens. After the view exists, onViewCreated calls initial, which
 * parses the stored user, wires every click to onClick, and then fills fonts and data. onClick
 * opens other activities, clears the session on logout, or opens a language dialog. That dialog
 * stores the chosen language code and asks the host MainActivity to reload. The dialog and its
 * widgets are held in fields so that repeated clicks reuse the same guard and dismissal logic.
 */
package com.valtavo.medical.fragment.fragmnetSetting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.aboutUI.AboutActivity
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui.updateUserUI.UpdateUserActivity
import com.valtavo.medical.util.FontUtils
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.gson.Gson
import com.suke.widget.SwitchButton

class SettingFragment : BaseFragment(), View.OnClickListener {
    /**
     * Kept across clicks so that showDialogLanguage can refuse to build a second dialog while one
     * is already showing.
     */
    private var mDialogLanguage: Dialog? = null
    /**
     * These widget references are reassigned each time the dialog is built and are read later by
     * its confirm listener.
     */
    private var rdb_vietnamese: RadioButton? = null
    private var rdb_english: RadioButton? = null
    private var databaseHandler: DatabaseHandler? = null
    private var btn_edit_language: Button? = null
    /**
     * Stays null until initial parses the stored user, and setData dereferences it with !!, so
     * setData must run after that parse.
     */
    private var model: UserV2Model? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial() {
        // The fragment is attached by the time onViewCreated runs, so activity!! resolves here.
        databaseHandler = DatabaseHandler(activity!!)
        // Parses the current user from the JSON string held in preferences; setData depends on
        // this string being present.
        model = Gson().fromJson(preferencesHelper.getCurrentUser(), UserV2Model::class.java)
        requireView().findViewById<TextView>(R.id.btn_edit_more_name).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.lb_more_logout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_edit_more_language).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.lb_more_about).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.lb_bio).setOnClickListener(this)
        // The switch is set from the saved preference before its listener is registered, so this
        // initial value is not written back through setNotify.
        requireView().findViewById<SwitchButton>(R.id.switch_button_notification).isChecked = preferencesHelper.getNotify()
        requireView().findViewById<SwitchButton>(R.id.switch_button_notification).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(_button: SwitchButton, isChecked: Boolean) {
                preferencesHelper.setNotify(isChecked)
            }
        })
        requireView().findViewById<SwitchButton>(R.id.switch_button_newsletter).setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { _, _ -> })
        // setFont and setData both look widgets up through requireView, so they must run only
        // after the view has been created.
        setFont()
        setData()
    }

    private fun setData() {
        requireView().findViewById<TextView>(R.id.tv_more_name).text = model!!.data.fullname
        // The match ignores case, so "EN" also shows English; any other stored value, including
        // "vi", shows Vietnamese.
        if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.tv_more_laguage).text = getString(R.string.english)
        } else {
            requireView().findViewById<TextView>(R.id.tv_more_laguage).text = getString(R.string.vietnamese)
        }
    }

    private fun setFont() {
        val assets = activity!!.assets
        requireView().findViewById<TextView>(R.id.lb_bio).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.lb_more_title).typeface = FontUtils.getFontSFBold(assets)
        requireView().findViewById<TextView>(R.id.lb_more_name).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.tv_more_name).typeface = FontUtils.getFontSFMedium(assets)
        requireView().findViewById<TextView>(R.id.btn_edit_more_name).typeface = FontUtils.getFontSFMedium(assets)
        requireView().findViewById<TextView>(R.id.btn_edit_more_language).typeface = FontUtils.getFontSFMedium(assets)
        requireView().findViewById<TextView>(R.id.lb_more_notificattion).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.lb_more_newsletter).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.lb_more_about).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.lb_more_logout).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.lb_more_language).typeface = FontUtils.getFontSFRegular(assets)
        requireView().findViewById<TextView>(R.id.tv_more_laguage).typeface = FontUtils.getFontSFMedium(assets)
    }

    override fun onClick(v: View) {
        // Only the five ids registered in initial reach this method; any other id falls through
        // the when and does nothing.
        when (v.id) {
            R.id.btn_edit_more_name -> {
                startActivity(Intent(activity!!, UpdateUserActivity::class.java))
            }
            R.id.lb_more_about -> {
                startActivity(Intent(activity, AboutActivity::class.java))
            }
            R.id.lb_more_logout -> {
                // Preferences are cleared first, and the first-look flag is written afterwards so
                // that its value survives the clear.
                preferencesHelper.ClearAllPreferances()
                startActivity(Intent(activity!!, LoginMainActivity::class.java))
                preferencesHelper.setFirstLook(false)
                LoginManager.getInstance().logOut()
                GoogleApiManager.reportSignOut()
                // Finishing the host activity keeps Back from returning to this signed-in screen
                // after logout.
                activity!!.finish()
            }
            R.id.btn_edit_more_language -> {
                showDialogLanguage(context!!)
            }
            R.id.lb_bio -> {
                val bioIntent = Intent(activity!!, BioActivity::class.java)
                // CONFIRM_BIO is true only when a non-empty PIN is stored; a null or "" PIN gives
                // false. CHANGE is always true from this screen.
                bioIntent.putExtra("CONFIRM_BIO", !preferencesHelper.getPinCode().isNullOrEmpty())
                bioIntent.putExtra("CHANGE", true)
                startActivity(bioIntent)
            }
        }
    }

    private fun showDialogLanguage(context: Context) {
        // A second tap while the dialog is visible returns here without rebuilding it.
        if (mDialogLanguage != null && mDialogLanguage!!.isShowing) return
        // Builds its own PreferencesHelper from the passed context, and the confirm listener below
        // captures this local instance.
        val preferencesHelper = PreferencesHelper(context)
        mDialogLanguage = Dialog(context, R.style.CustomDialog)
        mDialogLanguage!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialogLanguage!!.setContentView(R.layout.dialog_language)
        val window = mDialogLanguage!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        btn_edit_language = mDialogLanguage!!.findViewById(R.id.btn_edit_language)
        rdb_vietnamese = mDialogLanguage!!.findViewById(R.id.rdb_vietnamese)
        rdb_english = mDialogLanguage!!.findViewById(R.id.rdb_english)
        rdb_english!!.typeface = FontUtils.getFontSFMedium(context.assets)
        rdb_vietnamese!!.typeface = FontUtils.getFontSFMedium(context.assets)
        btn_edit_language!!.typeface = FontUtils.getFontSFBold(context.assets)
        // Only the exact code "en" preselects English; every other stored value preselects
        // Vietnamese.
        if (preferencesHelper.getGetLanguage() == "en") {
            rdb_english!!.isChecked = true
        } else {
            rdb_vietnamese!!.isChecked = true
        }
        btn_edit_language!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A checked English button stores "en" and any other state stores "vi". The host
                // is then cast to MainActivity to reload, so this dialog needs that activity as
                // its host, or the cast throws ClassCastException.
                if (rdb_english!!.isChecked) {
                    preferencesHelper.setLanguage("en")
                } else {
                    preferencesHelper.setLanguage("vi")
                }
                (activity as MainActivity).onLoadLanguage()
                // Refresh the dialog labels in the newly selected language
                rdb_vietnamese!!.text = context.getString(R.string.vietnamese)
                rdb_english!!.text = context.getString(R.string.english)
                btn_edit_language!!.text = context.getString(R.string.change_info)
                // The dialog closes only after the new language is stored and its labels are
                // refreshed.
                dismisDialogLanguage()
            }
        })
        mDialogLanguage!!.show()
    }

    private fun dismisDialogLanguage() {
        // Dismissing only when the dialog exists and is showing makes extra calls harmless.
        if (mDialogLanguage != null && mDialogLanguage!!.isShowing) {
            mDialogLanguage!!.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }
}
