/*
 * Defines the two contracts for the report login screen. The presenter runs the login and
 * add-history requests. The view receives a success or failure callback for each of the two
 * requests.
 */
package com.valtavo.medical.ui.reviewReportLoginUI

import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel

class ReviewReportLoginContact {
    interface Presenter {
        fun loadLogin(
            account: String,
            password: String
        )
        fun disposeAPI()
        fun loadAddTestHistory(customerId: String, testRequestIdStr: String, dateOfBirth: String )
    }
    interface View {
        fun sendUISussess(model: HomeModel)
        fun sendUIFail(erroMessage: String)
        fun sendAddUISussess(model: AddRemoveTestHistoryModel)
        fun sendAddUIFail(erroMessage: String)
    }
}
