// Stand-in for Google Sign-In (the real AAR is not used): the sign-in screen, which answers at once with RESULT_OK and the one account set by stub.social.id/email/name/token.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class SignInHubActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = Intent()
            .putExtra(EXTRA_ID, System.getProperty("stub.social.id", "100000000000001"))
            .putExtra(EXTRA_DISPLAY_NAME, System.getProperty("stub.social.name", "Social User"))
        if (intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            result.putExtra(EXTRA_EMAIL, System.getProperty("stub.social.email", "social@example.com"))
        }
        if (intent.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
            // Any server client id gets the same token setting, while a real Google ID token is
            // issued for the client id that was asked for.
            result.putExtra(EXTRA_ID_TOKEN, System.getProperty("stub.social.token", "stub-token"))
        }
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        internal const val EXTRA_REQUEST_EMAIL = "request_email"
        internal const val EXTRA_SERVER_CLIENT_ID = "server_client_id"
        internal const val EXTRA_ID = "id"
        internal const val EXTRA_EMAIL = "email"
        internal const val EXTRA_DISPLAY_NAME = "display_name"
        internal const val EXTRA_ID_TOKEN = "id_token"
    }
}
