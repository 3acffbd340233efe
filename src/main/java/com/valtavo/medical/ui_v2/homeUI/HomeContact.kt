/*
 * Declares the home screen's view and presenter contract. Each presenter load method starts one
 * server request. HomePresenter reports every outcome back through these view callbacks, and both
 * test-request loads share sendTestRequestedFail for failures.
 */
package com.valtavo.medical.ui_v2.homeUI

import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.TestRequestedModel

class HomeContact {
    interface View{
        fun sendTestRequestedSussess(model: TestRequestedModel)
        fun sendWesTestRequestedSussess(model: HomeModel)
        fun sendTestRequestedFail(erroMessage: String)
        /**
         * Carries only a boolean, so a failed token update gives the view no error text.
         */
        fun sendTokenStatus(status: Boolean)
        fun sendRemoveSussess(model: AddRemoveTestHistoryModel)
        fun sendRemoveFail(erroMessage: String)
        /**
         * isCurrentUserTest is the value given to loadEdit, passed back unchanged; it is never
         * sent to the server.
         */
        fun sendEditSussess(model: AddRemoveTestHistoryModel, isCurrentUserTest : Boolean)
        fun sendEditFail(erroMessage: String)

    }

    interface Presenter{
        fun loadTestRequesteds(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String)
        fun loadWesTestRequesteds(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String)
        fun loadUpdateFCMToken(customerId: String, deviceId: String, token: String, email: String)
        fun loadRemove(customerId: String, ids: String)
        fun loadEdit(customerId: String, testRequestIdStr: String, note: String, isCurrentUserTest : Boolean)
        /**
         * Cancels only the request the presenter started most recently.
         */
        fun disposeAPI()
    }
}
