/*
 * Defines the view and presenter contract for the service screens. The presenter loads service
 * lists or submits consultations, and reports results back through the view's success and failure
 * callbacks.
 */
package com.valtavo.medical.ui_v2.dnaServiceUI

import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel

class DnaServiceContact {
    interface View{
        fun sendServiceSussess(model : ServiceModel)
        fun sendServiceFail(erroMessage : String)

        fun sendConsultationSussess(model : StatusModel)
    }

    interface Presenter{
        fun loadServiceFull()
        fun loadService(diseaseCode : String, groupId : String)
        fun loadConsultation(phone: String, fullname: String, email: String, customerId: String, serviceId: String)
        fun disposeAPI()
    }
}
