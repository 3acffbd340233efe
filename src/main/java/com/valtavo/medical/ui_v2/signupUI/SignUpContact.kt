/*
 * Declares the two sides of the sign-up screen: the View callbacks that SignUpActivity implements
 * and the Presenter requests that SignUpPresenter carries out.
 */
package com.valtavo.medical.ui_v2.signupUI

import com.valtavo.medical.model.appv2.UserV2Model

class SignUpContact {
    interface View {
        fun sendSignUpUISussess(model : UserV2Model)
        fun sendSignUpUIFail(erroMessage : String)

        fun sendLoginFragmentUISussess(model : UserV2Model)

        fun sendLoginFragmentUIFail(erroMessage : String)
    }

    interface Presenter {
        fun loadLoginSocialFragment(type : String, id : String, accessToken : String, email : String)
        fun loadSignup(email : String, password : String)
        fun disposeAPI()
    }

}
