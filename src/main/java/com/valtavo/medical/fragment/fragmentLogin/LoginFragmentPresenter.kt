/*
 * Runs email login, social login and the home-data fetch as background network calls, and delivers
 * each result to the view on the main thread. All three loads share one stored subscription, which
 * disposeAPI cancels. Both login responses go through one success handler and one failure handler,
 * while the home fetch has its own success handler and an inline time-out failure.
 */
package com.valtavo.medical.fragment.fragmentLogin

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginFragmentPresenter(private val mview: LoginFramentContact.View, private val mContext: Context): LoginFramentContact.Presenter {
    /**
     * Each load replaces this reference, so when calls overlap only the newest one can be
     * disposed.
     */
    private var mSubscription: Disposable? = null
    private val helper = PreferencesHelper(mContext)


    override fun loadLoginFragment(email: String, password: String) {
        val observable = APIManager.getInstance().api.postLogin("https://api-crm.healthcare.example/api/v1_1/login" , email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(
                { successLoginFragment(it) },
                { failed( it ) })
    }

    override fun loadLoginSocialFragment(type: String, id: String, accessToken: String, email: String) {
        val observable = APIManager.getInstance().api.postLoginSocial("https://api-crm.healthcare.example/api/v1_1/social-login" , type, id, accessToken, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe(
                { successLoginFragment(it) },
                { failed(it) })
    }

    override fun loadHomeV2Info(id: String) {
        val observable = APIManager.getInstance().api.getUserInfo("https://api-crm.healthcare.example/api/v1_1/home", id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        // Errors here go to the home failure callback rather than through failed(), which would
        // report them as login failures.
        mSubscription = observable.subscribe(
                { successHomeV2Info( it ) },
                { mview.sendHomeV2InfoUIFail(mContext.getString(R.string.time_out)) })
    }

    override fun disposeAPI() {
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    /**
     * A non-200 reply appends the status to the wrong-credentials text, so status 401 gives that
     * text followed by "Code :401" with no separating space; a null model gets the generic error
     * text.
     */
    private fun successLoginFragment(model: UserV2Model?){
    if (model != null){
        if (model.status == 200){
            mview.sendLoginFragmentUISussess(model)
        }else{
            val string = mContext.getString(R.string.wrong_email_pass) + "Code :"+ model.status
            mview.sendLoginFragmentUIFail(string)
        }
    }else{
        val string = mContext.getString(R.string.error)
        mview.sendLoginFragmentUIFail(string)
    }
}

    /**
     * Routes the reply like the login handler, but a non-200 status is appended to the generic
     * error text and sent to the home failure callback.
     */
    private fun successHomeV2Info(model: HomeV2Model?){
        if (model != null){
            if (model.status == 200){
                mview.sendHomeV2InfoUISussess(model)
            }else{
                val string = mContext.getString(R.string.error) + "Code :"+ model.status
                mview.sendHomeV2InfoUIFail(string)
            }
        }else{
            val string = mContext.getString(R.string.error)
            mview.sendHomeV2InfoUIFail(string)
        }
    }

    /**
     * Both login loads share this handler. Every error goes to the login failure callback with the
     * time-out text.
     */
    private fun failed(message: Throwable){
        val string = mContext.getString(R.string.time_out)
        mview.sendLoginFragmentUIFail(string)
    }

}
