/*
 * Shows a completion screen whose button swaps the hosting login activity's main container back to
 * a fresh login screen on the back stack, and applies bundled fonts to the button and the thanks
 * label. onCreateView inflates the layout, and onViewCreated then calls initial, which wires the
 * click listener and then setFont.
 */
package com.valtavo.medical.fragment.fragmentDone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentLogin.LoginFragment
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils

class DoneFragment:BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_done,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    /**
     * Runs from onViewCreated, so the view already exists when view!! is read here.
     */
    private fun initial(){
        view!!.findViewById<Button>(R.id.btn_done).setOnClickListener {
            // The host is expected to be LoginMainActivity; navigation goes through its
            // goToFragmentWithBackStack into main_contain, so Back returns to this screen.
            val activity = this.activity as LoginMainActivity?
            activity!!.goToFragmentWithBackStack(
                LoginFragment.newInstance(),
                R.id.main_contain
            )
        }
        setFont()
    }

    private fun setFont(){
        // Typefaces are loaded from the activity's assets, so this needs the fragment attached to
        // its activity.
        view!!.findViewById<Button>(R.id.btn_done).typeface=FontUtils.getFontSFRegular(activity!!.assets)
        view!!.findViewById<TextView>(R.id.lb_thanks).typeface=FontUtils.getFontSFSemiBolt(activity!!.assets)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            DoneFragment().apply {
                // The arguments bundle stays empty and nothing reads it.
                arguments = Bundle().apply {

                }
            }
    }
}
