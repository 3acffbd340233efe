/*
 * Pairs a view that takes a gene result or an error message with a presenter that loads and
 * disposes the request.
 */
package com.valtavo.medical.ui.splashUI

import com.valtavo.medical.model.GeneModel

class DiseasesDetailContact {
    interface View{
        fun sendUISussess(model: GeneModel)
        fun sendUIFail(erroMessage:String)
    }
    interface Presenter{
        fun loadGene(gene_id:String, customer_id: String)
        fun disposeAPI()
    }
}
