/*
 * Sends a report download request, carrying the request id and password, through the shared API
 * client. The request runs on a new thread and its result comes back on the main thread.
 * downloadPDF starts the request and keeps its subscription, and success or failed turns the
 * outcome into a view callback. disposeAPI cancels the request and can only be called after
 * downloadPDF has run at least once, because the lateinit subscription is unset before then.
 */
package com.valtavo.medical.fragment.fragmentAccount

import android.content.Context
import com.valtavo.medical.R
import com.valtavo.medical.api.APIManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class AccountPresenter(    view: AccountContact.View,
                           context: Context
) : AccountContact.Presenter {
    private val URL = "http://reports.example/mobile-download-report"
    private lateinit var mSubscription: Disposable
    private var mview: AccountContact.View = view
    private var mContext: Context = context

    override fun downloadPDF(testRequestIdStr: String, cusPassword: String) {
        val mObservable: Observable<ResponseBody?> = APIManager.getInstance().getApi().postDownload(URL,testRequestIdStr,cusPassword
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
        // Each call replaces the stored handle, so disposeAPI cancels only the most recent
        // download.
        mSubscription = mObservable.subscribe(
                                Consumer {model: ResponseBody? -> success(model) },
                                Consumer { error: Throwable -> failed(error) })
    }
    override fun disposeAPI() {
        if (!mSubscription.isDisposed) {
            mSubscription.dispose()
        }
    }
    /**
     * A response with a null body reaches the view as the generic error string, not as the timeout
     * message.
     */
    fun success(model: ResponseBody?) {
        if (model != null){
            mview.sendUISussess(model)

        }else{
            mview.sendUIFail(mContext.getString(R.string.error))
        }
    }

    /**
     * Every error, whatever its type, is shown as the timeout message; the throwable itself is
     * never inspected.
     */
    private fun failed(message: Throwable) {
        mview.sendUIFail(mContext.getString(R.string.time_out))
    }

}
