/*
 * Runs the signed-in home screen. It is a ViewPager of three fragments with four bottom buttons
 * that share one selection state. onCreate continues only when preferencesHelper.currentUser is
 * set; otherwise it shows an error and closes. It then builds the presenter, sets up the pager and
 * asks for the "android" version. The presenter answers through sendUISussess, which may open an
 * update dialog that points to the store. Button clicks and page swipes both go through
 * menuSelector, so the highlighted button follows the visible page.
 */
package com.valtavo.medical.ui.mainUI

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.fragment.fragmentJoinUs.JoinUsFragment
import com.valtavo.medical.fragment.fragmentService.ServiceFragment
import com.valtavo.medical.fragment.fragmnetSetting.SettingFragment
import com.valtavo.medical.model.VersionModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener, MainContact.View {

    // Page count returned by MyPagerAdapter.getCount; getItem supplies fragments for positions 0
    // to 2.
    private var NUM_ITEMS = 3

    private var btn_ok: Button?= null
    private var btn_cancel: TextView?= null
    // Kept in a field so showDialogUpdate can tell whether a dialog is already showing and
    // dismisDialogUpdate can close it.
    private var mDialogUpdate: Dialog?= null
    private var title_request: TextView?= null
    private var subtitle_request: TextView?= null
    private lateinit var databaseHandler: DatabaseHandler
    // Set by the first Back press and cleared 2000 ms later by a posted runnable.
    private var doubleBackToExitPressedOnce = false
    private lateinit var presenter: MainContact.Presenter

    // Shows the update dialog only when the code is above 41: a code of 42 opens it, while 41 or
    // lower does nothing.
    override fun sendUISussess(model: VersionModel) {
        if(model.data.code > 41){
            showDialogUpdate(this,model.data.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        databaseHandler = DatabaseHandler(this)
        // initial() must run before presenter.loadVersion, because the lateinit presenter is only
        // assigned there. Calling loadVersion first would throw.
        if(preferencesHelper.currentUser != null) {
            initial()
            setupViewPager()
            presenter.loadVersion("android")
        }else{
            Functions.showMessage(this, getString(R.string.error))
            finish()
        }

    }
    private fun setTextLang() {
        resetLangage()
        btn_account.text= getString(R.string.home)
        btn_service.text= getText(R.string.service)
        btn_setting.text= getText(R.string.more)
    }

    private fun initial() {
        presenter = MainPresenter(this, this)
        btn_account.setOnClickListener(this)
        btn_service.setOnClickListener(this)
        btn_library.setOnClickListener(this)
        btn_setting.setOnClickListener(this)
        // Marks the home button as selected at start, matching page 0, which the pager shows
        // first.
        btn_account.isSelected = true
        setFont()
    }

    private fun setFont() {
        btn_account.typeface = FontUtils.getFontSFMedium(assets)
        btn_service.typeface = FontUtils.getFontSFMedium(assets)
        btn_library.typeface = FontUtils.getFontSFMedium(assets)
        btn_setting.typeface = FontUtils.getFontSFMedium(assets)
    }

    private fun setupViewPager() {
        // A limit of 3 keeps the off-screen pages alive, so swiping does not recreate the
        // fragments.
        vpPager.offscreenPageLimit = 3
        vpPager.adapter = MyPagerAdapter(supportFragmentManager)
        vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the bottom buttons in step when the user swipes instead of tapping, for
            // example swiping to position 1 selects btn_service.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> menuSelector(btn_account.id)
                    1 -> menuSelector(btn_service.id)
                    2 -> menuSelector(btn_setting.id)
                }
            }
        })
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the other
    // kept pages stay at STARTED.
    inner class MyPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return NUM_ITEMS
        }

        /**
         * Any position outside 0 to 2 falls back to a new JoinUsFragment.
         */
        override fun getItem(position: Int): Fragment {

            when (position) {
                0 -> return JoinUsFragment.newInstance()
                1 -> return ServiceFragment.newInstance()
                2 -> return SettingFragment.newInstance()
                else -> return JoinUsFragment.newInstance()
            }
        }
    }

    // Leaves exactly one of the four buttons selected. An id that matches none of them changes
    // nothing.
    fun menuSelector(id: Int) {
        when (id) {
            R.id.btn_account -> {
                btn_account.isSelected = true
                btn_service.isSelected = false
                btn_library.isSelected = false
                btn_setting.isSelected = false
            }
            R.id.btn_service -> {
                btn_account.isSelected = false
                btn_service.isSelected = true
                btn_library.isSelected = false
                btn_setting.isSelected = false
            }
            R.id.btn_library -> {
                btn_account.isSelected = false
                btn_service.isSelected = false
                btn_library.isSelected = true
                btn_setting.isSelected = false
            }
            R.id.btn_setting -> {
                btn_account.isSelected = false
                btn_service.isSelected = false
                btn_library.isSelected = false
                btn_setting.isSelected = true
            }
        }
    }

    // Moves the pager first, then updates the selection with the clicked button's own id.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_account -> {
                vpPager.currentItem = 0
                menuSelector(view.id)
            }
            R.id.btn_service -> {
                vpPager.currentItem = 1
                menuSelector(view.id)
            }
            R.id.btn_library -> {
                vpPager.currentItem = 2
                menuSelector(view.id)
            }
            R.id.btn_setting -> {
                vpPager.currentItem = 3
                menuSelector(view.id)
            }
        }
    }
    // Two presses within 2000 ms are needed to leave. The first shows back_to_exit and arms the
    // flag; a second press before the delayed reset calls super.onBackPressed.
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        doubleBackToExitPressedOnce = true
        Functions.showMessage(this, getString(R.string.back_to_exit))

        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
    // After a language change it refreshes the button labels, gives the pager a new adapter, and
    // opens page 2.
    fun onLoadLanguage() {
        setTextLang()
        setupViewPager()
        vpPager.currentItem = 2
    }

    override fun onResume() {
        super.onResume()
    }

    override fun sendUIFail(erroMessage: String) {

    }

    // A new dialog is built only when none exists or the last one is no longer showing, so
    // repeated results never stack dialogs. Both texts are filled by formatting versionName into
    // the string resources.
    private fun showDialogUpdate( context: Activity, versionName: String) {
        if (mDialogUpdate==null || !mDialogUpdate!!.isShowing) {
            mDialogUpdate = Dialog(context)
            mDialogUpdate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialogUpdate!!.setContentView(R.layout.dialog_update)
            mDialogUpdate!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            title_request = mDialogUpdate!!.findViewById(R.id.title_request)
            subtitle_request = mDialogUpdate!!.findViewById(R.id.subtitle_request)
            btn_cancel = mDialogUpdate!!.findViewById(R.id.btn_cancel)
            btn_ok = mDialogUpdate!!.findViewById(R.id.btn_ok)
            title_request!!.typeface = FontUtils.getFontSFBold(context.assets)
            subtitle_request!!.typeface = FontUtils.getFontSFRegular(context.assets)
            btn_ok!!.typeface = FontUtils.getFontSFBold(context.assets)
            btn_cancel!!.typeface = FontUtils.getFontSFRegular(context.assets)
            title_request!!.text = String.format(getString(R.string.update_version_title) , versionName)
            subtitle_request!!.text = String.format(getString(R.string.update_title), versionName)
            // Cancel closes the dialog and the whole activity, so the user cannot stay on this
            // screen without updating.
            btn_cancel!!.setOnClickListener {
                dismisDialogUpdate()
                finish()
            }
            btn_ok!!.setOnClickListener {
                val appPackageName = packageName
                // Tries the market: URI first. If no app can handle it, ActivityNotFoundException
                // triggers the https store page for the same package.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
            mDialogUpdate!!.show()
        }
    }
    private fun dismisDialogUpdate(){
        if(mDialogUpdate!=null && mDialogUpdate!!.isShowing){
            mDialogUpdate!!.dismiss()
        }
    }
}
