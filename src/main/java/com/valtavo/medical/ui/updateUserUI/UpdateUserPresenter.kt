/*
 * Sends a profile update for one customer through the shared API client and reports the outcome to
 * its view. loadUpdateUser builds the request path from the customer id, runs the call on a new
 * thread with results delivered on the main thread, and keeps the subscription so disposeAPI can
 * cancel it. The response then goes to successUpdate or failed, which turn it into either the
 * returned model or an error message for the view.
 */
package com.valtavo.medical.ui.updateUserUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UpdateUserPresenter(view: UpdateUserContact.View,context: Context): UpdateUserContact.Presenter {


    private val mview: UpdateUserContact.View
    private val mContext: Context
    private val helper: PreferencesHelper

    /**
     * Holds the latest request so disposeAPI can cancel it; each loadUpdateUser call replaces the
     * reference.
     */
    private var mSubscription: Disposable? = null

    init {
        mview = view
        mContext = context
        helper = PreferencesHelper(context)
    }


    override fun loadUpdateUser(customerId: String,fullname:String, phone: String, dateOfBirth: String, gender: String, height:Float,weight:Float) {


        val observable = APIManager.instance.api.putUpdateUser(("https://api-crm.example/api/v1_1/update-profile/$customerId"),fullname,phone, dateOfBirth,gender, height,weight)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe (this::successUpdate, this::failed)

    }

    override fun disposeAPI() {
       if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
       }
    }

    private fun successUpdate(model: UserV2Model?) {
        if(model != null) {
            // Only status 200 counts as success; any other, e.g. 404, sends the error text
            // followed by "Code: 404".
            if(model.status == 200) {
                mview.sendUpdateUISussess(model)
            } else {
                mview.sendUpdateUIFail(mContext.getString(R.string.error) + "Code: " +model.status)
            }
        } else {
            mview.sendUpdateUIFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Every thrown error, whatever its kind, is reported with the time-out message.
     */
    private fun failed(message: Throwable) {
        mview.sendUpdateUIFail(mContext.getString(R.string.time_out))
    }
}
