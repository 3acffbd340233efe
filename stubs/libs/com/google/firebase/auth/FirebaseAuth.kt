// Stand-in for Firebase Auth (the real AAR is not used): signs in with a Google credential whose ID token is the one of the current Google sign-in, giving a user with that account's id, e-mail and name.
package com.google.firebase.auth

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = GoogleSignIn.signedInAccount
        val id = account?.id
        if (credential.provider != GoogleAuthProvider.PROVIDER_ID || credential.idToken.isNullOrEmpty() ||
            account == null || id == null || account.idToken != credential.idToken
        ) {
            return Task.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."))
        }
        val user = FirebaseUser(id, account.email, account.displayName)
        currentUser = user
        return Task.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
