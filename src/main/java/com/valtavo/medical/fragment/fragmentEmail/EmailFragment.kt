/*
 * Collects an email address, checks connectivity and format, then locks the form, shows a progress
 * animation and asks EmailPresenter to send a one-time code. The presenter answers through
 * sendEmailUISussess, which opens OTPFragment with the trimmed address on the back stack, or
 * sendEmailUIFail, which shows the message. Both callbacks unlock the form and hide the progress.
 * While the soft keyboard is visible the top layout is hidden; that listener is registered in
 * initial and released in onDestroyView.
 */
package com.valtavo.medical.fragment.fragmentEmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentOTP.OTPFragment
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class EmailFragment:BaseFragment(),EmailContact.View {
    /**
     * Set in initial; onDestroyView relies on initial having run, since reading an unset lateinit
     * throws.
     */
    private lateinit var unregistrar: Unregistrar

    private lateinit var presenter: EmailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial(){
        view!!.findViewById<Button>(R.id.btn_otp).typeface=FontUtils.getFontSFRegular(activity!!.assets)
        view!!.findViewById<TextView>(R.id.lb_login_email).typeface=FontUtils.getFontSFRegular(activity!!.assets)
        view!!.findViewById<EditText>(R.id.edt_login_acc).typeface=FontUtils.getFontSFRegular(activity!!.assets)
        view!!.findViewById<TextView>(R.id.lb_confirm_email).typeface=FontUtils.getFontSFBold(activity!!.assets)
        view!!.findViewById<TextView>(R.id.lb_intro_confirm).typeface=FontUtils.getFontSFRegular(activity!!.assets)
        // A new presenter is built each time the view is created, with this fragment as its
        // callback target and the activity as context.
        presenter= EmailPresenter(this,activity!!)
        val btnEmail=view!!.findViewById<Button>(R.id.btn_otp)
        btnEmail.setOnClickListener {
            // Connectivity is checked first, then email format; the request goes out only when
            // both pass, otherwise a toast-style message explains why.
            if (!Functions.checkInternet(activity!!)){
                Functions.showMessage(activity!!,activity!!.getString(R.string.no_internet))
            }else{
                if (!Functions.isValidEmail(view!!.findViewById<EditText>(R.id.edt_login_acc).text.toString())){
                    Functions.showMessage(activity!!,activity!!.getString(R.string.no_login_email))
                }else{
                    // Disabling the button and field blocks a second request while one is pending;
                    // both callbacks re-enable them.
                    btnEmail.isEnabled=false
                    view!!.findViewById<EditText>(R.id.edt_login_acc).isEnabled=false
                    view!!.findViewById<GifView>(R.id.progressBarEmail).visibility=View.VISIBLE
                    Functions.hideSoftKeyboard(activity!!)
                    presenter.loadEmail(view!!.findViewById<EditText>(R.id.edt_login_acc).text.toString().trim())

                }

            }
        }

        // Hide the top layout while the soft keyboard is shown
        unregistrar= KeyboardVisibilityEvent.registerEventListener(activity!!, KeyboardVisibilityEventListener {
            // The flag is true when the keyboard opens, which frees vertical space by collapsing
            // the top layout.
            if (it) {
                view!!.findViewById<LinearLayout>(R.id.toplayout).visibility=View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.toplayout).visibility=View.VISIBLE
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops the keyboard listener from calling view!! after the view is gone.
        unregistrar.unregister()
    }



    companion object {
        @JvmStatic
        fun newInstance() =
            EmailFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * The address is read again from the field, which stayed disabled since the click, so
     * OTPFragment receives the same trimmed value that was sent.
     */
    override fun sendEmailUISussess(model: StatusModel) {
        val activity=activity as LoginMainActivity
        activity.goToFragmentWithBackStack(
            OTPFragment.newInstance(view!!.findViewById<EditText>(R.id.edt_login_acc).text.toString().trim()),
            R.id.main_contain
        )
        // The form is restored after navigation is requested, so returning with Back shows an
        // enabled, idle form.
        view!!.findViewById<Button>(R.id.btn_otp).isEnabled=true
        view!!.findViewById<EditText>(R.id.edt_login_acc).isEnabled=true
        view!!.findViewById<GifView>(R.id.progressBarEmail).visibility=View.GONE
    }

    /**
     * Unlocking the form lets the user correct the address and try again.
     */
    override fun sendEmailUIFail(erroMessage: String) {
        view!!.findViewById<Button>(R.id.btn_otp).isEnabled=true
        view!!.findViewById<EditText>(R.id.edt_login_acc).isEnabled=true
        Functions.showMessage(activity!!,erroMessage)
        view!!.findViewById<GifView>(R.id.progressBarEmail).visibility=View.GONE
    }


}
