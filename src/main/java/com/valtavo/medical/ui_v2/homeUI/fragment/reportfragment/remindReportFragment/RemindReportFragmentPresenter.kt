/*
 * Loads the reminder list from the API and turns the outcome into view callbacks. loadRemindList
 * adds today's date, runs the call on a new thread and delivers the result on the main thread.
 * success sends a non-empty list on to the view and maps an empty or missing list to different
 * error strings. Any thrown error maps to the time_out string. Only the latest subscription is
 * kept, and disposeAPI cancels it if it is still active.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment

import android.content.Context
import android.text.format.DateFormat
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class RemindReportFragmentPresenter(
    private val mview: RemindReportFragmentContact.View,
    private val mContext: Context
) : RemindReportFragmentContact.Presenter {

    private var mSubscription: Disposable? = null

    override fun loadRemindList(
        customerId: String,
        testRequestedId: String,
        testRequestIdStr: String,
        cusPassword: String
    ) {
        // The date is zero-padded day, month and four-digit year, separated by hyphens.
        val dateNow = DateFormat.format("dd-MM-yyyy", Date()) as String
        val observable: Observable<SuggestionRemindModel> = APIManager.instance.getApi().getRemindList(
            customerId, testRequestedId, testRequestIdStr, cusPassword, dateNow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({ m -> success(m)}, { t-> failed(t)})
    }

    override fun disposeAPI() {
        mSubscription?.let {
            if (!it.isDisposed){
                it.dispose()
            }
        }
    }

    /**
     * The three cases are a non-empty list, passed through as success; an empty list, which gives
     * the no_worrie text; and a null list, which gives the generic error text.
     */
    private fun success(model: SuggestionRemindModel){
        if (model.data != null && model.data!!.size > 0){
            mview.sendRemindListSuccess(model)

        }else if (model.data != null && model.data!!.size == 0){
            mview.sendRemindListFail(mContext.getString(R.string.no_worrie))
        }
        else {
            mview.sendRemindListFail(mContext.getString(R.string.error))
        }
    }

    /**
     * The Throwable is ignored, so every failure shows the same message.
     */
    private fun failed(message: Throwable){
        mview.sendRemindListFail(mContext.getString(R.string.time_out))
    }
}
