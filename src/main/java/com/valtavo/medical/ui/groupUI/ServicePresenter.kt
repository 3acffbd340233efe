/*
 * Loads the services for a group type and reports them to a ServiceContact.View. loadService runs
 * getService on a new thread, observes on the main thread and routes the outcome to success or
 * failed. disposeAPI cancels the stored request.
 */
package com.valtavo.medical.ui.groupUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.ServicesModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ServicePresenter : ServiceContact.Presenter {


    /**
     * This holds the request from the latest loadService call. It is lateinit, so disposeAPI must
     * not run before loadService.
     */
    private lateinit var mSubscription: Disposable

    private var mview: ServiceContact.View

    private var mContext: Context

    constructor(view: ServiceContact.View, context: Context) {
        this.mview = view
        this.mContext = context
    }


    override fun loadService(group_type: String) {

        mSubscription = APIManager.instance.getApi().getService(group_type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                this@ServicePresenter.success(it)
            }, { this@ServicePresenter.failed(it) })

    }

    override fun disposeAPI() {
        if (!mSubscription.isDisposed) {
            mSubscription.dispose()
        }
    }

    fun success(model: ServicesModel?) {
        if (model != null) {

            // A non-null model with a status other than 200 surfaces its errMsg, and a null model
            // falls back to the generic error string.
            if (model.status == 200) {


                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(message: Throwable) {
        // Any failure, not just a timeout, is reported with the time_out string.
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
