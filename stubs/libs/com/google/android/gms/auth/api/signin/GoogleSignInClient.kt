// Stand-in for Google Sign-In (the real AAR is not used): its sign-in intent opens the stand-in's SignInHubActivity, which answers at once with the one configured account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.Task

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {

    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)
            .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.emailRequested)
            .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)

    fun signOut(): Task<Void?> {
        GoogleSignIn.signedInAccount = null
        return Task.forResult(null)
    }
}
