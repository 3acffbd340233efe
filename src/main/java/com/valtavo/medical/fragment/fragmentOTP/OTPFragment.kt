/*
 * Shows a code-entry screen for an email passed in through newInstance and submits the code for
 * verification. The pin field reports a finished entry through onTextComplete, which stores it in
 * OTP. The button checks connectivity and that stored code, locks the controls, and hands email
 * and code to OTPPresenter. The presenter answers through sendOTPUISussess, which opens
 * PasswordFragment, or sendOTPUIFail, which shows a message. initial runs from onViewCreated, so
 * the lateinit presenter and unregistrar exist before onDestroyView uses them.
 */
package com.valtavo.medical.fragment.fragmentOTP

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentPassword.PasswordFragment
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.poovam.pinedittextfield.LinePinField
import com.poovam.pinedittextfield.PinField

import kotlin.jvm.JvmStatic

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Bundle key shared by newInstance, which writes the email, and onCreate, which reads it back.
 */
private const val ARG_PARAM = "param"

class OTPFragment : BaseFragment(),OTPContact.View, PinField.OnTextCompleteListener {
    /**
     * Set only in onCreate from the arguments, so the fragment must be built through newInstance
     * for the later uses to find a value.
     */
    private lateinit var PARAM_EMAIL: String
    private lateinit var presenter: OTPPresenter
    private lateinit var unregistrar : Unregistrar
    /**
     * Holds the last text the pin field reported as complete; it stays empty until the first
     * completion and is not cleared if the user edits the field afterwards.
     */
    private var OTP:String =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            PARAM_EMAIL = it.getString(ARG_PARAM)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the keyboard listener registered in initial, so it stops updating a destroyed
        // view; a running verification is cancelled for the same reason.
        unregistrar.unregister()
        presenter.disposeAPI()
    }

    private fun initial(){
        // hide the top layout while the keyboard is shown
        unregistrar = KeyboardVisibilityEvent.registerEventListener(activity,object :
            KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // Collapsing the top layout while the keyboard is open leaves room for the pin
                // field and button; closing the keyboard brings it back.
                if(isOpen){
                    requireView().findViewById<LinearLayout>(R.id.toplayout).visibility =View.GONE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.toplayout).visibility =View.VISIBLE
                }
            }

        })

        setFont()

        // Created here, after the view exists, because the presenter calls back into this
        // fragment's views.
        presenter = OTPPresenter(this,requireActivity())

        requireView().findViewById<Button>(R.id.btn_otp).setOnClickListener {
            if(Functions.checkInternet(requireActivity())){
                // Only a 4-character code still in the field is sent; anything shorter shows the
                // not-filled message instead.
                if(OTP.length==4 && requireView().findViewById<LinePinField>(R.id.lineField).text.toString() == OTP) {
                    // Disabling the button and field blocks repeat submits while the request runs;
                    // both presenter callbacks enable them again.
                    requireView().findViewById<Button>(R.id.btn_otp).isEnabled = false
                    requireView().findViewById<LinePinField>(R.id.lineField).isEnabled = false
                    requireView().findViewById<GifView>(R.id.progressBarOTP).visibility = View.VISIBLE
                    Functions.hideSoftKeyboard(requireActivity())
                    presenter.loadOTP(
                        PARAM_EMAIL, OTP
                    )
                }else{
                    Functions.showMessage(requireActivity(),getString(R.string.not_fill_otp))
                }
            }else{
                Functions.showMessage(requireActivity(),requireActivity().getString(R.string.no_internet))
            }
        }

        // Routes completed entries to onTextComplete, which is the only place OTP is updated.
        requireView().findViewById<LinePinField>(R.id.lineField).setOnTextCompleteListener(this)

    }

    override fun onTextComplete(enteredText: String): Boolean {
        OTP= enteredText
        return true
    }

    /**
     * Every label and the button get the regular face except lb_confirm_otp, which gets the bold
     * one.
     */
    private fun setFont(){
        requireView().findViewById<TextView>(R.id.lb_intro_otp).typeface = FontUtils.getFontSFRegular(
            requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_confirm_otp).typeface = FontUtils.getFontSFBold(
            requireActivity().assets)

        requireView().findViewById<Button>(R.id.btn_otp).typeface = FontUtils.getFontSFRegular(
            requireActivity().assets)

        requireView().findViewById<TextView>(R.id.lb_resent_otp).typeface = FontUtils.getFontSFRegular(
            requireActivity().assets)

        requireView().findViewById<TextView>(R.id.lb_change_email).typeface = FontUtils.getFontSFRegular(
            requireActivity().assets)

        requireView().findViewById<TextView>(R.id.lb_no_otp).typeface = FontUtils.getFontSFRegular(
            requireActivity().assets)
    }

    /**
     * Unlocks the controls before navigating so they work again if the user comes back here. The
     * cast requires this fragment to be hosted in LoginMainActivity, and the same email goes on to
     * PasswordFragment on the back stack.
     */
    override fun sendOTPUISussess(model: StatusModel) {
        requireView().findViewById<Button>(R.id.btn_otp).isEnabled = true
        requireView().findViewById<LinePinField>(R.id.lineField).isEnabled = true
        requireView().findViewById<GifView>(R.id.progressBarOTP).visibility = View.GONE
        (activity as LoginMainActivity).goToFragmentWithBackStack(
            PasswordFragment.newInstance(
                PARAM_EMAIL
            ), R.id.main_contain)
    }

    /**
     * Restores the controls and progress indicator and shows whatever message the presenter
     * picked.
     */
    override fun sendOTPUIFail(erroMessage: String) {
        requireView().findViewById<Button>(R.id.btn_otp).isEnabled = true
        requireView().findViewById<LinePinField>(R.id.lineField).isEnabled = true
        Functions.showMessage(requireActivity(),erroMessage)
        requireView().findViewById<GifView>(R.id.progressBarOTP).visibility = View.GONE
    }

    companion object {
        /**
         * Stores the email under ARG_PARAM, which onCreate later reads back.
         */
        @JvmStatic
        fun newInstance(email: String) =
            OTPFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM, email)
                }
            }
    }
}
