// Stand-in for Google Sign-In (the real AAR is not used): what a sign-in asks for, the e-mail address and an ID token for a server client id.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val emailRequested: Boolean, val serverClientId: String?) {

    class Builder(options: GoogleSignInOptions) {
        private var emailRequested = options.emailRequested
        private var serverClientId = options.serverClientId

        fun requestEmail(): Builder {
            emailRequested = true
            return this
        }

        fun requestIdToken(serverClientId: String): Builder {
            this.serverClientId = serverClientId
            return this
        }

        fun build() = GoogleSignInOptions(emailRequested, serverClientId)
    }

    companion object {
        /** The account's id and profile only. */
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}
