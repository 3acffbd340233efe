/*
 * Sends a registration request on a new background thread and delivers the result to the view on
 * the Android main thread. loadRegister keeps the subscription so that disposeAPI can cancel a
 * pending request. A response with status 200 goes to sendUISussess. Any other status sends the
 * model's errMsg to sendUIFail.
 */
package com.valtavo.medical.ui.registerUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.UserResponseModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RegisterUserPresenter(
    view: RegisterUserContact.View,
    context: Context
) : RegisterUserContact.Presenter {
    private var mSubscription: Disposable? = null
    private var mContext: Context = context
    private var mview: RegisterUserContact.View = view

    override fun loadRegister(name: String, email: String, password: String, phone: String, birthday: String) {
        val myObservable = APIManager.getInstance().api
            .postRegisterUser(name, email, password, phone, birthday ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        // Each call overwrites mSubscription, so disposeAPI can cancel only the most recent
        // request.
        mSubscription = myObservable.subscribe(
            { result -> success(result) },

            { error -> failed(error) }
        )
    }


    override fun disposeAPI() {
        if (mSubscription != null && mSubscription!!.isDisposed == false)
            mSubscription!!.dispose()
    }


    fun success(model: UserResponseModel?) {
        if (model != null) {
            if (model.status == 200)
                mview.sendUISussess(model)
            else
                mview.sendUIFail(model.errMsg)

        }
        else {
            // A null body is reported with the generic error string, not a server message.
            mview.sendUIFail(mContext.getString(R.string.error))

        }


    }


    private fun failed(error: Throwable) {
        // Every stream error, whatever its type, is shown as the time_out message.
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }


}
