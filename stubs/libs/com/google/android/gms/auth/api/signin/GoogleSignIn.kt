// Stand-in for Google Sign-In (the real AAR is not used): makes sign-in clients and reads the account out of the sign-in activity's result.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    /** SIGN_IN_CANCELLED: the sign-in activity returned no account. */
    private const val SIGN_IN_CANCELLED = 12501

    /** The account of the last successful sign-in, until a sign-out. */
    internal var signedInAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(SignInHubActivity.EXTRA_ID)
            ?: return Task.forException(ApiException(SIGN_IN_CANCELLED, "no account in the sign-in result"))
        val account = GoogleSignInAccount(
            id,
            data.getStringExtra(SignInHubActivity.EXTRA_EMAIL),
            data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME),
            data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)
        )
        signedInAccount = account
        return Task.forResult(account)
    }
}
