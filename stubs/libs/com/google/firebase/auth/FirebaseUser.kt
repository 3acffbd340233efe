// Stand-in for Firebase Auth (the real AAR is not used): the signed-in user.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?)
