/*
 * Sends a customer profile edit to the API through an RxJava observable and reports the result to
 * the settings view. loadEdit runs the request on a new thread, delivers the result on the main
 * thread and keeps the subscription so that disposeAPI can cancel it. Only a response with status
 * 200 reaches sendUISussess. A non-200 response, a null model or a stream error each end in
 * sendUIFail with a message.
 */
package com.valtavo.medical.fragment.fragmnetSetting

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.UserResponseModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingPresener(view: SettingContact.View, context: Context)
    : SettingContact.Presenter {

    private val mContext: Context = context
    private val mview: SettingContact.View = view

    private var mSubscription: Disposable? = null

    override fun loadEdit(id: String, cusName: String, cusAddress: String, cusPhone: String, cusEmail: String) {
        val observable = APIManager.getInstance().getApi().putEdit(
            id, cusName, cusAddress,
            cusPhone, cusEmail
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())

        // The Disposable is kept so that disposeAPI can stop delivery to the view. A second
        // loadEdit overwrites it, so only the latest request can then be cancelled.
        mSubscription = observable.subscribe({ success(it) }, { failed(it) })
    }

    override fun disposeAPI() {
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    fun success(model: UserResponseModel?) {
        if (model != null) {
            if (model.status == 200) {
                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(message: Throwable) {
        // Every error ends here with the same timeout text, whatever the throwable.
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
