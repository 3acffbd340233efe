/*
 * Declares the contract between the services screen and its presenter: one load, one cancel, and
 * success and failure callbacks.
 */
package com.valtavo.medical.ui.groupUI

import com.valtavo.medical.model.ServicesModel

class ServiceContact {

    interface View {
        fun sendUISussess(model : ServicesModel)

        fun sendUIFail(erroMessage : String)
    }

    interface Presenter {
        fun loadService(group_type: String)
        fun disposeAPI()
    }
}
