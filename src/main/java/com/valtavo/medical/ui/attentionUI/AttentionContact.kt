/*
 * Pairs the load and dispose calls the screen makes with the success and failure callbacks it
 * receives.
 */
package com.valtavo.medical.ui.attentionUI

import com.valtavo.medical.model.SummaryModel

class AttentionContact {

    interface Presenter {
        fun loadAttention(testRequestIdStr: String)
        fun disposeAPI()
    }

    interface View {
        fun sendUISussess(model: SummaryModel)
        fun sendUIFail(erroMessage: String)
    }
}
