/*
 * Shows a user's genetic test report as a scrolling list with a header and background that fade
 * and slide away as the list scrolls. The user model comes in through the fragment arguments, and
 * the report model is parsed from JSON kept in preferences. After the view exists, initial() fills
 * the header, builds the list through setData() and asks the presenter for reminders for the
 * current test. Remind results from the presenter are applied to the adapter built in setData().
 * Taps on list items and buttons start other screens, passing the user model, and report the tap
 * through the HomeActivity host.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.HomeAdapter
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.detailDeseaseUI.DetailDeseaseActivity
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceActivity
import com.valtavo.medical.ui_v2.genticCounseling.GenticCounselingActivity
import com.valtavo.medical.ui_v2.homeDetailUI.HomeDetailActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment.RemindReportFragmentContact
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment.RemindReportFragmentPresenter
import com.valtavo.medical.ui_v2.remindAllUI.RemindAllActivity
import com.valtavo.medical.util.Globals
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView
import com.google.gson.Gson
import kotlin.math.min

/**
 * Acts as the View side of the remind-report contract: the presenter is built with this fragment
 * and its results come back through sendRemindListSuccess and sendRemindListFail.
 */
class NavReportFragment : BaseFragment(), RemindReportFragmentContact.View {

    private var presenter: RemindReportFragmentContact.Presenter? = null

    /**
     * This is an instance property, yet newInstance reads it inside apply on the new fragment, so
     * writing and reading the argument use the same key.
     */
    private val ARG_PARAM = "param"
    private var testRequestedModel: TestRequestedModel? = null
    private var userV2Model: UserV2Model? = null

    private var preferencesHelperV2: PreferencesHelperV2? = null

    companion object {
        @JvmStatic
        fun newInstance(userV2Model: UserV2Model): NavReportFragment {
            return NavReportFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM, userV2Model)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelperV2 = PreferencesHelperV2(requireContext())
        // The report model is only parsed when preferences hold a stored JSON string; otherwise it
        // stays null and initial() hides the report list.
        if(preferencesHelperV2!!.testRequestedModel != null){
            val gson = Gson()
            testRequestedModel = gson.fromJson(preferencesHelperV2?.testRequestedModel, TestRequestedModel::class.java)
        }

        if (arguments != null) {
            userV2Model = requireArguments().getParcelable<UserV2Model>(ARG_PARAM)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report_v2, container, false)
    }

    /**
     * The setup runs here, not in onCreate, because it needs both the inflated view (requireView)
     * and the host activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    private fun initial() {
        presenter =
            RemindReportFragmentPresenter(
                this, requireContext()
            )
        preferencesHelperV2 = PreferencesHelperV2(requireContext())

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // The screen width is used as the height, so the background image is a square as wide as
        // the screen, e.g. 1080 by 1080 pixels on a 1080-pixel-wide display.
        val height = displayMetrics.widthPixels
        requireView().findViewById<ImageView>(R.id.bg_home)
            .layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )


        // The count label is set only when there is at least one test history, e.g. three
        // histories format has_test with 3; with none, the layout's own text stays.
        if (userV2Model!!.data.testHistories.size > 0) {
            val testCountText = String.format(getString(R.string.has_test),userV2Model!!.data.testHistories.size)
            requireView().findViewById<SfTextView>(R.id.tv_name).text = testCountText
        }

        if (userV2Model!!.data.thumbnail != null && userV2Model!!.data.thumbnail!!.isNotEmpty()) {
            ImageUtils.loadImage(
                requireView().findViewById(R.id.imng_avatar),
                userV2Model!!.data.thumbnail!!
            )
        } else {
            // Without a thumbnail the avatar is picked by gender code: 0 women, 1 man, 2 general;
            // any other code leaves the layout's default image.
            if (userV2Model!!.data.gender == 0) {
                requireView().findViewById<ImageView>(R.id.imng_avatar)
                    .setImageResource(R.mipmap.ic_women)
            } else if (userV2Model!!.data.gender == 1) {
                requireView().findViewById<ImageView>(R.id.imng_avatar)
                    .setImageResource(R.mipmap.ic_man)
            } else if (userV2Model!!.data.gender == 2) {
                requireView().findViewById<ImageView>(R.id.imng_avatar)
                    .setImageResource(R.mipmap.ic_general)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layout_lb_top)
            .setOnClickListener(object : View.OnClickListener {
                // The cast needs the host to be HomeActivity; any other host throws a
                // ClassCastException on the tap.
                override fun onClick(v: View?) {
                    (activity as HomeActivity).addReport(false)
                }

            })

        if (testRequestedModel != null) {
        // setData runs before the remind request so that homeAdapter already exists when the
        // result arrives; sendRemindListSuccess drops results while the adapter is null.
        setData(testRequestedModel!!)
        if(userV2Model != null){
            // The stored current-test string must hold at least three colon-separated parts, e.g.
            // "a:b:c" gives "a", "b" and "c"; fewer parts throw on indexing, and a null value
            // throws at the !!.
            val currenUserReport = preferencesHelperV2?.currentUserTest!!.split(":")
            presenter?.loadRemindList(
                userV2Model!!.data.id,
                currenUserReport[0],
                currenUserReport[1],
                currenUserReport[2]
            )}
        }else{
            requireView().findViewById<RecyclerView>(R.id.rv_report).visibility = View.GONE
        }


    }

    /**
     * Stays null until setData runs, which only happens when a report model was found in
     * preferences.
     */
    private var homeAdapter: HomeAdapter? = null

    private fun setData(model: TestRequestedModel) {
        homeAdapter = HomeAdapter(requireActivity(), model, userV2Model)
        requireView().findViewById<RecyclerView>(R.id.rv_report).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = homeAdapter
        }

        homeAdapter?.setOnItemClickListener(object :
            HomeAdapter.OnItemClickListener {
            override fun onItemClick(
                disease: TestRequestedModel.Data.Abilities.Diseases,
                birthday: String
            ) {
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.ITEM_DISEASE_TRAIT_CLICK,
                    "Item ${disease.nameVi}"
                )
                val intent = Intent(activity, DetailDeseaseActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                intent.putExtra(QuickstartPreferences.TEST_BIRTHDAY, birthday)

                // The selected disease is not put in the intent; it goes through this shared
                // global, so it must be set before the detail screen is started.
                Globals.DISEASE_MODEL = disease
                startActivity(intent)
            }

            override fun onRemindClick() {
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.BUTTON_FREQUENCY_MORE_CLICK,
                    "Button ${getString(R.string.more_string)}"
                )
                val intent = Intent(activity, RemindAllActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(intent)
            }

            override fun onDnaService() {
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.BUTTON_REGISTER_FAMILY_CLICK,
                    "Button ${getString(R.string.register_for_family)}"
                )
                val intent = Intent(activity, DnaServiceActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(intent)
            }

            // Does the same as onDnaService, including the same tracking event and label.
            override fun onBuyMore() {
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.BUTTON_REGISTER_FAMILY_CLICK,
                    "Button ${getString(R.string.register_for_family)}"
                )
                val intent = Intent(activity, DnaServiceActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(intent)
            }

            // Here the tracking event is sent after the counseling screen is started, not before
            // as in the other handlers.
            override fun onGeneticCounseling() {
                val intent = Intent(activity, GenticCounselingActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(intent)
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.BUTTON_REGISTER_ADVICE_CLICK,
                    "Button ${getString(R.string.genetic_ounseling)}"
                )
            }

            override fun onWatchDetailClick() {
                (activity as HomeActivity).firebaseTrackSelectContent(
                    Globals.BUTTON_OVERVIEW_RESULT_CLICK,
                    "Button ${getString(R.string.general_result)}"
                )
                val intent = Intent(activity, HomeDetailActivity::class.java)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(intent)
            }

        })


        requireView().findViewById<RecyclerView>(R.id.rv_report)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Only defers to the default; all the header effects depend on onScrolled alone.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Fade the header and background and slide the header up as the list scrolls
                    val alpha =
                        min(
                            1f,
                            recyclerView.computeVerticalScrollOffset() / resources.getDimension(R.dimen._50sdp)
                        )

                    // The background fades over 100sdp of scrolling, twice the distance used for
                    // the header, so it fades at half the header's rate.
                    val alphaImg =
                        min(
                            1f,
                            recyclerView.computeVerticalScrollOffset() / resources.getDimension(R.dimen._100sdp)
                        )

                    // With alpha as the scroll offset divided by 50sdp and capped at 1: if 50sdp
                    // is 100px, an offset of 50px gives alpha 0.5, so the header shows at half
                    // opacity, and from 100px on it is fully transparent.
                    requireView().findViewById<LinearLayout>(R.id.layout_lb_top).alpha = 1f - alpha

                    requireView().findViewById<ImageView>(R.id.bg_home).alpha = 1f - alphaImg

                    // The header moves up by its height times alpha, e.g. a 200px header at alpha
                    // 0.5 moves up 100px; a duration of 0 applies the shift at once on every
                    // scroll event.
                    requireView().findViewById<LinearLayout>(R.id.layout_lb_top).animate()
                        .setInterpolator(BounceInterpolator())
                        .translationY(-(requireView().findViewById<LinearLayout>(R.id.layout_lb_top).height) * alpha)
                        .setDuration(0)
                }

            })
    }

    /**
     * Gives the adapter the fetched suggestion reminders and redraws the whole list; a null data
     * field throws at the !!.
     */
    override fun sendRemindListSuccess(model: SuggestionRemindModel) {
        homeAdapter?.let { adapter ->
            adapter.setSuggestionRemind(model.data!!)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Failures are ignored, so the list keeps whatever reminders it already had and no message is
     * shown.
     */
    override fun sendRemindListFail(erroMessage: String) {
    }


}
