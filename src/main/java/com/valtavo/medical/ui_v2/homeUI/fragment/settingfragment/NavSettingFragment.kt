/*
 * Shows the app's settings menu and sends each tapped row to its action: a language dialog,
 * profile or password screens, the guide, web pages in a Custom Tab, or logout. The user model
 * arrives through the arguments bundle built by newInstance and is read in onCreate. After the
 * view exists, initial creates the preferences helper and attaches this fragment as click
 * listener. onClick then relies on both fields being set, so the fragment must be created through
 * newInstance and shown before any tap.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.settingfragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent

import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.dialog.LanguageDialog
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.changpassUI.ChangPassActivity
import com.valtavo.medical.ui_v2.guildUI.GuildActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.views.SfTextView
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth

import kotlin.jvm.JvmStatic

class NavSettingFragment : BaseFragment(), View.OnClickListener {

    private var userV2Model: UserV2Model? = null
    private var preferencesHelperV2: PreferencesHelperV2? = null
    /**
     * Key for both writing and reading the model; the companion reaches this instance field
     * through the new fragment inside apply.
     */
    private val ARG_PARAM= "param"
    companion object {
        @JvmStatic
        fun newInstance(userV2Model: UserV2Model) =
            NavSettingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM, userV2Model)
                }
            }
    }

    /**
     * If no arguments were set, userV2Model stays null and the non-null assertions in initial and
     * onClick throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userV2Model = it.getParcelable(ARG_PARAM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nav_setting_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    /**
     * Needs the inflated view, which is why it runs from onViewCreated rather than onCreate.
     */
    private fun initial() {
        preferencesHelperV2 = PreferencesHelperV2(requireActivity())
        requireView().findViewById<SfTextView>(R.id.tv_logout).setOnClickListener(this)
        requireView().findViewById<SfTextView>(R.id.tv_logout).setOnClickListener(this)
        requireView().findViewById<SfTextView>(R.id.tv_privicy).setOnClickListener(this)
        requireView().findViewById<SfTextView>(R.id.tv_policy).setOnClickListener(this)
        requireView().findViewById<SfTextView>(R.id.tv_help).setOnClickListener(this)
        requireView().findViewById<SfTextView>(R.id.tv_guild).setOnClickListener(this)
        // The demo account cannot edit its profile, password or language
        if (userV2Model!!.data.email == QuickstartPreferences.DEMO) {
            requireView().findViewById<SfTextView>(R.id.tv_account).visibility=View.GONE
            requireView().findViewById<SfTextView>(R.id.tv_change_pass).visibility=View.GONE
            requireView().findViewById<SfTextView>(R.id.tv_language).visibility=View.GONE
        }else{
            requireView().findViewById<SfTextView>(R.id.tv_account).setOnClickListener(this)
            requireView().findViewById<SfTextView>(R.id.tv_change_pass).setOnClickListener(this)
            requireView().findViewById<SfTextView>(R.id.tv_language).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_language -> {
                // The callback casts the host to HomeActivity and throws ClassCastException if
                // another activity hosts this fragment. It then calls resetLangage and reloadLang
                // and rebuilds the pager at index 0.
                LanguageDialog(requireActivity()) {
                    (activity as HomeActivity).resetLangage()
                    (activity as HomeActivity).reloadLang()
                    (activity as HomeActivity).setupViewPager(0)
                }
            }
            R.id.tv_account -> {
                startActivity(Intent(requireActivity(),
                    UserInfoActivity::class.java).apply {
                    // Hands the whole parcelable user model to the profile screen.
                    putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                })
            }
            R.id.tv_guild ->{
                startActivity(Intent(requireActivity(),
                    GuildActivity::class.java))
            }
            R.id.tv_privicy -> {
                // Opens the page in a Chrome Custom Tab tied to the current activity, not in a
                // WebView inside the app.
                CustomTabsIntent.Builder().build().launchUrl(requireActivity(),
                    Uri.parse("https://clinic-portal.example/chinh-sach"))
            }
            R.id.tv_policy -> {
                CustomTabsIntent.Builder().build().launchUrl(requireActivity(),
                    Uri.parse("https://clinic-portal.example/chinh-sach"))
            }
            R.id.tv_help -> {
                CustomTabsIntent.Builder().build().launchUrl(requireActivity(),
                    Uri.parse("https://clinic-portal.example/faqs/ho-tro-21"))
            }
            R.id.tv_change_pass->{
                startActivity(Intent(requireActivity(),
                    ChangPassActivity::class.java).apply {
                    // Only the email is passed, read from the same model that onCreate loaded.
                    putExtra(QuickstartPreferences.USERV2_EMAIL, userV2Model!!.data.email)
                })
            }
            // Signs out of Facebook and Firebase, then clears stored preferences before the login
            // screen is launched.
            R.id.tv_logout -> {
                LoginManager.getInstance().logOut()
                FirebaseAuth.getInstance().signOut()
                preferencesHelperV2?.ClearAllPreferances()
                startActivity(Intent(requireActivity(),
                    LoginActivity::class.java))
                // Finishes every activity below this one in the task, so Back from the login
                // screen cannot return to the signed-in screens.
                requireActivity().finishAffinity()
            }
        }
    }

}
