// Stand-in for Firebase Auth (the real AAR is not used): a credential to sign in with, here the ID token of a Google sign-in.
package com.google.firebase.auth

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)
