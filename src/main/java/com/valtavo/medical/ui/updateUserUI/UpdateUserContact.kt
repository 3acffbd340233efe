/*
 * Pairs the view callbacks that report a profile-update result with the presenter calls that start
 * that update request or cancel it.
 */
package com.valtavo.medical.ui.updateUserUI

import com.valtavo.medical.model.appv2.UserV2Model

class UpdateUserContact {
    interface View {
        fun sendUpdateUISussess(model: UserV2Model)
        fun sendUpdateUIFail(erroMessage: String)
    }

    interface Presenter {
        fun disposeAPI()
        fun loadUpdateUser(customerId: String,fullname:String, phone: String, dateOfBirth: String, gender:String, height:Float, weight: Float)
    }
}
