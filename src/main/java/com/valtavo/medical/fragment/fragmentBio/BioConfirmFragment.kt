/*
 * Confirms a PIN typed on a pin pad, in one of three modes chosen by the argument string. In the
 * mode ending "CHANGE", the stored PIN is checked before the bio settings screen opens. In the
 * mode ending "BIO", the stored PIN is checked before the main screen opens. In any other case the
 * argument is the newly chosen PIN, and the entry must match it. The secondary link's text and
 * action follow the same mode, and a mismatch in any mode shows a message and clears the pad.
 */
package com.valtavo.medical.fragment.fragmentBio

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andrognito.pinlockview.PinLockListener
import com.andrognito.pinlockview.PinLockView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui.settingbioUI.SettingBioActivity
import com.valtavo.medical.ui.updateUserUI.UpdateUserActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson

/**
 * Bundle key written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM = "param"

class BioConfirmFragment : BaseFragment() {
    // Ends with "CHANGE" or "BIO" for those modes; otherwise the PIN to be confirmed
    private var PINCODE = ""

    companion object {
        @JvmStatic
        fun newInstance(pincode: String) =
            BioConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM, pincode)
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the bundle lacks this key; a fragment built through newInstance
            // always has it.
            PINCODE = it.getString(ARG_PARAM)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bio_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial() {
        requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).setPinLockListener(mPinLockListener)
        // Linking the dots makes each digit show as it is typed.
        requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).attachIndicatorDots(requireView().findViewById(R.id.indicator_dots_confirm))

        // OR-ing adds the underline and keeps the flags already set.
        requireView().findViewById<TextView>(R.id.lb_no_digit).paintFlags =
            requireView().findViewById<TextView>(R.id.lb_no_digit).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Matching ignores case, so "1234change" also selects this mode; a string ending in
        // "CHANGE" can never also end in "BIO".
        if (PINCODE.endsWith("CHANGE",true)){
            requireView().findViewById<TextView>(R.id.lb_no_digit).text = getString(R.string.cancel_update)
            requireView().findViewById<TextView>(R.id.lb_no_digit).setOnClickListener {
                requireActivity().finish()
            }
        }else if(PINCODE.endsWith("BIO",true)){
            requireView().findViewById<TextView>(R.id.lb_no_digit).setOnClickListener {
                requireActivity().finish()
            }
        }else{
            // In new-PIN mode the link returns to BioFragment on the back stack so a different PIN
            // can be chosen; the cast requires the host to be a BioActivity.
            requireView().findViewById<TextView>(R.id.lb_no_digit).setOnClickListener {
                (activity as BioActivity).goToFragmentWithBackStack(BioFragment.newInstance(), R.id.main_contain)
            }
            requireView().findViewById<TextView>(R.id.lb_no_digit).text = getString(R.string.fill_orther_passcode)
        }

        setFont()
    }

    private fun setFont() {
        requireView().findViewById<TextView>(R.id.lb_no_digit).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_digit).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_passcode).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
    }

    private val mPinLockListener: PinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            if (PINCODE.endsWith("CHANGE", true)) {
                // Compares the entry against the stored PIN; the !! throws if no PIN has been
                // saved.
                if (pin == getPreferencesHelper().getPinCode()!!){
                    // The settings screen still opens after finish, because the start request is
                    // made through the same activity reference.
                    activity!!.finish()
                    startActivity(Intent(activity!!,SettingBioActivity::class.java))
                }else{
                    Functions.showMessage(
                        activity!!,
                        getString(R.string.not_correct_passcode)
                    )
                    requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).resetPinLockView()
                }
            } else if (PINCODE.endsWith("BIO", true)) {
                if (getPreferencesHelper().getPinCode()!! == pin) {
                    startActivity(Intent(activity!!, MainActivity::class.java))
                    activity!!.finish()
                } else {
                    Functions.showMessage(
                        activity!!,
                        getString(R.string.not_correct_passcode)
                    )
                    requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).resetPinLockView()
                }

            } else {
                // For example, with argument "1234", typing "1234" saves it as the PIN, while
                // typing "1243" shows the error and clears the pad.
                if (pin == PINCODE) {
                    getPreferencesHelper().setPinCode(pin)
                    // On supported hardware the flow continues to FaceIDFragment and the activity
                    // stays open; without it, the user goes to profile update or the main screen.
                    if (Functions.isSupportedHardware(activity!!)) {
                        ( activity!! as BioActivity ).goToFragmentWithBackStack(FaceIDFragment.newInstance(),R.id.main_contain)
                    } else {
                        var currentUser = Gson().fromJson(
                            getPreferencesHelper().getCurrentUser(),
                            UserV2Model::class.java
                        )
                        // A stored user with a null or empty phone is sent to UpdateUserActivity;
                        // the first-look flag is cleared only on the main-screen path.
                        if (currentUser.data?.phone.isNullOrEmpty()) {
                            startActivity(Intent(activity!!, UpdateUserActivity::class.java))
                        } else {
                            startActivity(Intent(activity!!, MainActivity::class.java))
                            getPreferencesHelper().setFirstLook(false)
                        }
                        // Runs after either start, so the PIN screen never stays on the back
                        // stack.
                        activity!!.finish()
                    }
                } else {
                    Functions.showMessage(
                        activity!!,
                        getString(R.string.not_correct_passcode)
                    )
                    requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).resetPinLockView()
                }

            }
        }

        // Only complete entries matter here, so empty and partial states are ignored.
        override fun onEmpty() {
        }

        override fun onPinChange(pinLength: Int, intermediatePin: String) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing on resume means a half-typed PIN does not survive leaving the screen and coming
        // back.
        if (requireView().findViewById<PinLockView>(R.id.pin_lock_confirm) != null) {
            requireView().findViewById<PinLockView>(R.id.pin_lock_confirm).resetPinLockView()
        }
    }
}
