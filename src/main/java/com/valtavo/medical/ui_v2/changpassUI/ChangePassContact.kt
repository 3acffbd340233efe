/*
 * Pairs the change-password presenter, which issues change, reset-mail and code-verification
 * requests, with the view callbacks it reports results to.
 */
package com.valtavo.medical.ui_v2.changpassUI

import com.valtavo.medical.model.appv2.StatusModel

class ChangePassContact{

    interface Presenter{
        fun loadChangePass(email: String, password:String, newPassword:String)
        fun loadForgotPass(email: String)
        fun loadVerifyPassOTP(email: String, otp:String, newPassword: String)
        fun disposeAPI()
    }

    interface View{
        fun sendFail(erroMessage:String)
        fun sendSussess(model: StatusModel)
    }
}
