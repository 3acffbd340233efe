// Stand-in for Firebase Auth (the real AAR is not used): turns a Google sign-in's ID token into a credential.
package com.google.firebase.auth

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "google.com"

        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
    }
}
