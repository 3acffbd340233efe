/*
 * Shows the account screen for one test request, using a cached HomeModel when one exists and
 * logging in through the presenter when it does not. checkUser looks the request string up in
 * DatabaseHandler, and on a hit it reveals the content and fills the header, the fonts and a group
 * grid. On a miss it scans the HomeV2Model JSON kept in preferences for a matching test history
 * and calls loadLogin with that history's birth year. sendUISussess stores the returned model and
 * runs checkUser again, while sendUIFail or a missing history shows a message and closes the
 * activity.
 */
package com.valtavo.medical.ui.accountUI

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.AccountUserAdapter
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.ui.attentionUI.AttentionActivity
import com.valtavo.medical.ui.groupUI.GroupDetailActivity
import com.valtavo.medical.ui.reviewReportLoginUI.ReviewReportLoginContact
import com.valtavo.medical.ui.reviewReportLoginUI.ReviewReportLoginPresenter
import com.valtavo.medical.ui.traitUI.TraitActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_account.*

class AccountActivity : BaseActivity(), View.OnClickListener,
        ReviewReportLoginContact.View {


    // Stays null until checkUser finds a cached result, and every screen-filling method
    // dereferences it with !!, so they may run only after that hit.
    private var homeModel: HomeModel? = null
    // Set only on the cache-miss path in checkUser.
    private lateinit var homeV2Model: HomeV2Model

    private lateinit var databaseHandler: DatabaseHandler

    private lateinit var adapter: AccountUserAdapter

    // Holds the intent's request string at first, then the customer id after a successful login,
    // because that is the key addToDatabase stores under.
    private lateinit var testRequestedStr: String
    // Created only on the cache-miss path, so it stays uninitialized when the cache already holds
    // the result.
    private lateinit var presenter: ReviewReportLoginContact.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        // The cast to String fails when the extra is absent, so callers must always supply
        // TEST_STRING.
        testRequestedStr = intent.getStringExtra(QuickstartPreferences.TEST_STRING) as String
        databaseHandler = DatabaseHandler(this)
        checkUser()
    }

    // Chooses between the cached path and the login path, and is also re-entered from
    // sendUISussess with the customer id as the key.
    private fun checkUser() {
        homeModel = databaseHandler.getTestResult(testRequestedStr)

        if (homeModel != null) {
            progressBarAccount.visibility = View.GONE
            nest_scroll_account.visibility = View.VISIBLE

            initial()
        } else {
            presenter = ReviewReportLoginPresenter(this, this)
            progressBarAccount.visibility = View.VISIBLE

            val gson = Gson()
            homeV2Model = gson.fromJson(preferencesHelper.currentHomeV2, HomeV2Model::class.java)

            for (testHistoriesModel in homeV2Model.data.testHistories) {
                // Matches are case-insensitive, and the first matching history ends the scan with
                // one login call.
                if (testHistoriesModel.testRequestIdStr.equals(testRequestedStr, ignoreCase = true)) {
                    presenter.loadLogin(testRequestedStr, Functions.getYear(testHistoriesModel.dateOfBirth))
                    return
                }
            }
            // Reached only when no history matches, so the screen shows an error instead of
            // waiting on a login that was never sent.
            Functions.showMessage(this, getString(R.string.error))
            finish()

        }
    }

    // Wires the buttons to onClick, whose when branches only act for btn_call and btn_result, then
    // fills fonts, the grid and the header.
    private fun initial() {


        btn_call!!.setOnClickListener(this)
        btn_face!!.setOnClickListener(this)
        btn_register!!.setOnClickListener(this)
        btn_result!!.setOnClickListener(this)

        setFont()

        setData()
        setDataUser()


        // Fade the header images out while the content scrolls up
        nest_scroll_account!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = Math.min(1f, (scrollY / resources
                    .getDimension(R.dimen._120sdp)))

            // The fade follows alpha = min(1, scrollY / _120sdp); for example, if that dimension
            // were 240 px, a scroll of 120 px gives 0.5 opacity, and from 240 px on both images
            // are fully transparent.
            img_home_logo!!.alpha = 1 - alpha
            image_cover_account!!.alpha = 1 - alpha

        })
    }

    private fun setDataUser() {

        // Relies on homeModel having been loaded by checkUser before initial ran.
        tv_account_name.text = Functions.capitalize(homeModel!!.data.customer.fullname)
        tv_home_customer_id.text = homeModel!!.data.customer.cusId
        tv_home_birth_day.text = Functions.getDateString(homeModel!!.data.customer.dateOfBirth)

    }

    private fun setData() {



        rv_account_user_top!!.setHasFixedSize(true)


        setDataListDiseases()

    }


    private fun setDataListDiseases() {


        // Six spans with every item taking two puts three items on each row.
        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                return 2
            }
        }

        rv_account_user_top!!.layoutManager = layoutManager

        // With fewer than six groups, the first group is copied to index 0. Position 0 then opens
        // AttentionActivity, and the original first group still sits at position 1. An empty list
        // stays empty.
        if (homeModel!!.data.group.size < 6 && homeModel!!.data.group.isNotEmpty()) {
            homeModel!!.data.group.add(0, homeModel!!.data.group[0])
        }
        adapter = AccountUserAdapter(this, homeModel!!.data.group)
        rv_account_user_top!!.adapter = adapter
        rv_account_user_top!!.isNestedScrollingEnabled = false
        // This dimension is applied as the offset on all four sides of each cell by
        // SpacesItemDecoration.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen._minus3sdp)
        rv_account_user_top!!.addItemDecoration(SpacesItemDecoration(spacingInPixels))

        adapter.setOnItemClickListener(object : AccountUserAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

                // Navigation happens only with a connection; otherwise a toast-style message is
                // shown and nothing opens.
                if (Functions.checkInternet(baseContext)) {

                    if (position == 0) {

                        val intent = Intent(baseContext, AttentionActivity::class.java)
                        intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                        startActivity(intent)

                    } else {

                        // The id string is parsed as an integer, and a non-numeric id throws here;
                        // group id 6 opens TraitActivity without TOTAL_GROUP, and any other id
                        // opens GroupDetailActivity with it.
                        if (Integer.parseInt(adapter.listItem[position].id) == 6) {
                            val intent = Intent(baseContext, TraitActivity::class.java)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        } else {
                            val intent = Intent(baseContext, GroupDetailActivity::class.java)
                            intent.putExtra(QuickstartPreferences.TOTAL_GROUP, adapter.listItem[position].totalDisease)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        }
                    }
                } else {
                    Functions.showMessage(baseContext, getString(R.string.no_internet))
                }
            }
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_call -> {
                // ACTION_DIAL only fills in the dialer, so the user still confirms the call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:000 000 0000")
                startActivity(intent)
            }
            R.id.btn_result -> {


                // startActivity throws ActivityNotFoundException if no installed app handles a
                // VIEW of this URI.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://shortlink.example/clinic")))

            }
        }

    }

    // Each label gets a typeface that FontUtils builds from the app assets, with the weight chosen
    // per label.
    private fun setFont() {
        tv_account_name!!.typeface = FontUtils.getFontSFSemiBolt(assets)
        lb_home_birth_day!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_home_customer_id!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_home_birth_day!!.typeface = FontUtils.getFontSFBold(assets)
        tv_home_customer_id!!.typeface = FontUtils.getFontSFBold(assets)
        tv_home_quality_title!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_home_quality_title_en!!.typeface = FontUtils.getFontSFRegular(assets)
        tv_home_register!!.typeface = FontUtils.getFontSFBold(assets)
        tv_home_result!!.typeface = FontUtils.getFontSFBold(assets)
        tv_home_callcenter_title!!.typeface = FontUtils.getFontSFBold(assets)
        tv_home_callcenter_number!!.typeface = FontUtils.getFontSFHeavy(assets)
        tv_home_callcenter_title_sub!!.typeface = FontUtils.getFontSFRegular(assets)
        lb_account_list_title!!.typeface = FontUtils.getFontSFBold(assets)

    }

    // Applies the same offset to every side of each grid cell, so adjacent cells are separated or
    // overlapped by twice that value.
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space
        }
    }


    // Serializes the whole model with Gson and stores it keyed by customer id, which is the key
    // checkUser uses on its next lookup.
    private fun addToDatabase(homeModel: HomeModel) {

        val id = homeModel.data.customer.cusId
        val g = Gson()
        val content = g.toJson(homeModel)

        databaseHandler.addTestResult(id, content)

    }


    // Saving first and then switching the key to the customer id lets the repeated checkUser take
    // the cached path and build the screen.
    override fun sendUISussess(model: HomeModel) {
        addToDatabase(model)
        testRequestedStr = model.data.customer.cusId
        checkUser()
    }

    override fun sendAddUISussess(model: AddRemoveTestHistoryModel) {

    }

    // A login failure shows the presenter's message and closes the screen, since there is no data
    // to display.
    override fun sendUIFail(erroMessage: String) {

        Functions.showMessage(this, erroMessage)
        finish()

    }

    override fun sendAddUIFail(erroMessage: String) {

    }
}
