// Stand-in for Google Sign-In (the real AAR is not used): the signed-in account as the sign-in result carries it.
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount internal constructor(
    val id: String?,
    val email: String?,
    val displayName: String?,
    val idToken: String?,
    val photoUrl: Uri? = null
)
