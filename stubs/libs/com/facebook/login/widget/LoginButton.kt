// Stand-in for the Facebook SDK (the real AAR is not used): a button that, on a click, starts a login for its fragment (or activity) with its permissions, then calls the app's own click listener too.
package com.facebook.login.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    var fragment: Fragment? = null
    private var permissions: List<String> = emptyList()
    private var externalOnClickListener: OnClickListener? = null

    init {
        if (text.isNullOrEmpty()) text = "Facebook"
        // Each click starts a login, even after one has succeeded, while the SDK's LoginButton
        // offers a logout instead when someone is logged in.
        super.setOnClickListener { view ->
            logIn()
            externalOnClickListener?.onClick(view)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        externalOnClickListener = listener
    }

    fun setPermissions(permissions: List<String>) {
        this.permissions = permissions
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        LoginManager.getInstance().registerCallback(callbackManager, callback)
    }

    fun unregisterCallback(callbackManager: CallbackManager) {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    private fun logIn() {
        val host = fragment
        if (host != null) {
            LoginManager.getInstance().logInWithReadPermissions(host, permissions)
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity(), permissions)
        }
    }

    private fun activity(): Activity {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        throw IllegalStateException("LoginButton is not in an activity")
    }
}
