/*
 * Defines the contract between a reminder list screen and its presenter. The presenter takes
 * requests keyed by customer and test identifiers or by an action id, and the View declares
 * success callbacks for schedule lists, single reminder details and status changes, plus failure
 * callbacks.
 */
package com.valtavo.medical.ui_v2.remindAllUI

import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel

/**
 * This specifies the contract between the view and the presenter.
 */
class RemindAllContact {

    interface Presenter {

        /**
         * RemindAllActivity passes the last three arguments from a colon-separated preference
         * value.
         */
        fun loadScheduleList(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String)

        fun loadSingleRemind(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String, actionId: Int)

        fun loadNotifyStatus(actionid: Int)

        fun disposeAPI()
    }

    interface View {
        fun sendScheduleListSuccess(model: SuggestionSchedulesModel)

        fun sendFail(erroMessage: String)

        fun sendReminđDetailSuccess(model: SuggestionRemindDetailModel)

        fun sendStatusSuccess(model: StatusModel.Mute)

        fun sendStatusFail(erroMessage: String)
    }

}
