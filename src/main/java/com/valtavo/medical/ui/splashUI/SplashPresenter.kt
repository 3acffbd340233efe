/*
 * Runs the splash screen's network calls and sends their results to the view. Each load method
 * builds an RxJava request that runs on a new thread and delivers on the main thread. It then
 * stores its subscription in one shared field so disposeAPI can cancel it. Login responses, plain
 * or social, pass through successLoginFragment to the login callbacks. The home info response
 * passes through successLogin to the splash callbacks. A non-null response with status 200 is a
 * success, and any other status or a null model becomes a failure message.
 */
package com.valtavo.medical.ui.splashUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SplashPresenter(view: SplashContact.View, context: Context) : SplashContact.Presenter {

    private val mview: SplashContact.View = view
    /**
     * Holds only the most recent subscription, since each load replaces it, so disposeAPI cancels
     * that latest request alone.
     */
    private var mSubscription: Disposable? = null
    private val mContext: Context = context
    private var id=""
    private val helper =PreferencesHelper(context)


    override fun loadLoginFragment(email: String, password: String) {
        val observable : Observable<UserV2Model> = APIManager.getInstance().api.postLoginV2(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

        // Any stream error, not only a time-out, is reported with the time-out text.
        mSubscription = observable.subscribe({ response ->
            successLoginFragment(response)
        },{ mview.sendLoginFragmentUIFail(mContext.getString(R.string.time_out)) })

    }

    override fun loadLoginSocialFragment(type: String, id: String, accessToken: String, email: String) {
        val observable : Observable<UserV2Model> = APIManager.getInstance().api.postLoginSocialV2(type, id, accessToken,email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe({ response ->
            successLoginFragment(response)
        },{ mview.sendLoginFragmentUIFail(mContext.getString(R.string.time_out)) })
    }

    override fun loadHomeV2Info(id:String) {
        this.id=id
        val url_svr= "https://api-crm.clinic.example/api/v1_1/home"
        val observable : Observable<HomeV2Model> = APIManager.getInstance().api.getUserInfo(url_svr,id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

        mSubscription = observable.subscribe({ response ->
            successLogin(response)
        },{ error -> failed(error) })
    }


    override fun disposeAPI() {
        // The null check lets disposeAPI be called before any load has started.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    private fun successLoginFragment(model: UserV2Model?){
        if (model != null) {
            if(model.status==200){
                mview.sendLoginFragmentUISussess(model)
            }else{
                // A status of 401, for example, yields the wrong email or password text followed
                // by "Code :401".
                mview.sendLoginFragmentUIFail(""+mContext.getString(R.string.wrong_email_pass)+ "Code :"+model.status)
            }
        } else mview.sendLoginFragmentUIFail(mContext.getString(R.string.error))
    }

    private fun successLogin(model: HomeV2Model?){
        if (model != null) {
            if(model.status==200){
                mview.sendSplashUISussess(model)
            }else{
                // For a non-200 home response the server's own errMsg is passed on as the failure
                // text.
                mview.sendSplashUIFail(model.errMsg)
            }
        } else mview.sendSplashUIFail(mContext.getString(R.string.error))
    }

    /**
     * A home info error goes to the splash failure callback with the time-out text; the login
     * calls report theirs to the login failure callback.
     */
    private fun failed(message: Throwable) {
        mview.sendSplashUIFail(mContext.getString(R.string.time_out))
    }
}
