/*
 * Shows a user's account profile: the user model arrives as a parcelable argument, the layout is
 * inflated, and once the activity exists the views are wired up and filled. Control runs onCreate
 * (read the argument), onCreateView (inflate), onActivityCreated, initial (click listeners, header
 * sizing, scroll effect, preferences helper), then setData (fill the text and image views).
 * setData and the listeners use the model and preferences helper set in those earlier steps. Taps
 * on the edit button or the service row start another activity and pass the same model along.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.accountfragment

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView

import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

import kotlin.jvm.JvmStatic
import kotlin.math.min

class NavAccountFragment : BaseFragment(), View.OnClickListener {
    private var preferencesHelperV2: PreferencesHelperV2? = null
    private var userV2Model: UserV2Model? = null

    /**
     * Key shared by newInstance and onCreate; inside the apply block of newInstance it resolves to
     * the new fragment's own property, so both sides use the same string.
     */
    private val ARG_PARAM = "param"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If no arguments were set, userV2Model stays null and the later !! reads in setData
            // throw, so the fragment should be built through newInstance.
            userV2Model = it.getParcelable(ARG_PARAM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nav_account_v2, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    private fun initial() {
        val displayMetrics = DisplayMetrics()
        requireView().findViewById<RelativeLayout>(R.id.layout_service).setOnClickListener(this)
        requireView().findViewById<SfButton>(R.id.btn_account_edit).setOnClickListener(this)
        // If any part of the chain is null, displayMetrics stays at its default zero width, which
        // makes the header height below zero.
        if (activity != null && activity?.windowManager != null && activity?.windowManager?.defaultDisplay != null) {
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        // The header image is 1.3 times the screen width tall; for example, a 1080 px wide screen
        // gives a height of 1404 px.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (displayMetrics.widthPixels * 1.3).toInt()
        )
        requireView().findViewById<ImageView>(R.id.bg_account).layoutParams = params
        // Must be assigned before setData runs at the end of this method, because setData
        // dereferences it with !!.
        preferencesHelperV2 = PreferencesHelperV2(requireActivity())
        // Fade out and shift the header background as the content scrolls
        requireView().findViewById<NestedScrollView>(R.id.nest_account).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val scrollOffset = scrollY.toFloat()
                // The alpha ratio reaches 1 after scrolling the _100sdp dimension, so the header
                // is fully transparent by then; half that distance gives alpha 0.5.
                val alphaRatio = min(
                    1f, scrollOffset / resources.getDimension(R.dimen._100sdp))
                // The translation ratio saturates later, at the _150sdp dimension, so the image
                // stops moving up only once it is shifted by its full height.
                val translationRatio = min(
                    1f, scrollOffset / resources.getDimension(R.dimen._150sdp))
                requireView().findViewById<ImageView>(R.id.bg_account).alpha = 1 - alphaRatio
                requireView().findViewById<ImageView>(R.id.bg_account).animate().setInterpolator(BounceInterpolator())
                    .translationY(-(requireView().findViewById<ImageView>(R.id.bg_account).getHeight() * translationRatio))
                    .setDuration(0)
            }
        })
        setData()
    }

    private fun calculate(): Boolean {
        val height = userV2Model!!.data.height
        val weight = userV2Model!!.data.weight
        if (height > 0 && weight > 0) {
            val bmi = weight / ((height / 100) * (height / 100))
            val result: String
            // Bands are tested from the highest down, so the first match wins; for example, a bmi
            // of 27 fails the >= 30 test, passes >= 25 and gets the overweight label.
            if (bmi >= 30) {
                result = getString(R.string.bmi_intro, Functions.formatNumber(bmi), getString(R.string.obese))
            } else if (bmi >= 25) {
                result = getString(R.string.bmi_intro, Functions.formatNumber(bmi), getString(R.string.overweigth))
            } else if (bmi >= 18.5) {
                result = getString(R.string.bmi_intro, Functions.formatNumber(bmi), getString(R.string.ideal))
            } else {
                result = getString(R.string.bmi_intro, Functions.formatNumber(bmi), getString(R.string.underweight))
            }
            // Writes into the same text view that setData may fill from the stored preference
            // string.
            requireView().findViewById<SfTextView>(R.id.tv_accounttest_code).text = result
            return true
        } else return false
    }

    private fun setData() {
        // Accounts whose email equals the demo constant get no edit button.
        if (userV2Model!!.data.email == QuickstartPreferences.DEMO) {
            requireView().findViewById<SfButton>(R.id.btn_account_edit).visibility = View.GONE
        }
        requireView().findViewById<SfTextView>(R.id.tv_account_name).text =
            Functions.capitalize(userV2Model!!.data.fullname)
        // A non-empty thumbnail is loaded as an image; otherwise a stock avatar is picked by
        // gender.
        if (userV2Model!!.data.thumbnail != null && userV2Model!!.data.thumbnail!!.isNotEmpty()) {
            ImageUtils.loadImage(requireView().findViewById<ImageView>(R.id.img_account_avatar), userV2Model!!.data.thumbnail)
        } else {
            // Only gender values 0, 1 and 2 set an avatar; any other value leaves whatever image
            // the layout defines.
            if (userV2Model!!.data.gender == 0) {
                requireView().findViewById<ImageView>(R.id.img_account_avatar).setImageResource(R.mipmap.ic_women)
            } else if (userV2Model!!.data.gender == 1) {
                requireView().findViewById<ImageView>(R.id.img_account_avatar).setImageResource(R.mipmap.ic_man)
            } else if (userV2Model!!.data.gender == 2) {
                requireView().findViewById<ImageView>(R.id.img_account_avatar).setImageResource(R.mipmap.ic_general)
            }
        }

        // The stored string is split on colons, and only the second piece is shown when there are
        // at least three pieces; for example, "a:b:c" shows "b", while "a:b" changes nothing.
        val  testUser = preferencesHelperV2!!.currentUserTest!!.split(":")
        if (testUser.size > 2) {
            requireView().findViewById<SfTextView>(R.id.tv_accounttest_code).text = testUser[1]
        }
        // Unlike the avatar, the gender label falls back to the "other" string for any value
        // besides 0 and 1.
        if (userV2Model!!.data.gender == 0) {
            requireView().findViewById<SfTextView>(R.id.tv_account_gender).text = getString(R.string.female)
        } else if (userV2Model!!.data.gender == 1) {
            requireView().findViewById<SfTextView>(R.id.tv_account_gender).text = getString(R.string.male)
        } else {
            requireView().findViewById<SfTextView>(R.id.tv_account_gender).text = getString(R.string.other)
        }
        requireView().findViewById<SfTextView>(R.id.tv_account_phone).text = userV2Model!!.data.phone
        requireView().findViewById<SfTextView>(R.id.tv_account_email).text = userV2Model!!.data.email
        requireView().findViewById<SfTextView>(R.id.tv_account_address).text = userV2Model!!.data.address
        requireView().findViewById<SfTextView>(R.id.tv_account_update_date).text =
            String.format(getString(R.string.last_update_date), Functions.getDateLastUpdate(userV2Model!!.data.modifiedDate))
        requireView().findViewById<SfTextView>(R.id.tv_account_birthday).text = Functions.getDateStringAddTestHistory(userV2Model!!.data.dateOfBirth)
    }

    /**
     * Both branches pass the current model to the next activity under the same extra key, so those
     * screens receive the profile shown here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_account_edit -> {
                val userIntent = Intent(requireActivity(), UserInfoActivity::class.java)
                userIntent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(userIntent)
            }
            R.id.layout_service -> {
                val serviceIntent = Intent(requireActivity(), DnaServiceActivity::class.java)
                serviceIntent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(serviceIntent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(userV2Model: UserV2Model) =
            NavAccountFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM, userV2Model)
                }
            }
    }
}
