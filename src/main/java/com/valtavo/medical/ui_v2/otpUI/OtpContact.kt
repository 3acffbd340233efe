/*
 * Pairs the OTP screen with its presenter: the presenter sends signup and code-confirm requests
 * and answers through the View's success and failure methods.
 */
package com.valtavo.medical.ui_v2.otpUI

import com.valtavo.medical.model.appv2.UserV2Model

class OtpContact {
    interface View{
        fun sendSignUpUISussess(model: UserV2Model)
        fun sendSignUpUIFail(erroMessage:String)
        fun sendOTPUISussess(model: UserV2Model)
        fun sendOTPUIFail(erroMessage:String)
    }
    interface Presenter{
        fun loadSignup(email:String,password:String)
        fun loadOTP(email: String?,otp:String)
        fun disposeAPI()
    }
}
