// Stand-in for Firebase Auth (the real AAR is not used): the outcome of a successful sign-in.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser)
