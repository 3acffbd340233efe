/*
 * Fetches one reminder's detail through the shared API client and hands the result to the view.
 * loadSingleRemind starts the request and keeps its subscription so that disposeAPI can cancel it
 * later. Both results and errors arrive on the main thread and become either a success callback or
 * a localized error string.
 */
package com.valtavo.medical.ui_v2.remindUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RemindFragmentPresenter(view:RemindFragmentContact.View,context:Context):RemindFragmentContact.Presenter{

    private var mview = view
    private var mContext = context
    private var mSubscription: Disposable? = null

    override fun loadSingleRemind(customerId: String, testRequestedId: String, testRequestIdStr: String,cusPassword:String, actionId: Int ) {

            // The request runs on a new background thread, and observeOn moves the callbacks to
            // the main thread so the view can update widgets.
            val mObservable: Observable<SuggestionRemindDetailModel> = APIManager.getInstance().api.getSingleRemind(customerId,testRequestedId,testRequestIdStr,cusPassword,actionId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
            mSubscription = mObservable.subscribe({ successDetail(it) }) { throwable -> failed(throwable) }

        }



    /**
     * Does nothing if no load has started or the subscription is already disposed.
     */
    override fun disposeAPI(){
        mSubscription?.let{
            if(!it.isDisposed){
                mSubscription!!.dispose()
            }}
    }


    private fun successDetail(response: SuggestionRemindDetailModel){
        // A response can arrive without a transport error but still carry a non-200 status in its
        // body, and that case gets the generic error text.
        if (response.status==200) {
            mview.sendReminđDetailSuccess(response)
        } else {
            mview.sendFail(mContext.getString(R.string.error))
        }
    }
    /**
     * Every error, whatever its cause, reaches the view as the time-out message, and the throwable
     * itself is not passed on.
     */
    private fun failed(error: Throwable){
        mview.sendFail(mContext.getString(R.string.time_out))
    }
}
