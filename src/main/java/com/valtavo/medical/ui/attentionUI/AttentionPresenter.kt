/*
 * Fetches the attention summary on a new thread and delivers the result on the main thread as
 * exactly one view callback. A status of 200 leads to sendUISussess. Any other status, a null
 * model or a thrown error leads to sendUIFail with a message.
 */
package com.valtavo.medical.ui.attentionUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.SummaryModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AttentionPresenter(view: AttentionContact.View, context: Context) :
    AttentionContact.Presenter {
    private lateinit var mSubscription: Disposable
    private var mContext: Context = context
    private var mview: AttentionContact.View = view

    override fun loadAttention(testRequestIdStr: String) {
        val attention = APIManager.getInstance().api.getAttention(testRequestIdStr)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        mSubscription = attention.subscribe({ model: SummaryModel -> success(model) }
        ) { message: Throwable -> failed(message) }
    }

    override fun disposeAPI() {
        // mSubscription is assigned only in loadAttention, so this must be called after a load has
        // started.
        if (mSubscription.isDisposed) {
            return
        }

        mSubscription.dispose()
    }

    fun success(model: SummaryModel?) {
        if (model != null) {
            if (model.status == 200) {
                mview.sendUISussess(model)
            } else {
                // The server's own errMsg is shown for non-200 statuses.
                mview.sendUIFail(model.errMsg)
            }
        } else {
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(message: Throwable) {
        // Every error, whatever its kind, is reported with the time-out message.
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
