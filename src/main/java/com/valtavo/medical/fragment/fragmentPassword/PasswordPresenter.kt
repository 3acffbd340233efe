/*
 * Posts an email and password through the shared API client and turns the outcome into exactly one
 * view callback. The call runs on a new thread and is observed on the main thread, and its
 * Disposable is kept in mSubscription so disposeAPI can cancel it.
 */
package com.valtavo.medical.fragment.fragmentPassword

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PasswordPresenter(private var mview: PasswordContact.View, private val mContext: Context) : PasswordContact.Presenter {
    private var mSubscription: Disposable? = null

    private var helper: PreferencesHelper = PreferencesHelper(mContext)

    override fun postPassword(email: String, password: String) {
        mSubscription = APIManager.getInstance().getApi()
                .postPassword("https://api-crm.clinic.example/api/v1_1/register", email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({ t -> successPassword(t) }, { t -> this.failed(t) })
    }

    override fun disposeAPI() {
        // Does nothing when no request has started or it is already disposed.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    private fun successPassword(model: StatusModel?) {
        if (model != null) {
            // Only status 200 counts as success; any other status, say 400, is reported with the
            // exist_email message.
            if (model.status == 200) {
                mview.sendPasswordUISussess(model)
            } else {
                mview.sendPasswordUIFail(mContext.getString(R.string.exist_email))
            }
        } else {
            mview.sendPasswordUIFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(message: Throwable) {
        // Every error, whatever its cause, is shown as the time_out message, and the Throwable
        // itself is not read.
        mview.sendPasswordUIFail(mContext.getString(R.string.time_out))
    }
}
