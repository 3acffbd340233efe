/*
 * Requests an OTP email through APIManager on a new thread and receives the result on the main
 * thread, mapping it to one view callback. A null body or any status other than 200 becomes a
 * failure message, and any error becomes a time-out message. The subscription is kept so
 * disposeAPI can cancel a pending request.
 */
package com.valtavo.medical.fragment.fragmentEmail

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.StatusModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EmailPresenter(view:EmailContact.View,context: Context):EmailContact.Presenter{

    private val mview=view
    private val mContext=context
    /**
     * Holds the most recent request so disposeAPI can cancel it.
     */
    private var mSubscription:Disposable?=null
    private val helper:PreferencesHelper= PreferencesHelper(context)

    override fun loadEmail(email: String) {
        mSubscription = APIManager.getInstance().api.getOTP("https://api-crm.example/api/v1_1/email-otp",email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                successEmail(it)
            }, {
                failed(it)
            })
    }

    override fun disposeAPI() {
        // Null means no request was ever made, and a request that is already disposed is left
        // alone.
        if (mSubscription!=null){
            if (!mSubscription!!.isDisposed){
                mSubscription!!.dispose()
            }
        }
    }

    private fun successEmail(model: StatusModel?){
        if (model==null){
            mview.sendEmailUIFail(mContext.getString(R.string.error))
        }else{
            // Only exactly 200 counts as success; a body with status 404, for instance, shows the
            // exist_email message.
            if (model.status!=200){
                mview.sendEmailUIFail(mContext.getString(R.string.exist_email))
            }else{
                mview.sendEmailUISussess(model)
            }
        }

    }

    private fun failed(t:Throwable){
        // Every error, whatever its cause, shows the time_out text; the throwable itself is not
        // inspected.
        mview.sendEmailUIFail(mContext.getString(R.string.time_out))
    }
}
