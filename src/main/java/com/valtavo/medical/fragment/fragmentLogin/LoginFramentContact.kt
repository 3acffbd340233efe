/*
 * Declares the login screen contract: the view gets separate success and failure callbacks for
 * login and for home data, and the presenter starts email login, social login, the home fetch and
 * cancellation.
 */
package com.valtavo.medical.fragment.fragmentLogin

import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model

class LoginFramentContact {
    interface View{
        fun sendLoginFragmentUISussess(model: UserV2Model)
        fun sendLoginFragmentUIFail(erroMessage: String)
        fun sendHomeV2InfoUISussess(model: HomeV2Model)
        fun sendHomeV2InfoUIFail(erroMessage: String)
    }
    interface Presenter{
        fun loadLoginFragment(email: String, password: String)
        fun loadLoginSocialFragment(type: String, id: String, accessToken:String, email:String)
        fun loadHomeV2Info(id: String)
        fun disposeAPI()
    }
}
