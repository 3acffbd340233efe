/*
 * Pairs the BMI screen's update-result callbacks with presenter calls that send a user update,
 * with an optional multipart image, or cancel it.
 */
package com.valtavo.medical.ui_v2.bmiUI

import com.valtavo.medical.model.appv2.UserV2Model

import okhttp3.MultipartBody

class BmiContact {
    interface View {
        fun sendUpdateFail(erroMessage: String)
        fun sendUpdateSussess(model: UserV2Model)
    }

    interface Presenter {
        fun disposeAPI()
        fun updateUser(requestBody: MultipartBody.Part?,model: UserV2Model)
    }
}
