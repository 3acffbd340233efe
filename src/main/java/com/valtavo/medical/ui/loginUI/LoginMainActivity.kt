/*
 * Hosts the login flow. It puts LoginFragment into the main_contain container and hides the top
 * cover image while the soft keyboard is open.
 */
package com.valtavo.medical.ui.loginUI

import android.os.Bundle
import android.view.View

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentLogin.LoginFragment

import kotlinx.android.synthetic.main.activity_login_main.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class LoginMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_main)
        goToFragmentWithBackStack(LoginFragment.newInstance(), R.id.main_contain)
        initial()
    }

    private fun initial() {
        // The listener runs on every keyboard change. Hiding imgtop_cover when the keyboard opens
        // leaves room for the login fields, and the else branch shows it again when the keyboard
        // closes.
        KeyboardVisibilityEvent.setEventListener(
            this
        ) { isOpen ->
            if (isOpen) {
                imgtop_cover.visibility = View.GONE
            } else
                imgtop_cover.visibility = View.VISIBLE
        }
    }
}
