/*
 * Sends a test-history removal request for a customer on a background thread and turns the reply
 * into a view callback on the main thread. loadRemove starts the call and stores its subscription,
 * successRemove or failedRemove routes the outcome, and disposeAPI cancels the stored subscription
 * when the view goes away.
 */
package com.valtavo.medical.fragment.fragmentJoinUs

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JoinUsPresenter(private val mview: JoinUsContact.View, private val mContext: Context): JoinUsContact.Presenter {
    private var mSubscription: Disposable? = null
    private val helper = PreferencesHelper(mContext)


    override fun loadRemove(customerId: String, ids: String) {
        val observable = APIManager.getInstance().api.postRemoveTestHistory("https://api-crm.healthcare.example/api/v1_1/test-histories-remove", customerId , ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        // Overwrites any earlier subscription, so disposeAPI can only cancel the latest removal
        // request.
        mSubscription = observable.subscribe(
                { successRemove( it ) },
                { failedRemove( it ) })
    }

    override fun disposeAPI() {
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    /**
     * Only a non-null model with status 200 reaches the success callback; a null model or any
     * other status, for example 404, sends the generic error text instead.
     */
    private fun successRemove(model: AddRemoveTestHistoryModel?){
        if (model != null){
            if (model.status == 200){
                mview.sendRemoveUISussess(model)
            }else{
                val s = mContext.getString(R.string.error)
                mview.sendRemoveUIFail(s)
            }
        }else{
            val s = mContext.getString(R.string.error)
            mview.sendRemoveUIFail(s)
        }
    }

    private fun failedRemove(message: Throwable){
        val s = mContext.getString(R.string.time_out)
        mview.sendRemoveUIFail(s)
    }

}
