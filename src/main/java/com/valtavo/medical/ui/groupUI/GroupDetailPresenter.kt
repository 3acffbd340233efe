/*
 * Fetches a group's detail from the API on a background thread and delivers the result to a
 * GroupDetailContact.View on the main thread. loadGroup starts the request and stores its
 * Disposable. success and failed turn the response or error into sendUISussess or sendUIFail
 * calls.
 */
package com.valtavo.medical.ui.groupUI

import android.content.Context

import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.DetailGroupModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GroupDetailPresenter : GroupDetailContact.Presenter {


    /**
     * This is set only by loadGroup, and a repeat call overwrites it, so disposeAPI can cancel
     * only the latest request. Because it is lateinit, disposeAPI must come after loadGroup.
     */
    private lateinit var mSubscription: Disposable

    private var mview: GroupDetailContact.View

    private var mContext: Context

    constructor(view: GroupDetailContact.View, context: Context) {
        this.mview = view
        this.mContext = context
    }


    override fun loadGroup(group_id: String, customer_id: String) {

        mSubscription = APIManager.instance.getApi().getDetailGroupV2(group_id,customer_id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                this@GroupDetailPresenter.success(it)
            }, {
                this@GroupDetailPresenter.failed(it)
            })

    }

    override fun disposeAPI() {
        if (!mSubscription.isDisposed) {
            mSubscription.dispose()
        }
    }

    fun success(model: DetailGroupModel?) {
        if (model != null) {

            // Only status 200 counts as success, and any other status passes the server's errMsg
            // to the view.
            if (model.status == 200) {


                mview.sendUISussess(model)
            } else {
                mview.sendUIFail(model.errMsg)
            }
        } else {
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Every error, whatever its type, is shown with the time_out string, because the Throwable is
     * never inspected.
     */
    private fun failed(message: Throwable) {
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }
}
