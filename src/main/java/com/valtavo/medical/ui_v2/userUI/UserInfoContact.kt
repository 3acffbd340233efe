/*
 * Pairs a view that receives profile-update success or failure with a presenter that sends the
 * update and can cancel it.
 */
package com.valtavo.medical.ui_v2.userUI

import com.valtavo.medical.model.appv2.UserV2Model

import okhttp3.MultipartBody

class UserInfoContact {
    interface View {
        fun sendUpdateSussess(model: UserV2Model)
        fun sendUpdateFail(erroMessage: String)
    }
    interface Presenter {
        fun updateUser(
            requestBody: MultipartBody.Part?,
            model: UserV2Model
        )
        fun disposeAPI()
    }
}
