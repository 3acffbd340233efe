/*
 * Pairs a view that shows the result of an OTP email request with a presenter that sends and
 * cancels it.
 */
package com.valtavo.medical.fragment.fragmentEmail

import com.valtavo.medical.model.appv2.StatusModel

class EmailContact {
    interface View{
        fun sendEmailUISussess(model: StatusModel)

        fun sendEmailUIFail(erroMessage:String)
    }


    interface Presenter{

        fun loadEmail(email:String)

        fun disposeAPI()
    }
}
