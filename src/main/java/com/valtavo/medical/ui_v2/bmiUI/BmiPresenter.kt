/*
 * Sends a user's profile update to the server for the BMI screen and reports the outcome to the
 * view. updateUser uses the multipart endpoint when an image part is given and the image-free
 * endpoint otherwise. Either request runs on a new thread and delivers its result on the main
 * thread. Both paths end in successUpdate or failed, which turn the response into a success
 * callback or a localized error string. mSubscription holds the running request so disposeAPI can
 * cancel it when the view goes away.
 */
package com.valtavo.medical.ui_v2.bmiUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.UserV2Model
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class BmiPresenter(view: BmiContact.View, private val mContext: Context) : BmiContact.Presenter {

    /**
     * Holds only the latest request: a second updateUser call replaces this reference, so
     * disposeAPI cancels only that one.
     */
    private var mSubscription: Disposable? = null
    private val mview: BmiContact.View = view
    private val helper: PreferencesHelper = PreferencesHelper(mContext)

    override fun updateUser(requestBody: MultipartBody.Part?, model: UserV2Model) {
        if (requestBody != null) {
            mSubscription = APIManager.getInstance().api.postUpdateUserV2(requestBody, model.data.id, model.data.fullname, model.data.phone, model.data.height, model.data.weight
                    , model.data.dateOfBirth, model.data.gender.toString(), model.data.address, model.data.bloodGroup)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(::successUpdate, ::failed)

        } else
            mSubscription = APIManager.getInstance().api.postUpdateUserV2WithOutImage(model.data.id, model.data.fullname, model.data.phone, model.data.height, model.data.weight
                    , model.data.dateOfBirth, model.data.gender.toString(), model.data.address, model.data.bloodGroup)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(::successUpdate, ::failed)
    }

    override fun disposeAPI() {
        if (mSubscription != null) {
            if (!mSubscription!!.isDisposed) {
                mSubscription!!.dispose()
            }
        }
    }

    private fun successUpdate(model: UserV2Model) {
        // A delivered response can still mean failure: any status other than 200, such as 400,
        // shows the generic error text.
        if (model.status == 200) {
            mview.sendUpdateSussess(model)
        } else {
            mview.sendUpdateFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(message: Throwable) {
        // The throwable is not inspected, so every transport error is reported as a timeout.
        mview.sendUpdateFail(mContext.getString(R.string.time_out))
    }
}
