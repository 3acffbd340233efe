/*
 * Shows a PIN pad where the user either enters a passcode or skips that step. The layout is
 * inflated in onCreateView, and listeners are attached later from onActivityCreated, because every
 * view is looked up through requireView. When all digits are entered, the PIN goes to
 * BioConfirmFragment on the hosting BioActivity's back stack and the pad is cleared. The skip
 * label reads the stored current user and opens the main screen when a phone number is present, or
 * the profile update screen when it is not, then finishes the activity.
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
import com.valtavo.medical.ui.updateUserUI.UpdateUserActivity
import com.valtavo.medical.util.FontUtils
import com.google.gson.Gson

class BioFragment : BaseFragment() {

    /**
     * Only onComplete does anything; the empty and partial-PIN callbacks are no-ops, so the
     * indicator dots alone show progress.
     */
    private val mPinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            (activity as BioActivity).goToFragmentWithBackStack(BioConfirmFragment.newInstance(pin), R.id.main_contain)
            // Clears the entered digits so the pad starts empty when the user comes back from the
            // confirm screen.
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
        }

        override fun onEmpty() {
        }

        override fun onPinChange(pinLength: Int, intermediatePin: String) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bio, container, false)


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // By this point onCreateView has returned, so requireView inside initial finds the
        // inflated layout.
        initial()
    }

    private  fun initial() {

        requireView().findViewById<TextView>(R.id.lb_no_digit).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // currentUser holds the user as JSON; it is parsed again on each click, so the
                // check uses whatever profile was saved last.
                val data = Gson().fromJson(preferencesHelper.currentUser, UserV2Model::class.java).data
                // Users without a phone number must complete their profile first
                if (!data!!.phone.isNullOrEmpty()) {
                    startActivity(Intent(activity!!, MainActivity::class.java))
                    // The first-look flag is cleared only on the path to the main screen.
                    preferencesHelper.setFirstLook(false)
                } else {
                    startActivity(Intent(activity!!, UpdateUserActivity::class.java))
                }
                // Finishing the activity means Back from the next screen does not return to the
                // PIN pad.
                activity!!.finish()
            }
        })
        // OR keeps the label's existing paint flags and adds the underline.
        requireView().findViewById<TextView>(R.id.lb_no_digit).paintFlags = requireView().findViewById<TextView>(R.id.lb_no_digit).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<PinLockView>(R.id.pin_lock_view).setPinLockListener(mPinLockListener)
        // The dots track how many digits have been entered so far.
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).attachIndicatorDots(requireView().findViewById(R.id.indicator_dots))


        setFont()
    }

    private fun setFont() {

        requireView().findViewById<TextView>(R.id.lb_digit).setTypeface(FontUtils.getFontSFRegular(requireActivity().assets))
        requireView().findViewById<TextView>(R.id.lb_no_digit).setTypeface(FontUtils.getFontSFRegular(requireActivity().assets))
        requireView().findViewById<TextView>(R.id.lb_passcode).setTypeface(FontUtils.getFontSFRegular(requireActivity().assets))
    }

    override fun onResume() {
        super.onResume()
        // Resets on every resume as well, so returning from another screen never shows stale
        // digits.
        requireView().findViewById<PinLockView>(R.id.pin_lock_view)?.apply {
            requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
        }

    }

    companion object {

        /**
         * Always attaches an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(): BioFragment {
            val fragment = BioFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
