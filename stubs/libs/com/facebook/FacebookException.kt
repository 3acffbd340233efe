// Stand-in for the Facebook SDK (the real AAR is not used): the error a failed login reports.
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
