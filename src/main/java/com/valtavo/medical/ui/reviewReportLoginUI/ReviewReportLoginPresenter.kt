/*
 * Runs two network calls and turns their results into view callbacks. Each call subscribes on a
 * new thread and delivers its result on the main thread. A status of 200 goes to the view's
 * success callback. Any other status passes the server's errMsg to the fail callback. A stream
 * error reports the time-out string.
 */
package com.valtavo.medical.ui.reviewReportLoginUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ReviewReportLoginPresenter(
    private val mview: ReviewReportLoginContact.View,
    private val mContext: Context
) :
    ReviewReportLoginContact.Presenter {

    /**
     * Both loads write to this field, so it holds whichever load subscribed last, and disposeAPI
     * cancels only that one.
     */
    private var mSubscription: Disposable? = null

    override fun loadLogin(account: String, password: String) {
        // subscribeOn moves the request to a fresh thread, and observeOn brings success and failed
        // back to the main thread, where the view can be touched.
        val observable = APIManager.getInstance().api.getHome(account, password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe(
            Consumer<HomeModel?> { this.success(it) },
            Consumer<Throwable> { this.failed(it) })

    }

    override fun loadAddTestHistory(customerId: String, testRequestIdStr: String, dateOfBirth: String) {
        val observable = APIManager.getInstance().api.postAddTestHistory(
            "https://api-crm.clinic.example/api/v1_1/test-histories-add",
            customerId, testRequestIdStr, dateOfBirth
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe(
            Consumer { model: AddRemoveTestHistoryModel -> this.successAdd(model) },
            Consumer { throwable: Throwable? -> this.failedAdd(throwable!!) })
    }

    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) mSubscription!!.dispose()
        }
    }

    /**
     * A null model is shown with the generic error string, not the time-out string used for stream
     * errors.
     */
    fun success(model: HomeModel?) {
        if (model != null) {
            if (model.status == 200) {
                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            val message = mContext.getString(R.string.error)
            mview.sendUIFail(message)
        }
    }

    /**
     * Every throwable gets the same time-out message whatever its cause; the throwable itself is
     * not read.
     */
    private fun failed(message: Throwable) {
        val mess = mContext.getString(R.string.time_out)
        mview.sendUIFail(mess)
    }

    /**
     * Unlike success, there is no null check here: status 200 counts as added, and anything else
     * shows the server's errMsg.
     */
    fun successAdd(model: AddRemoveTestHistoryModel) {
        if (model.status == 200) {
            mview.sendAddUISussess(model)
        } else {
            mview.sendAddUIFail(model.errMsg)
        }

    }

    private fun failedAdd(throwable: Throwable) {
        val message = mContext.getString(R.string.time_out)
        mview.sendAddUIFail(message)
    }
}
