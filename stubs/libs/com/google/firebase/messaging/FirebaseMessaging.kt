// Stand-in for Firebase Cloud Messaging (the real AAR is not used): hands out this device's push token, the setting stub.push.token (default "stub-push-token").
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = Task.forResult(System.getProperty("stub.push.token", "stub-push-token"))

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
