// Stand-in for the Facebook SDK (the real AAR is not used): starts the stand-in FacebookActivity for a login and turns its result, fed back through CallbackManager.onActivityResult, into the registered callback's outcome.
package com.facebook.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginManager private constructor() {

    /** The token of the current login, until logOut. */
    private var accessToken: AccessToken? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        val manager = callbackManager as? CallbackManagerImpl
            ?: throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        manager.registerCallback(LOGIN_REQUEST_CODE) { resultCode, data -> onLoginResult(resultCode, data, callback) }
    }

    fun unregisterCallback(callbackManager: CallbackManager?) {
        (callbackManager as? CallbackManagerImpl)?.unregisterCallback(LOGIN_REQUEST_CODE)
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        activity.startActivityForResult(loginIntent(activity, permissions), LOGIN_REQUEST_CODE)
    }

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>?) {
        fragment.startActivityForResult(loginIntent(fragment.requireContext(), permissions), LOGIN_REQUEST_CODE)
    }

    fun logOut() {
        // Only this manager's own token is dropped, while the SDK's logOut also clears the current
        // AccessToken and Profile.
        accessToken = null
    }

    private fun loginIntent(context: Context, permissions: Collection<String>?) =
        Intent(context, FacebookActivity::class.java)
            .putExtra(FacebookActivity.EXTRA_PERMISSIONS, (permissions ?: emptyList()).toTypedArray())

    private fun onLoginResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?) {
        val token = data?.getStringExtra(FacebookActivity.EXTRA_TOKEN)
        val userId = data?.getStringExtra(FacebookActivity.EXTRA_USER_ID)
        when {
            resultCode == Activity.RESULT_CANCELED -> callback?.onCancel()
            resultCode == Activity.RESULT_OK && token != null && userId != null -> {
                // Every permission asked for comes back as granted, because FacebookActivity
                // echoes the request, while the SDK reports only the ones the user allowed.
                val granted = data.getStringArrayExtra(FacebookActivity.EXTRA_PERMISSIONS).orEmpty().toSet()
                val newToken = AccessToken(token, userId, granted)
                accessToken = newToken
                callback?.onSuccess(LoginResult(newToken, granted))
            }
            else -> callback?.onError(FacebookException("Unexpected login result $resultCode"))
        }
    }

    companion object {
        /** The request code of a login (0xface). */
        const val LOGIN_REQUEST_CODE = 0xface

        private val shared by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = shared
    }
}
