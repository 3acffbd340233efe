/*
 * Sends registration and social-login requests through APIManager with RxJava and turns each
 * response into a SignUpContact.View callback. Each request subscribes on a new thread and
 * observes on the Android main thread, so the callbacks can touch views. On a status of 200 it
 * records a login type in PreferencesHelperV2: 0 for email, 2 for Google, 1 for any other social
 * type. It also records a colon-joined current user id. A single Disposable field keeps the latest
 * subscription so disposeAPI can cancel it.
 */
package com.valtavo.medical.ui_v2.signupUI

import android.annotation.SuppressLint
import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SignUpPresenter(private val mview : SignUpContact.View, private val mContext : Context) : SignUpContact.Presenter {

    @SuppressLint("CheckResult")
    override fun loadLoginSocialFragment(type : String, id : String, accessToken : String, email : String) {

        val observable = APIManager.getInstance().api.postLoginSocialV2(
                type = type,
                id = id,
                accessToken = accessToken,
                email = email

        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
        // Every error from the social login request is reported as time_out, whatever its cause.
        mSubscription = observable.subscribe(
                { successLoginFragment(it , type, id, email, accessToken) },
                { mview.sendLoginFragmentUIFail(mContext.getString(R.string.time_out)) })
    }

    @SuppressLint("CheckResult")
    override fun loadSignup(email : String, password : String)
            {
                val observable = APIManager.getInstance().api.
                        postRegisterV2(
                                email = email,
                                pass = password).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                // Replaces any earlier subscription reference, so disposeAPI can cancel only the
                // most recent request.
                mSubscription = observable.subscribe(
                        { successSignUp(it!!, email, password) },
                        { failed(it) })
    }

    /**
     * Shared by both request methods. It is null until the first request.
     */
    private var mSubscription: Disposable? = null

    override fun disposeAPI() {
        // Does nothing when no request was started or the last one is already disposed.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    //success
    private fun successSignUp(model : UserV2Model, email : String, password : String)
    {
        // Only status 200 counts as success. Any other status, for example 409, is reported as
        // exist_email.
        if (model.status == 200) { // if signup sussess
            helper.setLoginType(0)
            // Stores the email and password joined by a colon as the current user id.
            helper.setCurrentUserID("$email:$password")
            //day data va trang thai vao sharepre

            mview.sendSignUpUISussess(model)
        } else { // signup not ok
            val message = mContext.getString(R.string.exist_email)
            mview.sendSignUpUIFail(message)
        }
    }

    //success
    private fun successLoginFragment(model : UserV2Model?, type : String, id : String, email : String, accessToken : String)
    {
        // A null response gives the generic error message. A non-null one is then judged by its
        // status.
        if (model!=null) {
            if (model.status == 200) { // if login success
                if (type == "google")
                    helper.setLoginType(2)
                else helper.setLoginType(1)
                // Stores id, email and access token joined by colons, in that order.
                helper.setCurrentUserID("$id:$email:$accessToken")
                mview.sendLoginFragmentUISussess(model)

            } else {
                // Appends the literal "Code :" and the status, so a status of 401 ends the message
                // with "Code :401".
                mview.sendLoginFragmentUIFail(mContext.getString(R.string.wrong_email_pass) + "Code :" + model.status)
            }
        } else
            mview.sendLoginFragmentUIFail(mContext.getString(R.string.error))
    }

    //that bai
    private fun failed(message : Throwable)
    {
        // The throwable is not used. Every sign-up error is shown as time_out.
        val message = mContext.getString(R.string.time_out)
        mview.sendSignUpUIFail(message)
    }

    /**
     * Initialised during construction from the constructor's mContext, so it is ready before any
     * response callback can run.
     */
    private val helper = PreferencesHelperV2(mContext)
}
