/*
 * Declares the callbacks and the calls that link the trait screen to its loading presenter.
 */
package com.valtavo.medical.ui.traitUI

import com.valtavo.medical.model.TraitModel

class TraitContact {
    interface View {
        fun sendUISussess(model: TraitModel)
        fun sendUIFail(erroMessage : String)
    }
    interface Presenter {
        fun loadTrait( groupId: String, cusId : String)
        fun disposeAPI()
    }
}
