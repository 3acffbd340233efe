// Stand-in for Google Play services (the real AAR is not used): reportSignOut ends the stand-in's Google sign-in session.
package com.google.android.gms.common.api.internal

import com.google.android.gms.auth.api.signin.GoogleSignIn

class GoogleApiManager private constructor() {
    companion object {
        @JvmStatic
        fun reportSignOut() {
            GoogleSignIn.signedInAccount = null
        }
    }
}
