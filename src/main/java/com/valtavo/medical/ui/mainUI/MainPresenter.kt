/*
 * Requests version data for a device on a new thread and passes the result to the view on the main
 * thread. Status 200 reaches sendUISussess, while another status, a null model or a request error
 * becomes a sendUIFail message. The subscription is kept so that disposeAPI can cancel it.
 */
package com.valtavo.medical.ui.mainUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.VersionModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainPresenter(view: MainContact.View, context: Context) : MainContact.Presenter {
    private var mContext: Context = context
    private var mview: MainContact.View = view
    private var mSubscription: Disposable? = null

    override fun loadVersion(device: String) {
        val observable = APIManager.getInstance()
                .api.getVersion(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        // Keeps the handle so that disposeAPI can cancel the request later.
        mSubscription = observable.subscribe({ this.success(it) }, { this.failed(it) })
    }

    override fun disposeAPI() {
        // Does nothing if no request was started or if it was already disposed.
        if (this.mSubscription != null && !this.mSubscription!!.isDisposed) {
            this.mSubscription!!.dispose()
        }
    }


    fun success(model: VersionModel?) {
        if (model != null) {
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
        // Every error shows the same time_out text, and the Throwable is never inspected.
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
