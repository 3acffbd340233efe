/*
 * Shows the customer account screen for one test result: it reads the test key from the hosting
 * activity's intent, loads the matching HomeModel from the local database, and fills the header
 * and a grid of groups from it. initial() runs from onViewCreated and must come before anything
 * that touches homeModel or adapter, since both are set there; setUserVisibleHint refreshes the
 * header only once the views exist. Taps on the grid open the attention, group detail or trait
 * screen, chosen by position and group id, and only when a connection is available. The buttons
 * open the dialer, a web page or the login screen, and scrolling fades the logo and cover image.
 */
package com.valtavo.medical.fragment.fragmentAccount

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter.AccountUserAdapter
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.ui.attentionUI.AttentionActivity
import com.valtavo.medical.ui.groupUI.GroupDetailActivity
import com.valtavo.medical.ui.reviewReportLoginUI.ReviewReportLoginActivity
import com.valtavo.medical.ui.traitUI.TraitActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import kotlinx.android.synthetic.main.fragment_account.*

class AccountFragment : BaseFragment(), View.OnClickListener {
    private lateinit var testRequestedStr: String
    // Created in setDataListDiseases and read again by the item click listener to look up the
    // tapped group.
    private lateinit var adapter: AccountUserAdapter
    private lateinit var databaseHandler: DatabaseHandler
    // Null until initial() loads it; every reader uses !!, so initial() must run first.
    private var homeModel: HomeModel? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            AccountFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }


    // Order matters here: databaseHandler and homeModel are set first, because setData and
    // setDataUser both read homeModel.
    private fun initial() {
        // Init State
        databaseHandler = DatabaseHandler(activity!!)
        // The test is the one the hosting screen was opened with, under TEST_STRING as
        // AccountActivity gets it. A null result from getTestResult makes every later homeModel!!
        // access throw.
        testRequestedStr = activity!!.intent.getStringExtra(QuickstartPreferences.TEST_STRING) as String
        homeModel = databaseHandler.getTestResult(testRequestedStr)

        // PreferencesHelper
        setPreferencesHelper(PreferencesHelper(activity!!))

        // Init Control
        btn_call.setOnClickListener(this)
        btn_face.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        btn_result.setOnClickListener(this)

        // Init Data
        setFont()
        setData()
        setDataUser()

        // Fade out the logo and cover image as the content scrolls up
        nest_scroll_account.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val fadeDistance = resources.getDimension(R.dimen._120sdp)

            // Fade progress from 0 to 1. If fadeDistance is 240 px, scrollY 120 gives d 0.5 and
            // alpha 0.5; scrollY 300 caps d at 1, so both images become fully transparent.
            var d = Math.min(1f, scrollY / fadeDistance)
            img_home_logo.alpha = 1 - d
            image_cover_account.alpha = 1 - d
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setDataUser() {
        tv_account_name.text = Functions.capitalize(homeModel!!.data.customer.fullname)
        tv_home_customer_id.text = homeModel!!.data.customer.cusId
        tv_home_birth_day.text = Functions.getDateString(homeModel!!.data.customer.dateOfBirth)
    }

    private  fun setData() {
        rv_account_user_top.setHasFixedSize(true)
        setDataListDiseases()
    }

    private fun setDataListDiseases() {
        // Every branch of the lookup returns 2, so with 6 spans each item takes a third of a row.
        // For example, position 7 gives 7 % 5 = 2, which falls to the else branch with span 2, and
        // each row holds three items.
        val spanCount = 6
        val layoutManager = GridLayoutManager(activity, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position % (spanCount - 1)) {
                    0 -> 2
                    1 -> 2
                    else -> 2
                }
            }
        }
        rv_account_user_top.layoutManager = layoutManager
        // With fewer than 6 groups, the first group is copied to index 0 of homeModel's own list,
        // so positions 0 and 1 show the same group. An empty list stays empty.
        if (homeModel!!.data.group.size < 6 && homeModel!!.data.group.isNotEmpty()) homeModel!!.data.group.add(
            0,
            homeModel!!.data.group[0]
        )
        // The adapter is built from homeModel's group list after the insert above, and the click
        // handler indexes adapter.listItem by grid position.
        adapter = AccountUserAdapter(activity!!, homeModel!!.data.group)
        rv_account_user_top.adapter = adapter
        rv_account_user_top.isNestedScrollingEnabled = false
        val spec = resources.getDimensionPixelSize(R.dimen._minus3sdp)
        // The dimension is converted to whole pixels before being handed to the decoration.
        rv_account_user_top.addItemDecoration(SpacesItemDecoration(spec))

        adapter.setOnItemClickListener(object :
            AccountUserAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Without a connection no screen opens; only a message is shown.
                if (Functions.checkInternet(activity!!)) {
                    // Position 0 always opens AttentionActivity, whatever group sits there; with
                    // fewer than six groups that entry is the copy of the first group.
                    if (position == 0) {
                        val intent = Intent(activity, AttentionActivity::class.java)
                        intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                        startActivity(intent)
                    } else {
                        // A group with id 6 opens TraitActivity without TOTAL_GROUP; any other id
                        // opens GroupDetailActivity with the group's disease count.
                        if (adapter.listItem[position].id.toInt() != 6) {
                            val intent = Intent(activity!!, GroupDetailActivity::class.java)
                            intent.putExtra(QuickstartPreferences.TOTAL_GROUP,adapter.listItem[position].totalDisease)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity!!, TraitActivity::class.java)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        }
                    }
                } else {
                    Functions.showMessage(activity!!, getString(R.string.no_internet))
                }
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view is inflated. The null check on tv_account_name skips
        // the refresh until the views exist, and initial() fills the header at that point anyway.
        if (isVisibleToUser && context != null) {
            if(tv_account_name!=null) {
                setDataUser()
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks on btn_result, registered in initial(), match no branch here and do nothing.
        when (v.id) {
            R.id.btn_call -> {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:012 345 6789")
                startActivity(intent)
            }
            R.id.btn_face -> {
                val fb = Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/page"))
                startActivity(fb)
            }
            R.id.btn_register -> {
                val intMedical = Intent(activity, ReviewReportLoginActivity::class.java)
                startActivity(intMedical)
            }
        }
    }

    // Labels use the regular face and values the bold one, while the name uses semibold and the
    // call-center number heavy.
    private fun setFont() {
        tv_account_name.typeface = FontUtils.getFontSFSemiBolt(activity!!.assets)
        lb_home_birth_day.typeface = FontUtils.getFontSFRegular(activity!!.assets)
        lb_home_customer_id.typeface = FontUtils.getFontSFRegular(activity!!.assets)
        tv_home_birth_day.typeface = FontUtils.getFontSFBold(activity!!.assets)
        tv_home_customer_id.typeface = FontUtils.getFontSFBold(activity!!.assets)

        tv_home_quality_title.typeface = FontUtils.getFontSFRegular(activity!!.assets)
        tv_home_quality_title_en.typeface = FontUtils.getFontSFRegular(activity!!.assets)
        tv_home_register.typeface = FontUtils.getFontSFBold(activity!!.assets)
        tv_home_result.typeface = FontUtils.getFontSFBold(activity!!.assets)

        tv_home_callcenter_title.typeface = FontUtils.getFontSFBold(activity!!.assets)
        tv_home_callcenter_number.typeface = FontUtils.getFontSFHeavy(activity!!.assets)
        tv_home_callcenter_title_sub.typeface = FontUtils.getFontSFRegular(activity!!.assets)
        lb_account_list_title.typeface = FontUtils.getFontSFBold(activity!!.assets)
    }


    override fun onResume() {
        super.onResume()
        // Applied again on every resume rather than once, so the colour is restored after
        // returning from screens started here.
        Functions.setStatusBarColor(activity!!, R.color.title_green_51ab62)
    }


    inner class SpacesItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // The same offset goes on all four sides, so two neighbouring items are separated by
            // twice the space value.
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space
        }
    }


}
