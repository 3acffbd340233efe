/*
 * Contract between the splash screen and its presenter: the presenter loads home data or performs
 * email or social login and reports each outcome back through the matching View success or failure
 * callback.
 */
package com.valtavo.medical.ui.splashUI

import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model

class SplashContact {
    interface View {
        fun sendSplashUISussess(model: HomeV2Model)

        fun sendSplashUIFail(erroMessage: String)

        fun sendLoginFragmentUISussess(model: UserV2Model)

        fun sendLoginFragmentUIFail(erroMessage: String)
    }

    interface Presenter {
        fun loadHomeV2Info(id: String)

        fun loadLoginFragment(email: String, password: String)

        fun loadLoginSocialFragment(type: String, id: String, accessToken: String, email: String)

        fun disposeAPI()
    }
}
