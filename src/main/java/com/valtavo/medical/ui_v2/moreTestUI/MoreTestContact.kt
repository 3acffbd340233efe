/*
 * Pairs the add-test screen with its presenter: loadMoreTest sends the entry, and the view
 * receives either the updated model or a failure message.
 */
package com.valtavo.medical.ui_v2.moreTestUI

import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel

class MoreTestContact {
    interface View {
        fun sendSussess(model: AddRemoveTestHistoryModel)
        fun sendFail(erroMessage: String)
    }

    interface Presenter {
        fun loadMoreTest(customerId: String, testRequestIdStr: String, dateOfBirth: String, note: String)
        fun disposeAPI()
    }

}
