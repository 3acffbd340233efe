/*
 * Builds a home screen with a greeting that depends on the hour, the user's name, a vertical list
 * of test histories and two horizontal lists of services and advertisements, plus call, register
 * and social buttons. All of it is set up in onViewCreated from two JSON payloads read from
 * preferences and parsed with Gson, so the views and models exist before any click handler runs.
 * The click handlers index into the same test list that was handed to TestAdapter. A negative
 * click on a row sends a removal request through the presenter and drops the row from the screen
 * at once.
 */
package com.valtavo.medical.fragment.fragmentJoinUs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter.NewProductAdapter
import com.valtavo.medical.adapter.PromotionAdapter
import com.valtavo.medical.adapter.TestAdapter
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.TestHistoryModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.accountUI.AccountActivity
import com.valtavo.medical.ui.reviewReportLoginUI.ReviewReportLoginActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_join_us.*
import java.util.Calendar
import kotlin.jvm.JvmStatic

class JoinUsFragment : BaseFragment(), View.OnClickListener, JoinUsContact.View {
    /**
     * Set in initial(); like the other lateinit fields, reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: JoinUsPresenter
    private lateinit var userV2Model: UserV2Model
    /**
     * Holds the parsed home payload; its testHistories list gets one extra trailing row in
     * initial() and shrinks when rows are removed.
     */
    private lateinit var homeV2Model: HomeV2Model
    private lateinit var adapter: TestAdapter
    private lateinit var promotionAdapter: PromotionAdapter
    private lateinit var newProductAdapter: NewProductAdapter


    companion object {
        @JvmStatic
        fun newInstance() = JoinUsFragment().apply {
            arguments = Bundle()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_join_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because the synthetic view properties used by
        // initial() only resolve once the layout is inflated.
        initial()
    }

    private fun initial() {
        // The presenter receives this fragment as its view, and its remove results come back
        // through sendRemoveUISussess and sendRemoveUIFail.
        presenter = JoinUsPresenter(this, requireActivity())
        var gson = Gson()
        var result = getPreferencesHelper()?.getCurrentHomeV2()!!
        // initial() needs a stored home payload and user payload; the !! throws if either is
        // missing.
        homeV2Model = gson.fromJson(result, HomeV2Model::class.java)
        // Repeat the first entry at the end (an empty one when there is no test yet); the last
        // item opens the report login screen
        homeV2Model.data.testHistories.add(
            homeV2Model.data.testHistories.size,
            homeV2Model.data.testHistories.getOrElse(0) { TestHistoryModel(cusGender = 0) }
        )

        var resultUser = getPreferencesHelper()?.getCurrentUser()!!
        userV2Model = gson.fromJson(resultUser, UserV2Model::class.java)

        // These three calls come after both payloads are parsed, because setData reads userV2Model
        // and homeV2Model.
        checkTime()
        setFont()
        setData()

        // Fade the header images out while the content scrolls up
        nest_scroll_home.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Maps scroll distance to a fade fraction capped at 1. For example, if the
                // dimension resolves to 180 px, scrollY 90 gives 0.5 and both images sit at alpha
                // 0.5, while scrollY 180 or more gives alpha 0.
                var tempSmooth = Math.min(1.toFloat(), scrollY / resources.getDimension(R.dimen._90sdp))
                img_home_logo.alpha = (1 - tempSmooth)
                image_cover_account.alpha = (1 - tempSmooth)
            }
        })

        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so the
        // fade listener sees every scroll change.
        rv_promotion.isNestedScrollingEnabled = false
        rv_main_test.isNestedScrollingEnabled = false
        rv_new_product.isNestedScrollingEnabled = false


    }

    private fun setData() {

        tv_name.text = userV2Model.data.fullname

        // The adapter gets the list that already includes the appended trailing row.
        adapter = TestAdapter(requireActivity(), homeV2Model.data.testHistories)
        var layoutManager = LinearLayoutManager(context)
        rv_main_test.layoutManager = layoutManager
        rv_main_test.adapter = adapter

        btn_call.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        btn_face.setOnClickListener(this)

        adapter.setOnItemClickListener(object : TestAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The last index is always the row appended in initial(), so it leads to the
                // report login screen rather than to a single test.
                if (position == homeV2Model.data.testHistories.size - 1) {
                    var intent = Intent(activity, ReviewReportLoginActivity::class.java)
                    startActivity(intent)
                } else {
                    var intent = Intent(activity, AccountActivity::class.java)
                    // The chosen test is identified to AccountActivity only by its
                    // testRequestIdStr, passed under the TEST_STRING key.
                    intent.putExtra(
                        QuickstartPreferences.TEST_STRING,
                        homeV2Model.data.testHistories.get(position).testRequestIdStr
                    )
                    startActivity(intent)
                }


            }

            override fun onItemNegativeClick(position: Int) {
                // Without a connection nothing is removed, neither on the server nor in the list.
                if (Functions.checkInternet(requireActivity())) {
                    // Both ids are read before removeAt, because after removal the same position
                    // points at the next row.
                    presenter.loadRemove(
                        homeV2Model.data.testHistories.get(position).customerId,
                        homeV2Model.data.testHistories.get(position).id
                    )
                    // The row leaves the list right after the request is issued, without waiting
                    // for the presenter's callback.
                    homeV2Model.data.testHistories.removeAt(position)
                    // Removing the first row redraws every row; any other position animates the
                    // removed row and rebinds the rows after it, whose listeners hold positions.
                    if (position == 0) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemRemoved(position)
                        // Counts the rows from the removed position to the end. With 5 rows and
                        // position 2 removed, the size becomes 4 and positions 2 and 3 are
                        // rebound.
                        adapter.notifyItemRangeChanged(position, homeV2Model.data.testHistories.size - position)
                    }
                } else {
                    Functions.showMessage(requireActivity(), getString(R.string.no_internet))
                }

            }
        })

        promotionAdapter = PromotionAdapter(requireActivity(), homeV2Model.data.services)
        var layoutManagerPromotion = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_promotion.layoutManager = layoutManagerPromotion
        rv_promotion.adapter = promotionAdapter

        promotionAdapter.setOnItemClickListener(object : PromotionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Every promotion opens the same web page, whatever position was tapped.
                var i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("http://bit.ly/example-clinic")
                startActivity(i)
            }
        })

        newProductAdapter = NewProductAdapter(requireActivity(), homeV2Model.data.advertisements)
        var layoutManagerNewProduct = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_new_product.layoutManager = layoutManagerNewProduct
        rv_new_product.adapter = newProductAdapter

        newProductAdapter.setOnItemClickListener(object : NewProductAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // As with promotions, the position is ignored and each advertisement opens the
                // same page.
                var i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("http://bit.ly/example-clinic")
                startActivity(i)
            }
        })

    }

    private fun setFont() {
        // Each call asks FontUtils for the typeface with the activity's assets, so these views
        // must already be inflated.
        tv_main_contact.typeface = FontUtils.getFontSFBold(requireActivity().assets)
        tv_main_new_product.typeface = FontUtils.getFontSFBold(requireActivity().assets)
        tv_main_test_title.typeface = FontUtils.getFontSFBold(requireActivity().assets)
        tv_hello.typeface = FontUtils.getFontSFRegular(requireActivity().assets)
        tv_name.typeface = FontUtils.getFontSFMedium(requireActivity().assets)
        tv_home_callcenter_title.typeface = FontUtils.getFontSFBold(requireActivity().assets)
        tv_home_callcenter_number.typeface = FontUtils.getFontSFHeavy(requireActivity().assets)
        tv_home_callcenter_title_sub.typeface = FontUtils.getFontSFRegular(requireActivity().assets)
        tv_home_register.typeface = FontUtils.getFontSFBold(requireActivity().assets)
    }

    private fun checkTime() {
        // Uses the device's default time zone and locale.
        val cal = Calendar.getInstance()
        var hour = cal.get(Calendar.HOUR_OF_DAY)
        // The four ranges together cover hours 0 to 23. For example, hour 14 falls in 12 to 15 and
        // shows the afternoon greeting.
        if (0 <= hour && hour <= 11) {
            tv_hello.text = getString(R.string.good_moring)
        } else if (12 <= hour && hour <= 15) {
            tv_hello.text = getString(R.string.good_afternoon)
        } else if (16 <= hour && hour <= 20) {
            tv_hello.text = getString(R.string.good_evening)
        } else if (21 <= hour && hour <= 23) {
            tv_hello.text = getString(R.string.good_night)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_call -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                var i = Intent(Intent.ACTION_DIAL);
                var p = "tel:" + "012 345 6789";
                i.data = Uri.parse(p);
                startActivity(i)
            }
            R.id.btn_register -> {
                var i = Intent(Intent.ACTION_VIEW)
                // Same destination as the promotion and advertisement items.
                i.data = Uri.parse("http://bit.ly/example-clinic")
                startActivity(i)
            }
            R.id.btn_face -> {
                startActivity(getOpenFacebookIntent(requireContext()))
            }
        }
    }

    // Opens the page in the Facebook app when installed, otherwise in the browser
    private fun getOpenFacebookIntent(context: Context): Intent {

        return try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // the catch below turns into the web fallback.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"))
        } catch (e: Exception) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/ExampleClinic/")
            )
        }
    }

    /**
     * The result of a remove request arrives here after the row has already been taken off the
     * screen.
     */
    override fun sendRemoveUISussess(model: AddRemoveTestHistoryModel) {

    }

    override fun sendRemoveUIFail(erroMessage: String) {

    }

}
