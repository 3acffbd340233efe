/*
 * Shows the progress of one genetic test report as a header with the patient's avatar and a
 * seven-step status tracker. onCreate reads the current report type from PreferencesHelperV2 and
 * parses the stored JSON into either TestRequestedModel (type "snp") or HomeModel (any other
 * type), and takes the UserV2Model from the arguments set by newInstance. onViewCreated calls
 * initial, which sizes the header and wires the scroll fade, then setData, which fills the labels
 * and builds the ProgressAdapter, then loadproigress, which colours the status icons. setData and
 * loadproigress pick the same branch onCreate used, so only the model parsed there is ever read.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.reportStatusFragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.ProgressAdapter
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.appv2.ProgressModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

/**
 * Hosted by HomeActivity; its header row and register button both hand control back to that
 * activity.
 */
class NavReportStatusFragment : BaseFragment(), View.OnClickListener {
    /**
     * Bundle key shared by newInstance and onCreate for the UserV2Model argument.
     */
    private val ARG_PARAM = "param"
    /**
     * Filled only when the stored report type is not "snp"; null otherwise.
     */
    private var wesTestRequestedModel: HomeModel? = null
    private var userV2Model: UserV2Model? = null
    /**
     * Filled only when the stored report type is "snp"; null otherwise.
     */
    private var testRequestedModel: TestRequestedModel? = null
    private var progressAdapter: ProgressAdapter? = null
    private var preferencesHelperV2: PreferencesHelperV2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelperV2 = PreferencesHelperV2(requireContext())

        // With no stored JSON, both models and userV2Model stay null, because the arguments are
        // read only inside this block.
        if (preferencesHelperV2!!.testRequestedModel != null) {
            if (preferencesHelperV2!!.currentTypeReport.equals("snp")) {
                testRequestedModel = Gson().fromJson(
                    preferencesHelperV2!!.testRequestedModel,
                    TestRequestedModel::class.java
                )
            } else {
                wesTestRequestedModel = Gson().fromJson(
                    preferencesHelperV2!!.testRequestedModel,
                    HomeModel::class.java
                )
            }
            // newInstance puts the parcelable under ARG_PARAM, so the same key is used for the
            // read.
            arguments?.let {
                userV2Model = it.getParcelable(ARG_PARAM)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_report_status_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial() {
        requireView().findViewById<LinearLayout>(R.id.layout_lb_top).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_regis).setOnClickListener(this)
        val displaymetrics = DisplayMetrics()
        // Reads the window's current pixel size so the header height can scale with screen width.
        activity?.getWindowManager()?.getDefaultDisplay()?.getMetrics(displaymetrics)
        val width: Int = displaymetrics.widthPixels
        // The header height is the width divided by 1.7, so a 1080 px wide screen gives a height
        // of (1080 / 1.7).toInt() = 635 px.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (width / 1.7).toInt()
        )
        requireView().findViewById<ImageView>(R.id.bg_report_status).layoutParams = params
        // Fade out and slide up the header while the content scrolls
        requireView().findViewById<NestedScrollView>(R.id.nest_report_status)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    nestedScrollView: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // The ratio grows linearly with scrollY and is capped at 1. If the dimension
                    // resolved to 100 px, scrollY 50 would give 0.5 and scrollY 300 would give 1.
                    val alpha = minOf(1f, scrollY / resources.getDimension(R.dimen._50sdp))
                    // The background uses a longer distance, so it fades more slowly than the
                    // label row above it.
                    val alphaBackground = minOf(1f, scrollY / resources.getDimension(R.dimen._100sdp))
                    requireView().findViewById<LinearLayout>(R.id.layout_lb_top).alpha = (1 - alpha)
                    requireView().findViewById<ImageView>(R.id.bg_report_status).alpha =
                        (1 - alphaBackground)
                    // A zero duration applies the offset at once. At alpha 0.5 the row moves up by
                    // half its own height, and at alpha 1 it is fully hidden above its slot.
                    requireView().findViewById<LinearLayout>(R.id.layout_lb_top).animate()
                        .setInterpolator(BounceInterpolator()).translationY(
                            -(requireView().findViewById<LinearLayout>(R.id.layout_lb_top).height * alpha)
                        ).setDuration(0)
                }

            })
        setData()
    }

    private fun setData() {
        // With no test histories the name label keeps the text from the layout.
        if (userV2Model!!.data.testHistories.size > 0)
            requireView().findViewById<SfTextView>(R.id.tv_name).text =
                String.format(
                    getString(R.string.has_test),
                    userV2Model!!.data.testHistories.size
                )
        // Formatting with an empty string leaves only the template text around the placeholder.
        requireView().findViewById<SfTextView>(R.id.lb_test_code).text =
            String.format(getString(R.string.test_code), "")
        requireView().findViewById<SfTextView>(R.id.lb_report_day).text =
            String.format(getString(R.string.day_result), "")
        // A non-empty thumbnail wins. Otherwise gender 0, 1 or 2 picks a bundled icon, and any
        // other value leaves the layout's default image.
        if (userV2Model!!.data.thumbnail != null && userV2Model!!.data.thumbnail?.length!! > 0)
            ImageUtils.loadImage(
                requireView().findViewById<ImageView>(R.id.img_avatar),
                userV2Model!!.data.thumbnail!!
            )
        else if (userV2Model!!.data.gender == 0)
            requireView().findViewById<ImageView>(R.id.img_avatar)
                .setImageResource(R.mipmap.ic_women)
        else if (userV2Model!!.data.gender == 1)
            requireView().findViewById<ImageView>(R.id.img_avatar).setImageResource(R.mipmap.ic_man)
        else if (userV2Model!!.data.gender == 2)
            requireView().findViewById<ImageView>(R.id.img_avatar)
                .setImageResource(R.mipmap.ic_general)
        // Seven steps, one for each img_status view in loadproigress. Each entry pairs a title
        // string with an intro string.
        val arr = ArrayList<ProgressModel>()
        arr.add(ProgressModel(getString(R.string.register_test), getString(R.string.register_test_intro)))
        arr.add(ProgressModel(getString(R.string.blood_sampling), getString(R.string.blood_sampling_intro)))
        arr.add(ProgressModel(getString(R.string.extraction_dna), getString(R.string.extraction_dna_intro)))
        arr.add(ProgressModel(getString(R.string.qc1), getString(R.string.sequencing_intro)))
        arr.add(ProgressModel(getString(R.string.send_test_to_korea), getString(R.string.analysis_dna_intro)))
        arr.add(ProgressModel(getString(R.string.sequencing), getString(R.string.report_test_intro)))
        arr.add(ProgressModel(getString(R.string.analysis_dna), getString(R.string.expert_advice)))
        // Same test as onCreate, so testRequestedModel was parsed there when this branch runs.
        if (preferencesHelperV2?.currentTypeReport.equals("snp")) {
            requireView().findViewById<SfTextView>(R.id.report_name).text =
                testRequestedModel!!.data.testRequested.cusName
            requireView().findViewById<SfTextView>(R.id.report_code).text =
                testRequestedModel!!.data.testRequested.testRequestIdStr
            requireView().findViewById<SfTextView>(R.id.tv_code).text =
                testRequestedModel!!.data.testRequested.testRequestIdStr
            // The blood-collection date and the report date come from separate fields here, unlike
            // the other branch.
            requireView().findViewById<SfTextView>(R.id.tv_day_get_blood).text =
                Functions.getDateStringAddTestHistory(testRequestedModel!!.data.testRequested.receivedDate)
            requireView().findViewById<SfTextView>(R.id.tv_report_day).text =
                Functions.getDateStringAddTestHistory(testRequestedModel!!.data.testRequested.reportedDate)
            // The adapter gets the numeric status, the same value loadproigress uses as its step
            // limit.
            progressAdapter = ProgressAdapter(
                requireActivity(),
                testRequestedModel!!.data.testRequested.status.toInt(),
                arr
            )
        } else {
            requireView().findViewById<SfTextView>(R.id.report_name).text =
                wesTestRequestedModel?.data?.customer?.fullname
            requireView().findViewById<SfTextView>(R.id.report_code).text =
                wesTestRequestedModel?.data?.customer?.cusId
            requireView().findViewById<SfTextView>(R.id.tv_code).text =
                wesTestRequestedModel?.data?.customer?.cusId
            // Both date labels show importDate in this branch.
            requireView().findViewById<SfTextView>(R.id.tv_day_get_blood).text =
                Functions.getDateStringAddTestHistory(wesTestRequestedModel?.data?.customer?.importDate!!)
            requireView().findViewById<SfTextView>(R.id.tv_report_day).text =
                Functions.getDateStringAddTestHistory(wesTestRequestedModel?.data?.customer?.importDate!!)
            // The status string is converted with toInt, so it must hold a whole number.
            progressAdapter = ProgressAdapter(
                requireActivity(),
                wesTestRequestedModel?.data?.customer?.status?.toInt()!!,
                arr
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_progress).layoutManager =
            LinearLayoutManager(activity)
        // Turning off nested scrolling lets the list move with the surrounding NestedScrollView
        // instead of scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.rv_progress).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_progress).adapter = progressAdapter
        loadproigress()
    }

    /**
     * Updates the static icon row above the list so that it matches the status handed to the
     * adapter.
     */
    private fun loadproigress() {
        val luuImageProgress = arrayListOf<ImageView>(
            requireView().findViewById<ImageView>(R.id.img_status_1),
            requireView().findViewById<ImageView>(R.id.img_status_2),
            requireView().findViewById<ImageView>(R.id.img_status_3),
            requireView().findViewById<ImageView>(R.id.img_status_4),
            requireView().findViewById<ImageView>(R.id.img_status_5),
            requireView().findViewById<ImageView>(R.id.img_status_6),
            requireView().findViewById<ImageView>(R.id.img_status_7)
        )
        // Six connector images sit between the seven step icons, so connector k joins step k and
        // step k+1.
        val luuImageLine = arrayListOf<ImageView>(
            requireView().findViewById<ImageView>(R.id.img_line_2),
            requireView().findViewById<ImageView>(R.id.img_line_3),
            requireView().findViewById<ImageView>(R.id.img_line_4),
            requireView().findViewById<ImageView>(R.id.img_line_5),
            requireView().findViewById<ImageView>(R.id.img_line_6),
            requireView().findViewById<ImageView>(R.id.img_line_7)
        )

        // Chooses the status from the same model setData used.
        val limit = if (preferencesHelperV2?.currentTypeReport.equals("snp")) {
            testRequestedModel?.data?.testRequested?.status?.toInt()
        } else
            wesTestRequestedModel?.data?.customer?.status?.toInt()

        // Mark every step up to the current status as done; the line list starts at step 2
        for (i in 0..limit!! - 1) {
            // Only the first step has no connector before it, and it gets the large icon. With a
            // limit of 3, step 1 is big, connectors 2 and 3 become active, and steps 2 and 3 get
            // the small icon.
            if (i == 0) {
                luuImageProgress[i].setImageResource(R.mipmap.ic_progress_big)
            } else {
                luuImageLine[i - 1].setImageResource(R.mipmap.ic_line_active)
                luuImageProgress[i].setImageResource(R.mipmap.ic_progress_small)
            }
        }
    }

    /**
     * Both clickable views were registered in initial with this fragment as the listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The host activity is cast to HomeActivity, so this fragment works only inside that
            // activity. The cast throws if the host is a different activity.
            R.id.btn_regis, R.id.layout_lb_top -> {
                (activity as HomeActivity).addReport(false)
            }
        }
    }

    /**
     * Factory that stores the user model in the arguments, so it is restored again in onCreate.
     */
    companion object {
        /**
         * Lets Java callers use newInstance as a static method.
         */
        @JvmStatic
        fun newInstance(userV2Model: UserV2Model) =
            NavReportStatusFragment().apply {
                // Inside apply the receiver is the new fragment, so ARG_PARAM here is that
                // instance's key.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM, userV2Model)
                }
            }
    }
}
