/*
 * Pairs what a detail-service presenter does with the view callbacks it reports to: success and
 * failure for loading a service's detail, and the same for placing an order.
 */
package com.valtavo.medical.ui.detailServiceUI

import com.valtavo.medical.model.DetailServiceModel

class DetailServiceContact {
    interface Presenter {
        fun loadDetailService(serviceId: String)
        fun loadOrder(saleGroupId: String, cusName: String, cusPhone: String, cusEmail: String)
        fun disposeAPI()
    }

    interface View {
        fun sendUISussess(model: DetailServiceModel)
        fun sendUIFail(erroMessage: String)
        fun sendUIOrderFail(erroMessage: String)
        fun sendUIOrderSussess(status : Int)
    }
}
