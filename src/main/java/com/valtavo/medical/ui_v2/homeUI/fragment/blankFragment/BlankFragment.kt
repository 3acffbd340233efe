/*
 * Shows a user's home screen from a parcelable user argument, then fills a list of service
 * packages once the presenter reports back. onCreate reads the user from the arguments.
 * onViewCreated runs initial, which starts loading through DnaServicePresenter and fills the
 * header from the user's test histories and avatar. The presenter answers through
 * sendServiceSussess, which passes the data to setdata. setdata builds the list, attaches the
 * scroll fade and opens DnaServiceDetailActivity when an item is tapped. The two header controls
 * call back into the hosting HomeActivity, so this fragment must be hosted there.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.blankFragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.ServiceAdapter
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceContact
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServiceDetailActivity
import com.valtavo.medical.ui_v2.dnaServiceUI.DnaServicePresenter
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView

class BlankFragment : Fragment(), DnaServiceContact.View, View.OnClickListener {
    /**
     * Set only from the ARG_PARAM1 argument in onCreate; initial and item taps dereference it, so
     * the fragment expects to be built through newInstance.
     */
    private var userV2Model: UserV2Model? = null
    private var presenter: DnaServiceContact.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userV2Model = it.getParcelable<UserV2Model>(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }


    private fun initial() {
        // The presenter is created only once the view exists because its success path touches
        // requireView; loadServiceFull results arrive in sendServiceSussess or sendServiceFail.
        presenter = DnaServicePresenter(this, requireActivity())
        presenter?.loadServiceFull()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Banner height follows screen width at a 1:1.7 ratio, e.g. 1080 px wide gives 1080 / 1.7
        // = 635.29, truncated to 635 px.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (displayMetrics.widthPixels / 1.7).toInt()
        )
        requireView().findViewById<ImageView>(R.id.bg_home).setLayoutParams(params)

        requireView().findViewById<SfButton>(R.id.btn_test_code).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_lb_top).setOnClickListener(this)

        // With no test histories the text view keeps its layout text; otherwise it shows has_test
        // formatted with the count, e.g. 3.
        if (userV2Model!!.data.testHistories.size > 0) {
            val s = String.format(
                getString(R.string.has_test),
                userV2Model!!.data.testHistories.size
            )
            requireView().findViewById<SfTextView>(R.id.tv_name_blank).text = s
        }
        val url = userV2Model!!.data.thumbnail
        if (url != null && url.length > 0) {
            ImageUtils.loadImage(requireView().findViewById(R.id.img_avatar_report_blank), url)
        } else {
            // No thumbnail: fall back to a placeholder picked by gender
            when (userV2Model!!.data.gender) {
                0 -> requireView().findViewById<ImageView>(R.id.img_avatar_report_blank)
                    .setImageResource(R.mipmap.ic_women)

                1 -> requireView().findViewById<ImageView>(R.id.img_avatar_report_blank)
                    .setImageResource(R.mipmap.ic_man)

                // Gender values outside 0..2 match no branch and leave the layout's image in
                // place.
                2 -> requireView().findViewById<ImageView>(R.id.img_avatar_report_blank)
                    .setImageResource(R.mipmap.ic_general)
            }
        }

    }

    /**
     * Builds the service list from presenter data; the adapter is stored in the file-level
     * serviceAdapter before the item listener is attached to it, so that order must hold.
     */
    private fun setdata(data: ServiceModel.Data) {
        requireView().findViewById<RecyclerView>(R.id.rv_service_blank).layoutManager =
            LinearLayoutManager(requireActivity())
        serviceAdapter = ServiceAdapter(requireActivity(), data)
        requireView().findViewById<RecyclerView>(R.id.rv_service_blank).adapter = serviceAdapter

        requireView().findViewById<NestedScrollView>(R.id.nest_blank).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Fade the header and background out as the content scrolls up
                val alpha = Math.min(1f, scrollY / resources.getDimension(R.dimen._50sdp))
                // Both fades are clamped at 1; if _50sdp resolved to 100 px, scrollY 50 gives
                // alpha 0.5, so the header is half transparent and shifted up half its height,
                // while the background fades over the longer _200sdp distance.
                val alphaBackground = Math.min(1f, scrollY / resources.getDimension(R.dimen._200sdp))

                requireView().findViewById<LinearLayout>(R.id.layout_lb_top).alpha = 1 - alpha
                requireView().findViewById<ImageView>(R.id.bg_home).alpha = 1 - alphaBackground
                // Zero duration applies the shift at once on each scroll event.
                requireView().findViewById<LinearLayout>(R.id.layout_lb_top).animate()
                    .setInterpolator(BounceInterpolator())
                    .translationY(-(requireView().findViewById<LinearLayout>(R.id.layout_lb_top).height.toFloat() * alpha))
                    .setDuration(0)
            }
        })

        serviceAdapter?.setOnItemClickListener(object : ServiceAdapter.OnItemClickListener {
            override fun onItemClick(model: ServiceModel.Data.Package) {
                val intent = Intent(requireActivity(), DnaServiceDetailActivity::class.java)
                // The package and user travel as parcelable extras under the QuickstartPreferences
                // keys for DnaServiceDetailActivity to read.
                intent.putExtra(QuickstartPreferences.SERVICE_DATA, model as Parcelable)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model as Parcelable?)
                startActivity(intent)
            }

        })
    }

    override fun sendServiceSussess(serviceModel: ServiceModel) {
        setdata(serviceModel.data)
    }

    override fun sendConsultationSussess(statusModel: StatusModel) {

    }

    override fun sendServiceFail(erroMessage: String) {
        // A failure is only shown as a message, and the list stays unbuilt.
        Functions.showMessage(requireContext(), erroMessage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The test-code button calls HomeActivity.addReport with true and the header row with
            // false; the cast throws ClassCastException if another activity hosts this fragment.
            R.id.btn_test_code ->
                (activity as HomeActivity).addReport(true)

            R.id.layout_lb_top -> {
                (activity as HomeActivity).addReport(false)
            }

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(userV2Model: UserV2Model) =
            BlankFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, userV2Model)
                }
            }
    }


}
