/*
 * Runs the network calls behind the OTP screen through APIManager with RxJava. The work runs on a
 * new thread, and results are delivered on the main thread. Responses with status 200 go to the
 * View's success callbacks; other statuses map to fixed error strings. A successful signup also
 * records the login type and the credentials in preferences.
 */
package com.valtavo.medical.ui_v2.otpUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OtpPresenter(view: OtpContact.View, context: Context) : OtpContact.Presenter {
    private val mview=view
    /**
     * Only the most recent subscription is kept, so disposeAPI cancels just the latest of
     * loadSignup or loadOTP.
     */
    private var mSubscription: Disposable? = null
    private val mContext = context
    private val helper=PreferencesHelperV2(mContext)
    override fun loadSignup(email: String, password: String) {
        val observable = APIManager.getInstance().api
            .postRegisterV2(email,password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({ model -> successSignUp(model,email,password) }, { message -> failed(message) })
    }

    override fun loadOTP(email: String?, otp: String) {
        val observable = APIManager.getInstance().api
            .getConfirmOTPV2(email,otp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({ model -> successOTP(model) }, { message -> failed(message) })
    }

    override fun disposeAPI() {
        if (mSubscription != null && !mSubscription!!.isDisposed){
            mSubscription!!.dispose()
        }
    }

    //Response API
    private fun successOTP(model: UserV2Model){
        // Any status other than 200 is reported as a wrong-code message rather than the server's
        // own text.
        if (model.status==200){
            mview.sendOTPUISussess(model)
        }else{
            mview.sendOTPUIFail(mContext.getString(R.string.wrong_otp))
        }
    }

    private fun successSignUp(model: UserV2Model, email: String, password: String){
        if (model.status==200){
            helper.loginType=0
            helper.currentUserID="$email:$password"
            mview.sendSignUpUISussess(model)
        }else{
            mview.sendSignUpUIFail(mContext.getString(R.string.exist_email))
        }
    }

    private fun failed(message: Throwable) {
        // Errors from either request, signup included, go through the OTP failure callback with
        // the time-out text, whatever the Throwable holds.
        mview.sendOTPUIFail(mContext.getString(R.string.time_out))
    }
}
