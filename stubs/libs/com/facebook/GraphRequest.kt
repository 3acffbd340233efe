// Stand-in for the Facebook SDK (the real AAR is not used): the "/me" request, answered with the token's user and the profile set by stub.social.name/email (email only when that permission was granted).
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class GraphRequest private constructor(
    private val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback?
) {
    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject, response: GraphResponse)
    }

    private var parameters = Bundle()

    fun setParameters(parameters: Bundle) {
        this.parameters = parameters
    }

    /** Answers on the main thread, after the caller's code has run. */
    fun executeAsync() {
        Handler(Looper.getMainLooper()).post {
            val me = me()
            callback?.onCompleted(me, GraphResponse(me))
        }
    }

    private fun me(): JSONObject {
        val me = JSONObject()
        val token = accessToken ?: return me
        val fields = (parameters.getString("fields") ?: "id,name").split(",").map { it.trim() }
        val email = System.getProperty("stub.social.email", "social@example.com")!!
        if ("id" in fields) me.put("id", token.userId)
        if ("name" in fields) me.put("name", System.getProperty("stub.social.name", "Social User"))
        if ("email" in fields && "email" in token.permissions && email.isNotBlank()) me.put("email", email)
        return me
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(accessToken, callback)
    }
}
