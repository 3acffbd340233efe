/*
 * Runs the service-detail and order API calls on a new thread and handles their results on the
 * main thread, turning each result into one view callback. Both loads store their subscription in
 * one shared field, so disposeAPI cancels only the latest one.
 */
package com.valtavo.medical.ui.detailServiceUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.ConfirmModel
import com.valtavo.medical.model.DetailServiceModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DetailServicePresenter(private val mview: DetailServiceContact.View, private val mContext: Context) : DetailServiceContact.Presenter {
    private lateinit var mSubscription : Disposable

    override fun loadDetailService(serviceId: String) {
        val observable = APIManager.getInstance().api.getServiceDetail(serviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe(this::success, this::failed)
    }

    override fun loadOrder(saleGroupId: String, cusName: String, cusPhone: String, cusEmail: String) {
        val observable = APIManager.getInstance().api.postOrder(saleGroupId, cusName, cusPhone, cusEmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(this::successOrder, this::failedOrder)
    }

    override fun disposeAPI() {
        // Calling this before any load throws, because the lateinit field is still unset.
        if (!mSubscription.isDisposed)
            mSubscription.dispose()
    }

    /**
     * Only status 200 counts as success. Any other status shows the model's errMsg, and a null
     * model shows the generic error string.
     */
    fun success(model: DetailServiceModel?) {
        if (model != null) {
            if (model.status == 200)
                mview.sendUISussess(model)
            else mview.sendUIFail(model.errMsg)
        } else mview.sendUIFail(mContext.getString(R.string.error))
    }

    /**
     * Unlike detail loads, the order status goes to the view without being checked.
     */
    fun successOrder(model: ConfirmModel?){
        if (model != null)
            mview.sendUIOrderSussess(model.status)
        else mview.sendUIOrderFail(mContext.getString(R.string.error))
    }

    /**
     * Every error maps to the time-out message, and the throwable itself is not used.
     */
    private fun failed(message: Throwable) {
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }

    private fun failedOrder(message: Throwable) {
        mview.sendUIOrderFail(mContext.getString(R.string.time_out))
    }
}
