/*
 * Declares the view callbacks and presenter calls that OTPFragment and OTPPresenter use to talk to
 * each other.
 */
package com.valtavo.medical.fragment.fragmentOTP

import com.valtavo.medical.model.appv2.StatusModel

class OTPContact{
    interface View{
        fun sendOTPUISussess(model: StatusModel)
        fun sendOTPUIFail(erroMessage:String)
    }
    interface Presenter{
        fun loadOTP(email:String,otp:String)
        fun disposeAPI()
    }
}
