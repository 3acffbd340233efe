/*
 * Calls the verify-OTP endpoint with an email and code and reports the outcome to the view.
 * loadOTP runs the request on a new thread and delivers results on the main thread. It keeps the
 * Disposable so disposeAPI can cancel a pending call. A non-null response with status 200 counts
 * as success; any other response or a thrown error becomes a failure message taken from string
 * resources.
 */
package com.valtavo.medical.fragment.fragmentOTP

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.StatusModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OTPPresenter(view:OTPContact.View,context: Context): OTPContact.Presenter {

    private val mview= view
    private val mContext = context
    private val helper = PreferencesHelper(context)
    private var mSubscription: Disposable? =null

    override fun loadOTP(email: String,otp:String) {
        val observable = APIManager.getInstance().api
            .getConfirmOTP("https://api-crm.clinic.example/api/v1_1/verify-otp",email,otp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(this::successOTP,this::failed)
    }

    override fun disposeAPI() {
        //protect leak memory
        if(mSubscription!=null){
            if (!mSubscription!!.isDisposed) mSubscription!!.dispose()
        }
    }

    private fun successOTP(model: StatusModel?) {
        if (model != null) {
            // A status of 200 goes to the success callback. Any other status shows the exist_email
            // message, and a null body shows the generic error.
            if(model.status==200){
                mview.sendOTPUISussess(model)
            }else{
                mview.sendOTPUIFail(mContext.getString(R.string.exist_email))
            }
        }else{
            mview.sendOTPUIFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Every error, whatever its type, is reported as the time_out message, and the Throwable
     * itself is never shown.
     */
    private fun failed(message: Throwable) {
        mview.sendOTPUIFail(mContext.getString(R.string.time_out))
    }
}
