/*
 * Carries out login requests for a LoginContact.View: each call sends an e-mail or social login
 * through APIManager with RxJava, running it on a new thread and delivering the result on the main
 * thread. Results go through successLoginFragment, which treats only status 200 as success, stores
 * the login type and a user ID string through PreferencesHelperV2, and then calls the view; errors
 * go through failed. Only the latest request is held in mSubscription, so disposeAPI can cancel
 * just that one.
 */
package com.valtavo.medical.ui_v2.loginUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter(view: LoginContact.View, context: Context) : LoginContact.Presenter {

    private var mview: LoginContact.View = view
    private var mContext: Context = context
    private var mSubscription: Disposable? = null
    private var helper: PreferencesHelperV2 = PreferencesHelperV2(context)

    override fun loadLoginFragment(email: String, password:String) {
        mSubscription = APIManager.getInstance().api.postLoginV2(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    successLoginFragment(it, "normal", password, email, "")
                    helper.setLoginType(0)
                }, this::failed)
    }

    override fun loadLoginSocialFragment(type: String, id: String, accessToken: String, email: String) {
        mSubscription = APIManager.getInstance().api.postLoginSocialV2(type, id, accessToken, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({ successLoginFragment(it, type, id, email, accessToken) }, this::failed)
    }

    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) {
                mSubscription!!.dispose()
            }
        }
    }

    private fun successLoginFragment(model: UserV2Model?, type: String, id: String, email: String, accessToken: String) {
        if(model!=null){
            // Any other status is reported as a wrong e-mail or password with the status appended;
            // for example, status 401 gives that message followed by "Code :401".
            if (model.status == 200) {
                if (type == "google") {
                    helper.setLoginType(2)
                    helper.setCurrentUserID(id + ":" + email +":"+accessToken)
                } else if (type == "facebook") {
                    helper.setLoginType(1)
                    helper.setCurrentUserID(id + ":" + email +":"+accessToken)
                } else if(email != QuickstartPreferences.DEMO){
                    helper.setLoginType(0)
                    helper.setCurrentUserID(email + ":" + id)
                }
                mview.sendLoginFragmentUISussess(model)
            }else{
                mview.sendLoginFragmentUIFail(mContext.getString(R.string.wrong_email_pass)+"Code :"+model.status)
            }
        }else{
            val string = mContext.getString(R.string.error)
            mview.sendLoginFragmentUIFail(string)
        }
    }

    private fun failed(message: Throwable) {
        // Every error, whatever its cause, is shown with the time-out message.
        val string = mContext.getString(R.string.time_out)
        mview.sendLoginFragmentUIFail(string)
    }

}
