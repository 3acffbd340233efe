// Stand-in for the Facebook SDK (the real AAR is not used): the token of a Facebook login, its user and the permissions granted.
package com.facebook

class AccessToken(val token: String, val userId: String, val permissions: Set<String>)
