/*
 * Pairs the view callbacks for a version check's success or failure with presenter calls that
 * start and dispose it.
 */
package com.valtavo.medical.ui.mainUI

import com.valtavo.medical.model.VersionModel

class MainContact {
    interface View {
        fun sendUISussess(model: VersionModel)
        fun sendUIFail(erroMessage:String)
    }

    interface Presenter {
        fun loadVersion(device:String)
        fun disposeAPI()
    }
}
