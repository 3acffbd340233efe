// Stand-in for the Facebook SDK (the real AAR is not used): the callback told how a login ended.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
