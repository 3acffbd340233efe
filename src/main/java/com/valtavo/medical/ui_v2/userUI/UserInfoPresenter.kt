/*
 * Sends a user's profile fields to the server, with or without an image part, and reports the
 * outcome to the view. updateUser picks the request by whether requestBody is null. It runs the
 * request on a new thread, delivers the result on the main thread, and keeps the subscription so
 * disposeAPI can cancel it. A reply with status 200 goes to sendUpdateSussess. Other statuses and
 * any error go to sendUpdateFail with a string resource message.
 */
package com.valtavo.medical.ui_v2.userUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.UserV2Model

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class UserInfoPresenter(
    private var mview: UserInfoContact.View,
    private var mContext: Context
) : UserInfoContact.Presenter {
    private var helper: PreferencesHelper = PreferencesHelper(mContext)
    /**
     * Holds only the latest request; a second updateUser call overwrites it, so disposeAPI cancels
     * just that one.
     */
    private var mSubscription: Disposable? = null

    override fun updateUser(
        requestBody: MultipartBody.Part?,
        model: UserV2Model
    ) {
        // A null part selects the endpoint without an image; the other fields are sent the same
        // way in both branches.
        if (requestBody != null) {
            val observable =
                APIManager.instance.api.postUpdateUserV2(
                    image = requestBody,
                    id_user = model.data.id,
                    fullname = model.data.fullname,
                    phone = model.data.phone,
                    height = model.data.height,
                    weight = model.data.weight,
                    date_of_birth = model.data.dateOfBirth,
                    gender = model.data.gender.toString(),
                    address = model.data.address,
                    name_of_blood = model.data.bloodGroup
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())

            mSubscription = observable.subscribe(
                    { success -> successUpdate(success) },
                    { failed -> failed(failed) }
                )
        } else {
            val observable =
                APIManager.instance.api.postUpdateUserV2WithOutImage(
                    id_user = model.data.id,
                    fullname = model.data.fullname,
                    phone = model.data.phone,
                    height = model.data.height,
                    weight = model.data.weight,
                    date_of_birth = model.data.dateOfBirth,
                    gender = model.data.gender.toString(),
                    address = model.data.address,
                    name_of_blood = model.data.bloodGroup
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
            mSubscription = observable.subscribe(
                    { success -> successUpdate(success) },
                    { failed -> failed(failed) }
                )
        }
    }

    override fun disposeAPI() {
        // The guard skips a subscription that was never created or is already disposed, so calling
        // this before any update does nothing.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    //region Private method

    private fun successUpdate(userModel: UserV2Model) {
        // A reply that arrives without error but with any status other than 200 is still reported
        // as a failure, using the generic error string.
        if (userModel.status ==200) {
            mview.sendUpdateSussess(userModel)
        } else {
            mview.sendUpdateFail(mContext.getString(R.string.error))
        }
    }

    private fun failed(
        message: Throwable
    ) {
        // Every error reaches the view as the time-out string; the throwable's type and message
        // are not passed on.
        mview.sendUpdateFail(mContext.getString(R.string.time_out))
    }
}
