/*
 * Defines the contract between the genetic counseling screen and its presenter. Presenter methods
 * start requests, and View methods receive their outcomes as data or an error message.
 */
package com.valtavo.medical.ui_v2.genticCounseling

import com.valtavo.medical.model.appv2.ListtimeCounselingModel

class GenticCounselingContact {
    interface View {
        fun sendGenticCounselingSussess()
        fun sendGenticCounselingFail(erroMessage: String)
        fun sendListTimerCounselingSussess(model: ListtimeCounselingModel)
        fun sendListTimerCounselingFail(erroMessage: String)
    }

    interface Presenter {
        /**
         * timerStr is nullable here, though the activity only calls this with a non-null time.
         */
        fun postGenticCounseling(
            customerId: String,
            cusRequest: String,
            timerStr: String?,
            familyHistory: String
        )

        fun disposeAPI()
        fun getListTimeCounseling()

    }
}
