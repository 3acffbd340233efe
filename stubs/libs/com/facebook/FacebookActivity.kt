// Stand-in for the Facebook SDK (the real AAR is not used): the login screen, which answers at once with RESULT_OK, the token stub.social.token for user stub.social.id and the permissions asked for.
package com.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class FacebookActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = Intent()
            .putExtra(EXTRA_TOKEN, System.getProperty("stub.social.token", "stub-token"))
            .putExtra(EXTRA_USER_ID, System.getProperty("stub.social.id", "100000000000001"))
            .putExtra(EXTRA_PERMISSIONS, intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray())
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        internal const val EXTRA_PERMISSIONS = "permissions"
        internal const val EXTRA_TOKEN = "token"
        internal const val EXTRA_USER_ID = "user_id"
    }
}
