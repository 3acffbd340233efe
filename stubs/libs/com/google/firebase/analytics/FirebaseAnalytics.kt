// Stand-in for Firebase Analytics (the real AAR is not used): records nothing, it only writes each event to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun setUserId(id: String?) {
        Log.d(TAG, "user id $id")
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "$name $params")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
