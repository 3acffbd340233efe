/*
 * Password screen contract: the presenter posts email and password, then answers the view with
 * success or an error message.
 */
package com.valtavo.medical.fragment.fragmentPassword

import com.valtavo.medical.model.appv2.StatusModel

class PasswordContact {
    interface View {

        fun sendPasswordUISussess(model: StatusModel)

        fun sendPasswordUIFail(erroMessage: String)
    }

    interface Presenter {
        fun postPassword(email: String, password: String)

        fun disposeAPI()
    }
}
