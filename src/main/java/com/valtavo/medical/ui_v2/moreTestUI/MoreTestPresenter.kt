/*
 * Sends the add-test-history request for the activity and turns each response into exactly one
 * view callback. The call runs on a new thread and its result is delivered on the main thread. A
 * status of 200 counts as success, any other status is reported as a wrong-birthday message, and a
 * thrown error as a time-out message. The subscription is kept so disposeAPI can cancel a pending
 * call.
 */
package com.valtavo.medical.ui_v2.moreTestUI

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MoreTestPresenter(private val mview: MoreTestContact.View, private val mContext: Context) : MoreTestContact.Presenter {
    private val helper = PreferencesHelperV2(mContext)
    /**
     * Holds the subscription from the latest loadMoreTest call, which is what disposeAPI checks
     * and disposes.
     */
    private var mSubscription: Disposable? = null
    override fun loadMoreTest(customerId: String, testRequestIdStr: String, dateOfBirth: String, note: String) {
        mSubscription = APIManager.instance.getApi().postAddTestHistoryV2(customerId, testRequestIdStr, dateOfBirth, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({ result -> success(result) }) { error -> failed(error) }
    }

    override fun disposeAPI() {
        if (mSubscription != null && !mSubscription!!.isDisposed){
            mSubscription!!.dispose()
        }
    }

    private fun success(model: AddRemoveTestHistoryModel){
        // A response can arrive without error and still fail. Any status other than 200 is shown
        // to the user as a wrong birth date.
        if (model.status == 200){
            mview.sendSussess(model)
        } else {
            mview.sendFail(mContext.getString(R.string.wrong_birthday))
        }
    }

    /**
     * Every error maps to the same time-out text, whatever its type, and the Throwable itself is
     * not shown.
     */
    private fun failed(message: Throwable){
        mview.sendFail(mContext.getString(R.string.time_out))
    }


}
