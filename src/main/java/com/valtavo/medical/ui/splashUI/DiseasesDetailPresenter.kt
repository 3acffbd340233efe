/*
 * Fetches gene details for a gene and customer id through the API, off the main thread, and hands
 * the outcome to one of the two view callbacks on the main thread.
 */
package com.valtavo.medical.ui.splashUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.GeneModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DiseasesDetailPresenter(private val mview: DiseasesDetailContact.View,
                              private val mContext:Context)
    :DiseasesDetailContact.Presenter {
    /**
     * Set only by loadGene, so disposeAPI needs loadGene to have run first.
     */
    private lateinit var mSubscription:Disposable
    override fun loadGene(gene_id: String, customer_id: String) {
        var observable: Observable<GeneModel> = APIManager.getInstance().api.getDetailGene(gene_id, customer_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(::success, ::failed)
    }

    override fun disposeAPI() {
        if (!mSubscription.isDisposed){
            mSubscription.dispose()
        }
    }

    fun success(model : GeneModel?){
        if (model != null) {
            // Only status 200 counts as success; any other status passes the model's own error
            // message to the view.
            if (model.status == 200) {
                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }
    /**
     * Every stream error, whatever its kind, reaches the view as the time-out string.
     */
    private fun failed(e: Throwable){
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
