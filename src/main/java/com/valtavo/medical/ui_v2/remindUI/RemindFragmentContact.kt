/*
 * Defines the view and presenter contracts for one reminder's detail: the presenter loads it and
 * the view receives either the model or an error message.
 */
package com.valtavo.medical.ui_v2.remindUI

import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel

class RemindFragmentContact {
    interface View{
        fun sendReminđDetailSuccess(model:SuggestionRemindDetailModel)
        fun sendFail(erroMessage:String)
    }
    interface Presenter{
        fun loadSingleRemind(customerId: String,testRequestedId:String,testRequestIdStr:String,cusPassword:String,actionId: Int)
        fun disposeAPI()
    }
}
