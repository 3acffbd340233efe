/*
 * Declares the view callbacks and presenter operations that link the group detail screen to its
 * loading logic.
 */
package com.valtavo.medical.ui.groupUI

import com.valtavo.medical.model.DetailGroupModel

class GroupDetailContact {
    interface View {
        fun sendUISussess(model: DetailGroupModel)
        fun sendUIFail(erroMessage: String)
    }

    interface Presenter {
        fun disposeAPI()
        fun loadGroup(group_id: String, customer_id: String)
    }

}
