/*
 * Runs the DNA service screen's requests with RxJava, doing the work on a new thread and
 * delivering results on the Android main thread. Each load method subscribes to an APIManager
 * call. The response goes to a handler that checks its status code, and any error goes to failed.
 * Both report back through the view. The latest subscription is kept so that disposeAPI can cancel
 * it.
 */
package com.valtavo.medical.ui_v2.dnaServiceUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DnaServicePresenter(view: DnaServiceContact.View, private var mContext: Context) : DnaServiceContact.Presenter {
    private var helper: PreferencesHelperV2
    private var mview: DnaServiceContact.View

    /**
     * Each load call overwrites this, so disposeAPI reaches only the most recent request.
     */
    private var mSubscription: Disposable? = null
    init {
        mview = view
        helper = PreferencesHelperV2(mContext)
    }

    override fun loadConsultation(phone: String, fullname: String, email: String, customerId: String, serviceId: String) {
        // subscribeOn runs the request off the main thread, while observeOn brings results back to
        // it so the view callbacks can update the UI.
        val call = APIManager.instance.api.postConsultationV2(phone, fullname,email, customerId, serviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = call.subscribe({ this.successConsultation(it) }) { this.failed(it) }
    }

    override fun loadService(diseaseCode: String, groupId: String) {
        val call = APIManager.instance.api.getUpgradeServiceV2(diseaseCode, groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = call.subscribe({ this.success(it) }) { this.failed(it) }
    }

    override fun loadServiceFull() {
        val call = APIManager.instance.api.getServiceV2().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = call.subscribe({ this.success(it) }) { this.failed(it) }
    }

    override fun disposeAPI() {
        // Skips a null or already disposed subscription, so calling this before any load, or
        // twice, does nothing.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    private fun successConsultation(model: StatusModel) {
        // Only statuses 115 and 116 count as success here; any other status, including 200,
        // produces the generic error message.
        if (model.status == 115 || model.status == 116) {
            mview.sendConsultationSussess(model)
        } else {
            mview.sendServiceFail(mContext.getString(R.string.error))
        }
    }

    private fun success(model: ServiceModel) {
        // Shared by loadService and loadServiceFull; any status other than 200 is reported as the
        // generic error.
        if (model.status == 200) {
            mview.sendServiceSussess(model)
        } else {
            mview.sendServiceFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Every thrown error, whatever its cause, is shown as the time-out message.
     */
    private fun failed(t: Throwable) {
        mview.sendServiceFail(mContext.getString(R.string.time_out))
    }
}
