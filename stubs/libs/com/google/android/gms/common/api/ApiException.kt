// Stand-in for Google Play services (the real AAR is not used): the failure a sign-in task ends with, e.g. status 12501 when the sign-in returned no account.
package com.google.android.gms.common.api

open class ApiException(val statusCode: Int, message: String? = null) :
    Exception(if (message == null) "$statusCode" else "$statusCode: $message")
