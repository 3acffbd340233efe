/*
 * Shows a scrollable list of suggested schedule reminders for the user passed in the launching
 * intent, fetching it through the presenter. onCreate sizes the header image and calls
 * loadSchedule, which starts the request; the presenter answers through the View callbacks. The
 * first list with data builds the adapter and scroll effects in initial, and later lists only
 * replace the adapter data. Tapping a bell opens a dialog whose action asks the presenter to
 * change that reminder's notification status, and a successful change reloads the whole list.
 */
package com.valtavo.medical.ui_v2.remindAllUI

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.RemindAdapter
import com.valtavo.medical.dialog.DisableNofityDialog
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.valtavo.medical.views.SfTextView
import com.google.gson.Gson

class RemindAllActivity : BaseActivity(), RemindAllContact.View {

    /**
     * Created in onCreate with this activity as both view and context; every network request on
     * this screen goes through it.
     */
    var presenter: RemindAllContact.Presenter? = null
    private var userV2Model: UserV2Model? = null
    private var preferencesHelperV2: PreferencesHelperV2? = null
    private var remindAdapter: RemindAdapter? = null
    /**
     * Latest list from the presenter; null until the first successful response and overwritten on
     * each one, even with null.
     */
    private var suggestionSchedules: ArrayList<SuggestionSchedulesModel.Data>? = null
    private var testRequestedModel: TestRequestedModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_all)
        presenter = RemindAllPresenter(this, this)
        preferencesHelperV2 = PreferencesHelperV2(this)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        // Parsed only when preferences hold a stored JSON string, so the field stays null
        // otherwise.
        if (preferencesHelperV2?.testRequestedModel != null) {
            val gson = Gson()
            testRequestedModel = gson.fromJson(preferencesHelperV2?.testRequestedModel, TestRequestedModel::class.java)
        }
        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // The header height follows the screen width at a 1.7 ratio, e.g. 1080 px wide gives 1080
        // / 1.7 = 635.29, truncated to 635 px.
        val parallaxLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width / 1.7).toInt())
        val mImageView = findViewById<ImageView>(R.id.bg_report_status)
        mImageView.layoutParams = parallaxLayoutParams
        loadSchedule()

    }

    private fun loadSchedule() {
        // Runs again after every successful status change, so this listener is reassigned on each
        // reload.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        if (userV2Model != null) {
            // stored as "testRequestedId:testRequestIdStr:cusPassword"
            val str = preferencesHelperV2?.currentUserTest!!.split(":")
            presenter?.loadScheduleList(userV2Model!!.data.id, str[0], str[1], str[2])
            findViewById<ProgressBar>(R.id.progressBar12).setVisibility(View.VISIBLE)
        } else {
            // Without a user model no request is made and the screen closes.
            finish()
        }
    }

    /**
     * Runs only while remindAdapter is null; if the list is also null the adapter is not created,
     * so the next successful response runs this method again.
     */
    private fun initial() {
        val relativeLayout = findViewById<RelativeLayout>(R.id.layout_title)
        relativeLayout.visibility = View.VISIBLE

        if (suggestionSchedules != null) {
            remindAdapter = RemindAdapter(this)
            remindAdapter?.setData(suggestionSchedules!!)
            findViewById<RecyclerView>(R.id.rv_service).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_service).adapter = remindAdapter

        }
        findViewById<RecyclerView>(R.id.rv_service).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each ratio is the scroll offset divided by a dimension, capped at 1. E.g. an
                // offset of half of _200sdp gives offsetAlpha 0.5, so the title and top bar are
                // half transparent and the title moves up by half its height; the image fades over
                // the longer _430sdp distance.
                val imageOffsetAlpha = Math.min(1f, recyclerView.computeVerticalScrollOffset() / resources.getDimension(R.dimen._430sdp))
                val offsetAlpha = Math.min(1f, recyclerView.computeVerticalScrollOffset() / resources.getDimension(R.dimen._200sdp))
                findViewById<RelativeLayout>(R.id.layout_title).alpha = 1f - offsetAlpha
                findViewById<RelativeLayout>(R.id.layout_top).alpha = 1f - offsetAlpha
                findViewById<ImageView>(R.id.bg_report_status).alpha = 1f - imageOffsetAlpha
                // A zero duration makes the translation take effect at once on every scroll event.
                findViewById<RelativeLayout>(R.id.layout_title).animate().setInterpolator(BounceInterpolator()).translationY(-(findViewById<RelativeLayout>(R.id.layout_title).height * offsetAlpha)).setDuration(0)
            }
        })
        // Safe call: with no adapter created, no bell listener is attached.
        remindAdapter?.setOnItemClickListener(object : RemindAdapter.OnItemClickListener {
            override fun onBellClick(actionid: Int, name: String?, date: String?, isMute: Int) {
                // The dialog opens only with a name and a date; its action checks connectivity
                // before asking the presenter, and shows a message instead when offline.
                if (name != null && date != null) {
                    DisableNofityDialog(this@RemindAllActivity, name, date, isMute) {
                        if (Functions.checkInternet(this@RemindAllActivity)) {
                            presenter?.loadNotifyStatus(actionid)
                            firebaseTrackSelectContent(Globals.BUTTON_BELL_CLICK, "Button Bell")
                        }else{
                            Functions.showMessage(this@RemindAllActivity,getString(R.string.no_internet))
                        }
                    }
                }

            }

        })
    }


    override fun sendScheduleListSuccess(model: SuggestionSchedulesModel) {
        this.suggestionSchedules = model.data
        findViewById<ProgressBar>(R.id.progressBar12).setVisibility(View.GONE)
        if (remindAdapter == null) {
            initial()
        } else {
            // A response whose data is null leaves the rows already shown.
            if (suggestionSchedules != null) {
                remindAdapter?.setData(suggestionSchedules!!)
                remindAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * The error text stays visible even if a later request succeeds, since no callback hides it.
     */
    override fun sendFail(erroMessage: String) {
        findViewById<ProgressBar>(R.id.progressBar12).visibility = View.GONE
        findViewById<SfTextView>(R.id.tv_error).text = erroMessage
        findViewById<SfTextView>(R.id.tv_error).visibility = View.VISIBLE
    }

    override fun sendReminđDetailSuccess(model: SuggestionRemindDetailModel) {

    }

    /**
     * Reloads the full list so the bell state reflects the new status.
     */
    override fun sendStatusSuccess(model: StatusModel.Mute) {
        loadSchedule()

    }

    /**
     * A failed status change leaves the screen unchanged.
     */
    override fun sendStatusFail(erroMessage: String) {
    }

}
