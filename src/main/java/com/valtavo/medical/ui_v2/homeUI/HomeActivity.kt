/*
 * Runs the home screen: a three-page pager (settings, report, account) with a nav row, plus a
 * sliding panel that lists the user's test histories. The screen starts from a parcelled user
 * model and closes at once if that model has no data. The test being viewed is kept in preferences
 * as an "id:str:year" string plus a report type. Picking a test asks the presenter to load it, and
 * the presenter's success or fail callback stores the result and rebuilds the pager, whose middle
 * page picks its fragment from that state. Remove and edit dialogs and the MoreTestActivity result
 * replace the history list and re-bind the panel, and the FCM token is sent on each start until
 * the presenter reports success.
 */
package com.valtavo.medical.ui_v2.homeUI

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.FamilyAdapter
import com.valtavo.medical.dialog.DeleteTestDialog
import com.valtavo.medical.dialog.EditTestDialog
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.TestHistoryModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.accountfragment.NavAccountFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.blankFragment.BlankFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportStatusFragment.NavReportStatusFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.NavReportFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.settingfragment.NavSettingFragment
import com.valtavo.medical.ui_v2.homeUI.fragment.wesReportfragment.WesFragment
import com.valtavo.medical.ui_v2.moreTestUI.MoreTestActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.android.synthetic.main.activity_home_v2.*
import java.util.ArrayList

class HomeActivity : BaseActivity(), HomeContact.View {

    /**
     * Recreated on every setupViewPager call, so the pager asks for fresh fragments and the middle
     * page reflects the latest loaded state.
     */
    private var viewPagerAdater: MyPagerAdapter? = null
    /**
     * Page count returned by the adapter; the nav buttons and the page-change listener handle only
     * the indices 0 to 2.
     */
    private var NUM_ITEMS = 3
    /**
     * Created in initial(); receives the load, remove, edit and token requests and answers through
     * the HomeContact.View overrides below.
     */
    internal var presenter: HomeContact.Presenter? = null
    /**
     * Taken from the launching intent; its data.testHistories list is swapped out by reloadFamily
     * and by the remove and edit callbacks.
     */
    internal var userV2Model: UserV2Model? = null
    /**
     * Set by sendTestRequestedSussess, which also clears homeWesModel; sendWesTestRequestedSussess
     * does the reverse, so after a successful load only the model matching the loaded type is
     * non-null.
     */
    private var testRequestedModel: TestRequestedModel? = null
    private var homeWesModel: HomeModel? = null
    /**
     * Holds the persisted selection (currentUserTest, currentTypeReport), the saved model JSON and
     * the FCM-token-done flag.
     */
    private var preferencesHelperV2: PreferencesHelperV2? = null
    private var familyAdapter: FamilyAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_v2)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        // Every later step dereferences userV2Model.data with !!, so the activity finishes here
        // rather than reaching initial() without it.
        if (userV2Model?.data == null) {
            finish()
        } else {
            initial()
        }
    }

    /**
     * Reapplies the nav and panel labels from string resources, so they follow whatever locale the
     * resources now resolve to; it changes no pager or panel state.
     */
    fun reloadLang() {
        nav_setting.text = getString(R.string.settings)
        nav_report.text = getString(R.string.report)
        nav_account.text = getString(R.string.account)
        lb_relative_member.text = getString(R.string.other_family_member)
        btn_more_test.text = getString(R.string.more)
    }


    private fun initial() {
        // Order matters: presenter and preferences must exist before setDataFamily and
        // loadCurrentUserTest use them.
        presenter = HomePresenter(this, this)
        preferencesHelperV2 = PreferencesHelperV2(this)
        setDataFamily()
        // A tap on the faded area outside the panel collapses it.
        sliding.setFadeOnClickListener(View.OnClickListener {
            sliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        })
        if (Functions.checkInternet(this)) {
            //fp2000xxxxx
            if (preferencesHelperV2?.currentUserTest != null && preferencesHelperV2?.currentUserTest!!.contains("FP2000XXXXX")) {
                // A stored selection containing this marker is dropped, so the block below picks a
                // fresh default from the history list.
                preferencesHelperV2?.currentUserTest = null;
            }
            if (preferencesHelperV2?.currentUserTest == null){
                // With no stored selection the first history entry becomes the default, in the
                // same "id:str:year" shape that loadCurrentUserTest splits; e.g. testRequestedId
                // 12 and testRequestIdStr "AB1" give "12:AB1:" followed by the year from
                // Functions.getYear.
                if (userV2Model?.data!!.testHistories.size > 0) {
                    preferencesHelperV2?.currentTypeReport =
                        userV2Model?.data!!.testHistories.get(0).reportType
                    //need id ,test requested is , cusid and year
                    preferencesHelperV2?.currentUserTest =
                        userV2Model?.data!!.testHistories.get(
                            0
                        ).testRequestedId.toString() + ":" + userV2Model?.data!!.testHistories.get(
                            0
                        ).testRequestIdStr + ":" + Functions.getYear(userV2Model?.data!!.testHistories.get(
                            0
                        ).dateOfBirth)

                } else {
                    preferencesHelperV2?.currentUserTest = ""
                }
            }
            loadCurrentUserTest()

        } else {
            // On this path the pager is not built; only the no-connection message appears.
            Functions.showMessage(this, getString(R.string.no_internet));
        }
        // The token upload is retried on every start until sendTokenStatus stores the done flag.
        if (!preferencesHelperV2!!.isDoneFCMtoken) {
            loadUpdateToken()
        }
    }

    /**
     * Precondition: currentUserTest is non-null, which initial ensures before calling. A value
     * with three parts starts the load and shows the progress bar, and the pager is later built by
     * the success or fail callback. Example: "12:AB1:1990" splits into ["12","AB1","1990"], which
     * with a non-"wes" type becomes loadTestRequesteds(userId, "12", "AB1", "1990"). A value with
     * fewer parts skips the request and builds the pager on the report page at once.
     */
    private fun loadCurrentUserTest() {
        var dataString = preferencesHelperV2!!.currentUserTest!!.split(":")
        if (dataString.size > 2) {
            // The stored report type, not anything in the split string, picks the presenter call.
            if (preferencesHelperV2?.currentTypeReport == "wes") {
                presenter?.loadWesTestRequesteds(
                    userV2Model?.data!!.id,
                    dataString[0],
                    dataString[1],
                    dataString[2]
                )
            } else {
                presenter?.loadTestRequesteds(
                    userV2Model?.data!!.id,
                    dataString[0],
                    dataString[1],
                    dataString[2]
                )
            }
            progressBar6.visibility = View.VISIBLE
        } else {
            setupViewPager(1)
        }
    }

    /**
     * Creates the notification channel first on Android O and later, then fetches the FCM token
     * asynchronously; creating a channel with an id that already exists does not add a second one.
     */
    private fun loadUpdateToken() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.app_name)
            val notificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // Read before the async call and captured by the listener, so it is sent together with the
        // token.
        val deviceid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed fetch is only logged; the done flag stays unset, so the next start
                // tries again.
                Log.w("TAILOG", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            val token = task.result
            if (token != null) {
                // A null or blank token is not sent, though the log line below still runs.
                if (token.trim().isNotEmpty()) {
                    presenter?.loadUpdateFCMToken(
                        userV2Model?.data!!.id,
                        deviceid,
                        token,
                        userV2Model?.data!!.email
                    )
                }
            }
            Log.d("TAILOG", "FCM registration token fetched")
        })
    }

    /**
     * Opens the panel to its anchor point; with isFirst it also fires the more-test button, whose
     * listener from setDataFamily starts MoreTestActivity, so setDataFamily must already have run.
     */
    fun addReport(isFirst: Boolean) {
        sliding.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
        firebaseTrackSelectContent(Globals.BUTTON_PLUS_CLICK, "Button +")
        if (isFirst) {
            btn_more_test.performClick()
        }
    }

    /**
     * Every caller in this file passes 1, the report page. A new adapter makes getItem run again,
     * so the middle page is chosen from the current models and preferences.
     */
    fun setupViewPager(focusPage: Int) {
        viewPagerAdater = MyPagerAdapter(supportFragmentManager)
        vpPager.adapter = viewPagerAdater
        // Clearing first keeps repeated calls from stacking duplicate listeners.
        vpPager.clearOnPageChangeListeners()
        vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixel: Int
            ) {
            }

            // Keeps the nav-row selection in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        menuSelector(R.id.nav_setting)
                    }
                    1 -> {
                        menuSelector(R.id.nav_report)
                    }
                    2 -> {
                        menuSelector(R.id.nav_account)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The listener is registered before this line, so a page change made here can also update
        // the nav row.
        vpPager.currentItem = focusPage
        nav_setting.setOnClickListener {
            vpPager.currentItem = 0
        }
        nav_report.setOnClickListener {
            vpPager.currentItem = 1
        }
        nav_account.setOnClickListener {
            vpPager.currentItem = 2
        }
    }

    /**
     * Marks exactly one of the three nav buttons as selected; any other id leaves the selection as
     * it is. Analytics go out only once a testRequestedModel is loaded, labelled with the button's
     * current text.
     */
    fun menuSelector(ids: Int) {
        if (testRequestedModel != null) {
            var nameButton: String = findViewById<Button>(ids).text.toString()
            firebaseTrackSelectContent(Globals.BUTTON_MENU_CLICK, "Button $nameButton")
        }

        when (ids) {
            R.id.nav_setting -> {
                nav_setting.isSelected = true
                nav_report.isSelected = false
                nav_account.isSelected = false
            }
            R.id.nav_report -> {
                nav_setting.isSelected = false
                nav_report.isSelected = true
                nav_account.isSelected = false
            }
            R.id.nav_account -> {
                nav_setting.isSelected = false
                nav_report.isSelected = false
                nav_account.isSelected = true
            }
        }
    }

    /**
     * Rebuilds the panel from userV2Model.data.testHistories; it is called again whenever that
     * list is replaced. The old adapter and rows are cleared first so the new list does not mix
     * with the previous one, and the button listeners are reinstalled each time.
     */
    private fun setDataFamily() {
        familyAdapter = null
        rv_family.adapter = null
        rv_family.removeAllViews()
        btn_more_test.setOnClickListener {
            firebaseTrackSelectContent(
                Globals.BUTTON_PLUS_MORE_CLICK,
                "Button + " + getString(R.string.more)
            )
            val intent = Intent(this@HomeActivity, MoreTestActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
            // Request code 100 is the one onActivityResult checks for the returned history list.
            startActivityForResult(intent, 100)
        }
        // For the demo account the add-test button is hidden, so addReport's performClick has no
        // visible button to act on.
        if (userV2Model!!.data.email == QuickstartPreferences.DEMO) {
            btn_more_test.visibility = View.GONE
        }
        familyAdapter = FamilyAdapter(this, userV2Model!!.data.testHistories)
        if (userV2Model!!.data.testHistories.size > 0) {
            lb_number_relative_member.visibility = View.VISIBLE
            // Shows the entry count in brackets, e.g. three histories give "(3)".
            lb_number_relative_member.text = "(" + userV2Model!!.data.testHistories.size + ")"
        } else {
            lb_number_relative_member.visibility = View.GONE
        }
        btn_service_more_famaily.setOnClickListener {
            firebaseTrackSelectContent(
                Globals.BUTTON_REGISTER_FAMILY_POP_UP_CLICK,
                "Button + " + getString(R.string.register_for_family) + " Popup"
            )
            val intent = Intent(this@HomeActivity, DnaServiceActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
            startActivity(intent)
        }
        rv_family.layoutManager = LinearLayoutManager(this)
        rv_family.isNestedScrollingEnabled = false
        rv_family.adapter = familyAdapter
        // Each position indexes userV2Model.data.testHistories, the same list the adapter was
        // built from.
        familyAdapter?.setOnItemClickListener(object : FamilyAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val param = HashMap<String, String>()
                param["testRequestedStr"] = userV2Model?.data!!.testHistories.get(position).testRequestIdStr
                firebaseTrackSelectContent(Globals.ITEM_PLUS_CLICK,
                    "Item "+userV2Model?.data!!.testHistories.get(position).fullname, param)
                loadTest(position)
            }

            override fun onRemoveClick(position: Int) {
                if (Functions.checkInternet(this@HomeActivity)) {
                    // Only the second callback does anything: it asks the presenter to remove the
                    // entry, and the result arrives in sendRemoveSussess or sendRemoveFail.
                    DeleteTestDialog(this@HomeActivity,
                        userV2Model!!.data.testHistories.get(position).fullname
                        , {

                        }
                        , {
                            presenter?.loadRemove(
                                userV2Model?.data!!.id,
                                userV2Model?.data!!.testHistories.get(position).id
                            )
                        })
                } else {
                    Functions.showMessage(this@HomeActivity, getString(R.string.no_internet));
                }
            }

            override fun onEditClick(position: Int, isCurrentUserTest: Boolean) {
                if (Functions.checkInternet(this@HomeActivity)) {
                    EditTestDialog(this@HomeActivity, userV2Model!!.data.testHistories.get(position)
                        , {

                        }
                        , {
                            // The value the dialog hands back is forwarded as the edit, and
                            // isCurrentUserTest is passed through so sendEditSussess knows whether
                            // to reload the report.
                            presenter?.loadEdit(
                                userV2Model?.data!!.id,
                                userV2Model?.data!!.testHistories.get(position).testRequestIdStr,
                                it,
                                isCurrentUserTest
                            )
                        })
                } else {
                    Functions.showMessage(this@HomeActivity, getString(R.string.no_internet));
                }
            }
        })
    }

    /**
     * currentUserTest is not rewritten here; the success callback stores the new "id:str:year"
     * value once the load answers.
     */
    internal fun loadTest(position: Int) {
        if (Functions.checkInternet(this@HomeActivity)) {
            sliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            // The check compares the str part of the stored "id:str:year" value, which is unset
            // until a test was loaded. Picking the test that is already current only collapses the
            // panel and triggers no reload.
            if (preferencesHelperV2?.currentUserTest?.split(":")?.getOrNull(1) == userV2Model?.data!!.testHistories.get(position).testRequestIdStr) {
                //do nothing
            } else {
                progressBar6.visibility = View.VISIBLE
                // The old pages are cleared while loading; a later setupViewPager call from the
                // callbacks rebuilds them.
                vpPager.removeAllViews()
                var year = Functions.getYear(
                    userV2Model?.data!!.testHistories.get(position).dateOfBirth
                )
                // The type is stored before the request because the pager's middle page reads it
                // when it is rebuilt.
                preferencesHelperV2?.currentTypeReport = userV2Model?.data!!.testHistories.get(position).reportType
                if (preferencesHelperV2?.currentTypeReport == "wes") {
                    presenter?.loadWesTestRequesteds(
                        userV2Model?.data!!.id
                        , userV2Model?.data!!.testHistories.get(position).testRequestedId
                        , userV2Model?.data!!.testHistories.get(position).testRequestIdStr
                        , year
                    )
                } else {
                    presenter?.loadTestRequesteds(
                        userV2Model?.data!!.id
                        , userV2Model?.data!!.testHistories.get(position).testRequestedId
                        , userV2Model?.data!!.testHistories.get(position).testRequestIdStr
                        , year
                    )
                }
            }
        } else {
            Functions.showMessage(this@HomeActivity, getString(R.string.no_internet));
        }
    }

    /**
     * When MoreTestActivity returns a history list, the panel is rebuilt from it and its first
     * entry is loaded. loadTest(0) still skips the reload if that entry is already the current
     * one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (data?.getParcelableArrayListExtra<TestHistoryModel>(QuickstartPreferences.TEST_HISTORY) != null) {
                var testHistoryModel: ArrayList<TestHistoryModel>? =
                    data?.getParcelableArrayListExtra<TestHistoryModel>(QuickstartPreferences.TEST_HISTORY)
                reloadFamily(testHistoryModel!!)
                if (testHistoryModel.size > 0) {
                    preferencesHelperV2?.currentTypeReport = testHistoryModel.get(0).reportType
                    loadTest(0)
                }
            }
        }
    }

    private fun reloadFamily(testHistoryModel: ArrayList<TestHistoryModel>) {
        // Replaces the list in the shared user model, so later item clicks and MoreTestActivity
        // launches see the new entries.
        userV2Model!!.data.testHistories = testHistoryModel
        setDataFamily()
    }

    /**
     * Back first closes an expanded or anchored panel; only in any other panel state does the
     * activity handle it normally.
     */
    override fun onBackPressed() {
        if (sliding != null) {
            if (sliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
                || sliding.panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                sliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stores the model and clears the wes model, publishes the request string and customer name in
     * Globals, and saves the JSON. It then rewrites currentUserTest from the response in the
     * "id:str:year" format, redraws the family rows and rebuilds the pager on the report page.
     */
    override fun sendTestRequestedSussess(model: TestRequestedModel) {
        testRequestedModel = model
        homeWesModel = null
        Globals.TEST_REQUESTED_STR = model.data.testRequested.testRequestIdStr
        Globals.TEST_NAME = model.data.testRequested.cusName
        preferencesHelperV2?.setTestRequestedModel(Gson().toJson(model))
        progressBar6.visibility = View.GONE
        var year = Functions.getYear(model.data.testRequested.cusDayOfBirth)
        preferencesHelperV2?.currentUserTest = model.data.testRequested.id.toString() + ":" +
                model.data.testRequested.testRequestIdStr + ":" + year
        familyAdapter?.notifyDataSetChanged()
        setupViewPager(1)
    }

    /**
     * Same flow for a wes result, with values taken from the customer record. cusId fills the
     * middle "str" slot, so loadTest's check compares that slot with cusId for wes entries.
     */
    override fun sendWesTestRequestedSussess(model: HomeModel) {
        homeWesModel = model
        testRequestedModel = null
        preferencesHelperV2?.setTestRequestedModel(Gson().toJson(model))
        progressBar6.visibility = View.GONE
        Globals.TEST_REQUESTED_STR = model.data.customer.cusId
        Globals.TEST_NAME = model.data.customer.fullname
        var year = Functions.getYear(model.data.customer.dateOfBirth)
        preferencesHelperV2?.currentUserTest = model.data.customer.id.toString() + ":" +
                model.data.customer.cusId + ":" + year
        familyAdapter?.notifyDataSetChanged()
        setupViewPager(1)
    }

    /**
     * The pager is rebuilt even on failure; because the models are left untouched, the middle page
     * shows what was loaded before, or BlankFragment if nothing was.
     */
    override fun sendTestRequestedFail(erroMessage: String) {
        setupViewPager(1)
        progressBar6.visibility = View.GONE
        Functions.showMessage(this, erroMessage);
    }

    /**
     * A returned list replaces the panel. With no list, the local list is emptied only when
     * exactly one entry was left; otherwise nothing changes.
     */
    override fun sendRemoveSussess(model: AddRemoveTestHistoryModel) {
        if (model.data.testHistories != null) {
            reloadFamily(model.data.testHistories)
        } else {
            if (userV2Model!!.data.testHistories.size == 1) {
                userV2Model!!.data.testHistories = arrayListOf()
                setDataFamily()
            }
        }

    }

    override fun sendRemoveFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage);
    }

    /**
     * A returned list replaces the panel. If the edited entry was the one being viewed, the panel
     * collapses and the stored selection is loaded again, so the report shows the edited data.
     */
    override fun sendEditSussess(
        model: AddRemoveTestHistoryModel,
        isCurrentUserTest: Boolean
    ) {
        if (model.data.testHistories != null) {
            reloadFamily(model.data.testHistories)
            if (isCurrentUserTest) {
                if (sliding != null) {
                    sliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
                loadCurrentUserTest()
            }
        } else {
            if (userV2Model!!.data.testHistories.size == 1) {
                userV2Model!!.data.testHistories = arrayListOf()
                setDataFamily()
            }
        }

    }


    override fun sendEditFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage);
    }

    override fun sendTokenStatus(status: Boolean) {
        // Only a true status stores the flag; false leaves it unset, so initial sends the token
        // again on the next start.
        if (status) {
            preferencesHelperV2?.setDoneFCMToken(status)
        }

    }


    /**
     * Inner so getItem reads the activity's current models and preferences at the moment a page is
     * created. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is brought to the
     * resumed state.
     */
    inner class MyPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = NUM_ITEMS
        override fun getItem(position: Int): Fragment {

            return when (position) {
                0 -> NavSettingFragment.newInstance(userV2Model!!)
                // No selection gives BlankFragment. For "snp" the loaded testRequestedModel is
                // used, and for any other type homeWesModel; a missing model also gives
                // BlankFragment. The status must be non-null and convertible by toInt(): for
                // "snp", status 7 is above 5 and gives NavReportFragment, while 3 gives
                // NavReportStatusFragment.
                1 -> {
                    if (preferencesHelperV2?.currentUserTest == null) {
                        BlankFragment.newInstance(userV2Model!!)
                    } else if (preferencesHelperV2?.currentTypeReport == "snp") {
                        if (testRequestedModel != null) {
                            val status = testRequestedModel?.data?.testRequested?.status
                            if (status!!.toInt() > 5) {
                                NavReportFragment.newInstance(userV2Model!!)
                            } else {
                                NavReportStatusFragment.newInstance(userV2Model!!)
                            }
                        } else {
                            BlankFragment.newInstance(userV2Model!!)
                        }
                    } else {
                        if (homeWesModel != null) {
                            val status = homeWesModel?.data?.customer?.status
                            if (status!!.toInt() > 5) {
                                WesFragment.newInstance()
                            } else {
                                NavReportStatusFragment.newInstance(userV2Model!!)
                            }
                        } else {
                            BlankFragment.newInstance(userV2Model!!)
                        }
                    }

                }
                2 -> NavAccountFragment.newInstance(userV2Model!!)
                else -> {
                    if (preferencesHelperV2?.currentUserTest == null) {
                        BlankFragment.newInstance(userV2Model!!)
                    } else if (preferencesHelperV2?.currentTypeReport == "snp") {
                        if (testRequestedModel != null) {
                            val status = testRequestedModel?.data?.testRequested?.status
                            if (status!!.toInt() > 5) {
                                NavReportFragment.newInstance(userV2Model!!)
                            } else {
                                NavReportStatusFragment.newInstance(userV2Model!!)
                            }
                        } else {
                            BlankFragment.newInstance(userV2Model!!)
                        }
                    } else {
                        if (homeWesModel != null) {
                            val status = homeWesModel?.data?.customer?.status
                            if (status!!.toInt() > 5) {
                                WesFragment.newInstance()
                            } else {
                                NavReportStatusFragment.newInstance(userV2Model!!)
                            }
                        } else {
                            BlankFragment.newInstance(userV2Model!!)
                        }
                    }
                }
            }

        }
    }
}
