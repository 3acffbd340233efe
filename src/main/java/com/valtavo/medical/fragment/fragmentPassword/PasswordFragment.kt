/*
 * Collects a new password for an email passed in through arguments, checks it locally and hands it
 * to PasswordPresenter for posting. newInstance stores the email in the argument bundle, onCreate
 * reads it back into EMAIL_PARAM, and onViewCreated builds the presenter, applies fonts and wires
 * the submit button. While a request runs, the button and both fields are disabled and a GIF
 * spinner is shown. The presenter then calls sendPasswordUISussess, which moves to DoneFragment on
 * the back stack, or sendPasswordUIFail, which re-enables input and shows the message, and
 * onDestroyView disposes any pending request.
 */
package com.valtavo.medical.fragment.fragmentPassword

import android.content.res.AssetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentDone.DoneFragment
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import java.util.Objects

/**
 * Bundle key under which newInstance stores the email and onCreate reads it back.
 */
private const val ARG_PARAM = "param"

class PasswordFragment : BaseFragment(), PasswordContact.View {

    /**
     * Set in initial() from onViewCreated, and it must exist by the time onDestroyView calls
     * disposeAPI.
     */
    private lateinit var presenter: PasswordPresenter

    /**
     * Starts empty, and onCreate replaces it with the bundled email, or with null if the bundle
     * lacks the key.
     */
    private var EMAIL_PARAM: String? = ""

    companion object {
        @JvmStatic
        fun newInstance(email: String) =
                PasswordFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM, email)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            EMAIL_PARAM = it.getString(ARG_PARAM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_password, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial() {
        // A new presenter is made each time the view is created, so the disposal in onDestroyView
        // matches this view's request.
        presenter = PasswordPresenter(this, requireActivity())
        // setFont looks up views through requireView, so it can only run once onCreateView has
        // returned a view.
        setFont()
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Checks run in order (internet, empty, length, match), and only the first failing
            // one shows a message.
            if (Functions.checkInternet(requireActivity())) {
                // Both the empty and length tests use trimmed text, so "   " counts as empty and
                // "abc1234 " (seven characters after trimming) fails the length test.
                if ((requireView().findViewById<EditText>(R.id.edt_confirm_pass).text.toString()).trim().isNotEmpty()) {
                    if ((requireView().findViewById<EditText>(R.id.edt_confirm_pass).text.toString()).trim().length >= 8) {
                        // Both sides are trimmed before comparing, so trailing spaces in either
                        // field don't cause a mismatch; a mismatch shows wrong_pass and leaves the
                        // input enabled.
                        if (requireView().findViewById<EditText>(R.id.edt_confirm_pass_again).text.toString().trim() != requireView().findViewById<EditText>(R.id.edt_confirm_pass).text.toString().trim()) {
                            Functions.showMessage(requireActivity(), getString(R.string.wrong_pass))
                            return@setOnClickListener
                        }
                        // Input is locked before the request so it can't be sent twice, and only
                        // sendPasswordUIFail unlocks it.
                        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = false
                        requireView().findViewById<EditText>(R.id.edt_confirm_pass_again).isEnabled =
                                false
                        requireView().findViewById<EditText>(R.id.edt_confirm_pass).isEnabled = false
                        requireView().findViewById<GifView>(R.id.progressBarPass).visibility =
                                android.view.View.VISIBLE
                        Functions.hideSoftKeyboard(requireActivity())
                        // The trimmed password is posted, the same text that passed the checks
                        // above.
                        presenter.postPassword(EMAIL_PARAM!!, requireView().findViewById<EditText>(R.id.edt_confirm_pass).text.toString().trim())
                    } else {
                        Functions.showMessage(requireActivity(), getString(R.string.check_pass))
                    }
                } else {
                    Functions.showMessage(requireActivity(), requireActivity().getString(R.string.nopass))
                }
            } else {
                Functions.showMessage(requireActivity(), requireActivity().getString(R.string.no_internet))
            }
        }
    }

    /**
     * A request still running is cancelled with the view its answer would update.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.disposeAPI()
    }

    /**
     * Only the title label gets the bold face; every other label, both fields and the button get
     * the regular one.
     */
    private fun setFont() {
        val assetManager: AssetManager = requireActivity().assets
        requireView().findViewById<TextView>(R.id.lb_confirm_email).typeface = FontUtils.getFontSFBold(assetManager)
        requireView().findViewById<TextView>(R.id.lb_intro_confirm).typeface = FontUtils.getFontSFRegular(assetManager)
        requireView().findViewById<TextView>(R.id.lb_confirm_pass).typeface = FontUtils.getFontSFRegular(assetManager)
        requireView().findViewById<TextView>(R.id.lb_confirm_pass_again).typeface = FontUtils.getFontSFRegular(assetManager)
        requireView().findViewById<EditText>(R.id.edt_confirm_pass_again).typeface = FontUtils.getFontSFRegular(assetManager)
        requireView().findViewById<EditText>(R.id.edt_confirm_pass).typeface = FontUtils.getFontSFRegular(assetManager)
        requireView().findViewById<Button>(R.id.btn_submit).typeface = FontUtils.getFontSFRegular(assetManager)
    }

    override fun sendPasswordUISussess(model: StatusModel) {
        // Only the spinner is hidden; the inputs stay disabled because the screen is replaced by
        // DoneFragment.
        requireView().findViewById<GifView>(R.id.progressBarPass).visibility = android.view.View.GONE
        (Objects.requireNonNull<FragmentActivity>(activity) as LoginMainActivity).goToFragmentWithBackStack(DoneFragment.newInstance(), R.id.main_contain)
    }

    override fun sendPasswordUIFail(erroMessage: String) {
        // Undoes the locking done by the submit handler so the user can correct the input and
        // retry.
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = true
        requireView().findViewById<EditText>(R.id.edt_confirm_pass_again).isEnabled = true
        requireView().findViewById<EditText>(R.id.edt_confirm_pass).isEnabled = true
        Functions.showMessage(
            requireActivity(),
            erroMessage
        )
        requireView().findViewById<GifView>(R.id.progressBarPass).visibility = android.view.View.GONE
    }

}
