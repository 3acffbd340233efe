/*
 * Sends three kinds of request through APIManager's api, each subscribed on a new thread with
 * results delivered on the Android main thread, and turns each response into a call on the view.
 * Schedule-list and single-reminder loads report through sendFail when they fail, while the
 * notify-status load reports through sendStatusSuccess and sendStatusFail. Each load overwrites
 * mSubscription, and disposeAPI cancels only the request stored there.
 */
package com.valtavo.medical.ui_v2.remindAllUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RemindAllPresenter(private val mview: RemindAllContact.View, private val mContext: Context) : RemindAllContact.Presenter {
    /**
     * Starts null, so disposeAPI does nothing before the first load. After that, each load
     * replaces it, so only the latest request can be cancelled.
     */
    private var mSubscription: Disposable? = null

    override fun loadScheduleList(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String) {
        val observable = APIManager.getInstance().api.getScheduleList(customerId, testRequestedId, testRequestIdStr, cusPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(
                { model -> this.success(model) },
                { error -> this.failed(error) }
        )
    }

    override fun loadSingleRemind(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String, actionId: Int) {
        val observable = APIManager.getInstance().api.getSingleRemind(customerId, testRequestedId, testRequestIdStr, cusPassword, actionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(
                { model -> this.successDetail(model) },
                { error -> this.failed(error) }
        )
    }

    /**
     * Replies go to successStatus and statusfailed, so notify-status results never reach sendFail.
     */
    override fun loadNotifyStatus(actionid: Int) {
        val observable = APIManager.getInstance().api.getNotifyOff(actionid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(
                { model -> this.successStatus(model) },
                { error -> this.statusfailed(error) }
        )
    }

    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) mSubscription!!.dispose()
        }
    }

    private fun success(model: SuggestionSchedulesModel) {

        val data = model.data
        // The outcome has three cases. A non-empty list is passed on whole, an empty list gives
        // the no_worrie text, and a null list gives the error text. For example, data of size 0
        // takes the second branch.
        if (data != null && data.size > 0) {
            mview.sendScheduleListSuccess(model)
        } else if (data != null && data.size == 0) {
            mview.sendFail(mContext.getString(R.string.no_worrie))
        } else {
            mview.sendFail(mContext.getString(R.string.error))
        }

    }

    private fun successDetail(model: SuggestionRemindDetailModel) {
        // Only status 200 counts as success. Any other status, such as 500, shows the generic
        // error string, even though the request completed.
        if (model.status == 200) {
            mview.sendReminđDetailSuccess(model)
        } else {
            mview.sendFail(mContext.getString(R.string.error))
        }
    }

    private fun successStatus(model: StatusModel) {
        // A non-200 reply gets the same time_out text as a failed request.
        if (model.status == 200) mview.sendStatusSuccess(model.data)
        else mview.sendStatusFail(mContext.getString(R.string.time_out))

    }

    private fun failed(message: Throwable) {
        // The Throwable is ignored, so every transport or parsing failure shows the time_out text.
        mview.sendFail(mContext.getString(R.string.time_out))

    }

    private fun statusfailed(message: Throwable) {
        mview.sendStatusFail(mContext.getString(R.string.time_out))

    }
}
