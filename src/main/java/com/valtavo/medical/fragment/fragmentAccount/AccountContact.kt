/*
 * Pairs a presenter that downloads a test-request PDF with a view that receives its ResponseBody
 * or error text.
 */
package com.valtavo.medical.fragment.fragmentAccount

import okhttp3.ResponseBody

class AccountContact {

    interface Presenter {
        fun downloadPDF(testRequestIdStr:String, cusPassword:String)
        fun disposeAPI()
    }

    interface View {
        fun sendUISussess(model: ResponseBody)
        fun sendUIFail(erroMessage : String)
    }

}
