/*
 * Defines how the registration screen and its presenter talk to each other. The screen calls
 * loadRegister, and the presenter answers through sendUISussess or sendUIFail.
 */
package com.valtavo.medical.ui.registerUI

import com.valtavo.medical.model.UserResponseModel

class RegisterUserContact {
    interface Presenter {
        fun disposeAPI()

        fun loadRegister(
            name: String, email: String, password: String, phone: String, birthday: String
        )
    }

    interface View {
        fun sendUISussess(model: UserResponseModel)

        fun sendUIFail(erroMessage: String)
    }
}
