/*
 * Sends a genetic counseling request and fetches the list of counseling times through the shared
 * API client. Each call runs on a new thread and delivers its result on the main thread. Each
 * response is checked by status code and reported to the view either as success or as a failure
 * carrying the localized generic error string, and request errors take the same failure path. The
 * view should call disposeAPI when it goes away so the pending request is cancelled.
 */
package com.valtavo.medical.ui_v2.genticCounseling

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.ListtimeCounselingModel
import com.valtavo.medical.model.appv2.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GenticCounselingPresenter(private val mview: GenticCounselingContact.View, private val mContext: Context) : GenticCounselingContact.Presenter {

    /**
     * Both requests write their subscription here, so this holds only the most recent one and
     * disposeAPI cancels just that one.
     */
    private var mSubscription: Disposable? = null

    override fun postGenticCounseling(customerId: String, cusRequest: String, timerStr: String?, familyHistory: String) {
        APIManager.getInstance().api.postGenticCounseling(customerId, cusRequest, timerStr, familyHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .apply {
                    // The subscription is stored so disposeAPI can cancel it; the first lambda
                    // handles the parsed response and the second handles any error from the
                    // request.
                    mSubscription = subscribe({
                        successPostGenticCounseling(it)
                    }, {
                        failed(it)
                    })
                }
    }

    override fun getListTimeCounseling() {
        APIManager.getInstance().api.getListTimeCounseling()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .apply {
                    mSubscription = subscribe({
                        successGetListTime(it)
                    }, {
                        failedGetListTime(it)
                    })
                }
    }


    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) {
                mSubscription!!.dispose()
            }
        }
    }

    private fun successPostGenticCounseling(model: StatusModel) {
        // Only status 115 or 116 counts as success here; any other status, including 200, is shown
        // as the generic error.
        if (model.status == 115 || model.status == 116)
            mview.sendGenticCounselingSussess()
        else {
            val err = mContext.getString(R.string.error)
            mview.sendGenticCounselingFail(err)
        }
    }

    private fun successGetListTime(model: ListtimeCounselingModel) {
        // The time list only counts as loaded when the status is 200.
        if (model.status == 200)
            mview.sendListTimerCounselingSussess(model)
        else {
            val err = mContext.getString(R.string.error)
            mview.sendListTimerCounselingFail(err)
        }
    }

    private fun failedGetListTime(message: Throwable) {
        val err = mContext.getString(R.string.error)
        mview.sendListTimerCounselingFail(err)
    }

    /**
     * The throwable is ignored, so every request error shows the same generic error text.
     */
    private fun failed(message: Throwable) {
        val err = mContext.getString(R.string.error)
        mview.sendGenticCounselingFail(err)
    }
}
