/*
 * Sends the forgot-password, OTP-verify and change-password requests and reports each result to
 * the view on the main thread. A StatusModel with status 200 goes to sendSussess. Any other
 * status, or any error, goes to sendFail with a string resource. All three load methods share one
 * subscription field, so disposeAPI cancels only the latest request.
 */
package com.valtavo.medical.ui_v2.changpassUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChangePassPresenter(private val mview: ChangePassContact.View,private val mContext: Context) :ChangePassContact.Presenter{



    /**
     * Each load call overwrites this field, so an earlier request that is still running can no
     * longer be cancelled here.
     */
    private var mSubscription: Disposable? = null
    private var helper: PreferencesHelperV2? = null

    init {
        helper = PreferencesHelperV2(mContext)
    }

    override fun loadVerifyPassOTP(email: String, otp: String, newPassword: String) {
        val observable = APIManager.getInstance().api.getVerifyForgotPassV2(email,otp,newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({this.success(it)}, { this.failed(it)})
    }

    override fun loadChangePass(email: String, password: String, newPassword: String) {
        val observable = APIManager.getInstance().api.postChangePassV2(email,password,newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({this.success(it)}, { this.failed(it)})
    }

    override fun loadForgotPass(email: String) {
        val observable = APIManager.getInstance().api.postForgotPassV2(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({this.success(it)}, { this.failed(it)})

    }

    override fun disposeAPI() {
        // The field is null until a load method has run, so calling this before any request does
        // nothing.
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) {
                mSubscription!!.dispose()
            }
        }
    }

    private fun success(model: StatusModel){
        // A delivered response can still be a failure: only status 200 counts as success.
        if(model.status == 200){
            mview.sendSussess(model)
        }else{
            mview.sendFail(mContext.getString(R.string.error))
        }
    }
    /**
     * Every exception shows the timeout text, whatever its cause.
     */
    private fun failed(message: Throwable){
        mview.sendFail(mContext.getString(R.string.time_out))

    }
}
