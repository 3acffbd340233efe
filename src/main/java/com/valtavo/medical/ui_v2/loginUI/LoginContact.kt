/*
 * Pairs the requests the login screen makes to its presenter with the two result callbacks the
 * presenter makes back to that screen.
 */
package com.valtavo.medical.ui_v2.loginUI

import com.valtavo.medical.model.appv2.UserV2Model

class LoginContact {

    interface Presenter {
        fun loadLoginFragment(email: String, password: String)
        fun loadLoginSocialFragment(type: String, id: String, accessToken: String, email: String)
        fun disposeAPI()
    }

    interface View {

        fun sendLoginFragmentUISussess(model: UserV2Model)

        fun sendLoginFragmentUIFail(erroMessage: String)

    }
}
