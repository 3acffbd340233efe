/*
 * Defines the contract between the reminder-list screen, which receives a result or error text,
 * and its presenter, which loads and cancels the request.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment

import com.valtavo.medical.model.appv2.SuggestionRemindModel

class RemindReportFragmentContact {
    interface View{
        fun sendRemindListSuccess(model: SuggestionRemindModel)
        fun sendRemindListFail(erroMessage: String)
    }

    interface Presenter{
        fun loadRemindList(customerId: String,testRequestedId:String,testRequestIdStr:String,cusPassword:String)
        fun disposeAPI()
    }
}
