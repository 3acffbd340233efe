/*
 * Fetches trait data for a group and a customer and reports the outcome to a TraitContact.View.
 * loadTrait subscribes to the API call, success or failed turns the result into sendUISussess or
 * sendUIFail, and disposeAPI cancels the stored subscription.
 */
package com.valtavo.medical.ui.traitUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.TraitModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TraitPresenter(view: TraitContact.View, context: Context) : TraitContact.Presenter {
    private var mview: TraitContact.View = view
    private var mSubscription: Disposable? = null
    private var mContext: Context = context
    override fun loadTrait( groupId: String, cusId : String) {
        // The request runs on a new thread, and results are delivered on the main thread, so the
        // view callbacks can update the UI directly.
        val observable = APIManager.getInstance().getApi().getDetailTrait(groupId,cusId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        // Only the latest subscription is kept here, and it is the one that disposeAPI cancels.
        mSubscription = observable.subscribe({ this.success(it) }, { this.failed(it) })

    }
    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) {
                mSubscription!!.dispose()
            }
        }
    }
    /**
     * Status 200 passes the model to the view; any other status forwards the server's errMsg, and
     * a null model sends the generic error string.
     */
    fun success(model: TraitModel?) {

        if (model != null) {
            if (model.status == 200) {
                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            val errstring = mContext.getString(R.string.error)
            mview.sendUIFail(errstring)
        }
    }
    /**
     * Every failure reports the time-out string, whatever the cause of the Throwable.
     */
    private fun failed(e: Throwable) {
        val errstring = mContext.getString(R.string.time_out)
        mview.sendUIFail(errstring)
    }
}
