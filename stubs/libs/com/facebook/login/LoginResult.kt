// Stand-in for the Facebook SDK (the real AAR is not used): what a successful login hands to its callback.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken, val recentlyGrantedPermissions: Set<String>)
