/*
 * Shows a customer's account page built from a HomeModel stored as JSON in preferences. Once the
 * view exists, initial() parses that JSON, wires the header buttons and sets fonts. It then fills
 * the customer's name, id and birth date and a grid of groups. Tapping a grid item opens one of
 * three activities, chosen by position and group id, but only while Functions reports an internet
 * connection. Scrolling fades two header images out. The setup helpers all look views up through
 * requireView(), so they may only run while the fragment's view exists.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.wesReportfragment

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.adapter.AccountUserAdapter
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.ui.attentionUI.AttentionActivity
import com.valtavo.medical.ui.groupUI.GroupDetailActivity
import com.valtavo.medical.ui.traitUI.TraitActivity
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import kotlin.math.min

/**
 * Serves as the click listener for the header buttons, dispatching in onClick by view id.
 */
class WesFragment : Fragment(), View.OnClickListener{

    private var preferencesHelperV2: PreferencesHelperV2? = null
    /**
     * Filled once in initial() and read afterwards with !!, so every reader assumes initial() has
     * already parsed a non-null model.
     */
    private var homeModel: HomeModel? = null
    /**
     * Assigned in setDataListDiseases before its click listener is registered; that listener reads
     * items back from adapter.listItem by position.
     */
    private lateinit var adapter: AccountUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here rather than in onCreateView because every step calls requireView(),
        // which only succeeds once onCreateView has returned a view.
        initial()
    }

    private fun initial() {

        preferencesHelperV2 = PreferencesHelperV2(requireContext())
        val gSon = Gson()
        // Gson returns null for a null preference string, and the later !! reads would then throw.
        homeModel =
            gSon.fromJson(preferencesHelperV2?.testRequestedModel, HomeModel::class.java)

        val btnCall: ImageButton = requireView().findViewById(R.id.btn_call)
        btnCall.setOnClickListener(this)

        val btnFace: ImageButton = requireView().findViewById(R.id.btn_face)
        btnFace.setOnClickListener(this)

        val btnRegister: ImageButton = requireView().findViewById(R.id.btn_register)
        btnRegister.setOnClickListener(this)

        val btnResult: ImageButton = requireView().findViewById(R.id.btn_result)
        btnResult.setOnClickListener(this)

        // These three calls read homeModel, so they must stay after the parse above.
        setFont()

        setData()

        setDataUser()

        val nestedScrollView: NestedScrollView =
            requireView().findViewById(R.id.nest_scroll_account)

        //fade the home logo and cover image out while the page scrolls
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The fade ratio is scroll distance over one dimension. With that dimension at 240
                // px, scrollY 120 gives alpha 0.5 and both images at half opacity. From 240 px on,
                // min caps it at 1 and the images are fully transparent.
                val alpha = min(1f, scrollY / resources.getDimension(R.dimen._120sdp))
                requireView().findViewById<ImageView>(R.id.img_home_logo).alpha = 1 - alpha
                requireView().findViewById<ImageView>(R.id.image_cover_account).alpha = 1 - alpha
            }
        })
    }

    /**
     * Assumes data.customer is present; any null along homeModel!!.data.customer throws here.
     */
    private fun setDataUser() {

        //set user name
        requireView().findViewById<TextView>(R.id.tv_account_name).text =
            Functions.capitalize(homeModel!!.data.customer.fullname)
        //set Customer Id
        requireView().findViewById<TextView>(R.id.tv_home_customer_id).text =
            homeModel!!.data.customer.cusId
        //set birth day
        requireView().findViewById<TextView>(R.id.tv_home_birth_day).text =
            Functions.getDateString(homeModel!!.data.customer.dateOfBirth)

    }

    private fun setData() {
        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.rv_account_user_top)
        // Tells RecyclerView that adapter changes do not resize the list view itself, so it can
        // skip relayout of the parent.
        recyclerView.setHasFixedSize(true)

        setDataListDiseases()

    }

    private fun setDataListDiseases() {
        // Six spans with every position taking 2, as the lookup below returns for any remainder,
        // gives three items per row. Five items therefore lay out as a row of 3 and a row of 2.
        val manager = GridLayoutManager(requireContext(), 6)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position % 5) {
                    0 -> 2
                    1 -> 2
                    2 -> 2
                    3 -> 2
                    else -> 2
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_account_user_top).layoutManager = manager

        //set adapter
        if (homeModel!!.data.group.size < 6 && homeModel!!.data.group.isNotEmpty()) {
            // With one to five groups the first is copied to index 0, so [A,B,C,D] becomes
            // [A,A,B,C,D]. Position 0 opens AttentionActivity, and A stays reachable at position
            // 1. With six or more groups nothing is copied, and tapping the first real group opens
            // AttentionActivity. The insert changes the list held inside homeModel.
            homeModel!!.data.group.add(0, homeModel!!.data.group[0])
        }
        adapter = AccountUserAdapter(requireActivity(), homeModel!!.data.group)
        requireView().findViewById<RecyclerView>(R.id.rv_account_user_top).adapter =
            adapter
        // Disabled so the enclosing NestedScrollView handles all scrolling and the grid grows to
        // full height inside it.
        requireView().findViewById<RecyclerView>(R.id.rv_account_user_top)
            .isNestedScrollingEnabled = false

        val largePadding =
            resources.getDimensionPixelSize(R.dimen._minus3sdp)
        // Each call adds another decoration, so running this method twice on the same RecyclerView
        // would stack the offsets.
        requireView().findViewById<RecyclerView>(R.id.rv_account_user_top).addItemDecoration(
            SpacesItemDecoration(largePadding)
        )

        adapter.setOnItemClickListener(object : AccountUserAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // No activity starts without a connection; only the no_internet message is shown.
                if(Functions.checkInternet(requireContext())){
                    if (position != 0) {
                        // parseInt throws NumberFormatException if a group id is not an integer
                        // string. Id 6 goes to TraitActivity. Any other id goes to
                        // GroupDetailActivity, which also receives the group's totalDisease.
                        if (Integer.parseInt(adapter.listItem[position].id) != 6) {
                            val intent = Intent(requireContext(), GroupDetailActivity::class.java)
                            intent.putExtra(QuickstartPreferences.TOTAL_GROUP, adapter.listItem[position].totalDisease)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        } else {
                            val intent = Intent(requireContext(), TraitActivity::class.java)
                            intent.putExtra(QuickstartPreferences.GROUP_ID, adapter.listItem[position].id)
                            intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(requireContext(), AttentionActivity::class.java)
                        intent.putExtra(QuickstartPreferences.CUSTOMER_ID, homeModel!!.data.customer.cusId)
                        startActivity(intent)
                    }
                }else{
                    Functions.showMessage(requireActivity(), getString(R.string.no_internet))
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_call -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent.data = Uri.parse("tel:555 010 0000")
                startActivity(intent)
            }
            R.id.btn_face -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("http://company.example/")
                )
                startActivity(browserIntent)
            }
            R.id.btn_register -> {
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity, and a null-cast error if it is no longer attached.
                val activity : HomeActivity = activity as HomeActivity
                activity.addReport(false)
            }
        }
    }

    /**
     * Applies the same pixel offset to all four sides of each item, so two neighbours are
     * separated by twice that offset.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space
        }
    }

    /**
     * Applies one of four typefaces per label. It needs the inflated view, so it runs from
     * initial() after onViewCreated.
     */
    private fun setFont() {
        requireView().findViewById<TextView>(R.id.tv_account_name).typeface =
            FontUtils.getFontSFSemiBolt(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_home_birth_day).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_home_customer_id).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_birth_day).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_customer_id).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_quality_title).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_quality_title_en).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_register).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_result).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_callcenter_title).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_callcenter_number).typeface =
            FontUtils.getFontSFHeavy(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.tv_home_callcenter_title_sub).typeface =
            FontUtils.getFontSFRegular(requireActivity().assets)
        requireView().findViewById<TextView>(R.id.lb_account_list_title).typeface =
            FontUtils.getFontSFBold(requireActivity().assets)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            WesFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
