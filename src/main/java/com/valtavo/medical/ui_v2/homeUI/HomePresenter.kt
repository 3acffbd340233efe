/*
 * Runs the home screen's server requests through APIManager's API and reports each result to the
 * view. Every load method runs its request on a new thread, delivers results on the Android main
 * thread, and stores its Disposable in one shared field. A response with status 200 goes to the
 * matching success callback, any other status gives the R.string.error text, and a stream error
 * gives R.string.time_out. The token update is the exception: it reports only true or false.
 */
package com.valtavo.medical.ui_v2.homeUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomePresenter(view: HomeContact.View, context: Context) : HomeContact.Presenter {
    private val mview: HomeContact.View = view
    private val mContext: Context = context
    private val helper = PreferencesHelperV2(context)
    /**
     * Every load call overwrites this field, so it holds only the latest subscription. Earlier
     * requests still running can no longer be reached by disposeAPI.
     */
    private var mSubscription: Disposable? = null

    override fun loadRemove(customerId: String, ids: String) {
        // subscribeOn affects the upstream call wherever it sits in the chain. The request
        // therefore runs on a new thread, while observeOn still delivers results on the main
        // thread for the view.
        val observable = APIManager.getInstance().api.postRemoveTestHistoryV2(customerId,ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({
            successRemove(it)
        }, {
            // Any Throwable ends here, not only timeouts, and the view always receives the
            // time_out text.
            mview.sendRemoveFail(mContext.getString(R.string.time_out))
        })
    }

    override fun loadUpdateFCMToken(customerId: String, deviceId: String, token: String, email: String) {
        val observable = APIManager.getInstance().api.postUpdateFCMToken(customerId, deviceId, token, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({
            successToken(it)
        }, {
            failedToken(it)
        })
    }

    override fun loadEdit(customerId: String, testRequestIdStr: String, note: String, isCurrentUserTest : Boolean) {
        val observable = APIManager.getInstance().api.postEditTestHistoryV2(customerId, testRequestIdStr, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({
            // isCurrentUserTest is captured by the lambda and handed back with the response, so
            // the view knows which list to update.
            successEdit(it, isCurrentUserTest)
        }, {
            mview.sendEditFail(mContext.getString(R.string.time_out))
        })
    }


    override fun loadTestRequesteds(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String) {
        val observable = APIManager.getInstance().api.postGetTestRequestedV2(customerId, testRequestedId, testRequestIdStr, cusPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        // Errors go to failed, which is shared with loadWesTestRequesteds.
        mSubscription = observable.subscribe({ success(it) }, {
            failed(it)
        })
    }

    override fun loadWesTestRequesteds(customerId: String, testRequestedId: String, testRequestIdStr: String, cusPassword: String) {
        val observable = APIManager.getInstance().api.postGetTestRequestedWesV2(customerId, testRequestedId, testRequestIdStr, cusPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
        mSubscription = observable.subscribe({ successWes(it) }, {
            failed(it)
        })
    }

    override fun disposeAPI() {
        // The field is null until the first load call, and an already disposed subscription is
        // skipped.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    private fun successRemove(model : AddRemoveTestHistoryModel) {
        // The HTTP call can succeed while the body reports failure. For example, status 500 in the
        // body leads to sendRemoveFail with R.string.error rather than R.string.time_out.
        if (model!!.status == 200) {
            mview.sendRemoveSussess(model)
        } else {
            mview.sendRemoveFail(mContext.getString(R.string.error))
        }
    }

    private fun successEdit(model : AddRemoveTestHistoryModel, isCurrentUserTest : Boolean) {
        if (model!!.status == 200) {
            mview.sendEditSussess(model, isCurrentUserTest)
        } else {
            mview.sendEditFail(mContext.getString(R.string.error))
        }
    }

    private fun success(model : TestRequestedModel) {
        if (model!!.status == 200) {
            mview.sendTestRequestedSussess(model)
        } else {
            mview.sendTestRequestedFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Same status-200 rule as success, but it delivers a HomeModel to the Wes callback.
     */
    private fun successWes(model : HomeModel) {
        if (model!!.status == 200) {
            mview.sendWesTestRequestedSussess(model)
        } else {
            // The Wes request reports failure through the same callback as the plain request, so
            // the view cannot tell which of the two failed.
            mview.sendTestRequestedFail(mContext.getString(R.string.error))
        }
    }

    /**
     * The Throwable is ignored, and the view gets only the generic time_out text.
     */
    private fun failed(message: Throwable) {
        mview.sendTestRequestedFail(mContext.getString(R.string.time_out))
    }

    private fun successToken(model: StatusModel) {
        if (model!!.status == 200) {
            mview.sendTokenStatus(true)
        } else {
            mview.sendTokenStatus(false)
        }
    }

    /**
     * Any stream error counts as an unsuccessful token update, just like a non-200 status.
     */
    private fun failedToken(message: Throwable) {
        mview.sendTokenStatus(false)
    }
}
