/*
 * Declares the settings screen contracts: the presenter sends edited customer fields for an id,
 * and the view receives the resulting model or an error message.
 */
package com.valtavo.medical.fragment.fragmnetSetting

import com.valtavo.medical.model.UserResponseModel

class SettingContact {
    interface View {
        fun sendUISussess(model: UserResponseModel)
        fun sendUIFail(erroMessage: String)
    }

    interface Presenter {
        fun loadEdit(id: String, cusName: String, cusAddress: String, cusPhone: String, cusEmail: String)
        fun disposeAPI()
    }
}
