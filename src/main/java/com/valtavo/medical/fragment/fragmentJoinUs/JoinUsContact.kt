/*
 * Pairs a view contract, which receives a removal result or an error message, with a presenter
 * contract that starts and cancels the removal.
 */
package com.valtavo.medical.fragment.fragmentJoinUs

import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel

class JoinUsContact {
    interface View{
        fun sendRemoveUISussess(model: AddRemoveTestHistoryModel)
        fun sendRemoveUIFail(erroMessage: String)
    }
    interface Presenter{
        fun loadRemove(customerId: String, ids: String)
        fun disposeAPI()
    }
}
