/*
 * Loads a list of services and shows them in one scrolling list, with a fading header, a dial
 * button and a Facebook button. On view creation, initial() builds the presenter and requests
 * sale-type services only when the device is online; otherwise it shows the error panel. The
 * ServiceContact.View callbacks hide the progress bar. On success, sendUISussess stores the model
 * and calls setData, which flattens every group's items into list. On failure, sendUIFail shows
 * the message. The item click handler reads ids and names from that same list by position, and
 * onDestroy disposes the presenter's API work.
 */
package com.valtavo.medical.fragment.fragmentService

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter.ServiceAdapterNew
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.ServicesModel
import com.valtavo.medical.ui.detailServiceUI.DetailServiceActivity
import com.valtavo.medical.ui.groupUI.ServiceContact
import com.valtavo.medical.ui.groupUI.ServicePresenter
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

class ServiceFragment:BaseFragment(),View.OnClickListener,ServiceContact.View{

    lateinit var presenter:ServiceContact.Presenter
    /**
     * Holds the flattened items in adapter order; the click handler indexes it directly, so
     * positions must match what the adapter shows.
     */
    private var list:ArrayList<ServicesModel.Data.Item> = ArrayList()
    private lateinit var adapter:ServiceAdapterNew
    /**
     * Set only in sendUISussess just before setData reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model:ServicesModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_service, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    private fun initial(){
        presenter = ServicePresenter(this,requireActivity())
        // When offline, no request is made, so neither presenter callback runs.
        if (Functions.checkInternet(requireContext())){
            presenter.loadService(QuickstartPreferences.TYPE_SALE)
        }else{
            requireView().findViewById<RelativeLayout>(R.id.layout_service_error).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_service_error).text = getString(R.string.no_internet)
        }
        preferencesHelper = PreferencesHelper(requireContext())

        requireView().findViewById<ImageButton>(R.id.btn_service_call).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_service_face).setOnClickListener(this)
        requireView().findViewById<NestedScrollView>(R.id.nest_scroll_service).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Fade the header image and shift the title as the content scrolls
                val maxDistance = resources.getDimension(R.dimen._210sdp)
                // Ratio of scroll to the header distance, capped at 1. With maxDistance 420px,
                // scrollY 210 gives 0.5 and alpha 0.5; scrollY 840 caps at 1 and alpha 0, so the
                // image stays hidden past that point.
                val offset = minOf(1f, scrollY / maxDistance)
                requireView().findViewById<ImageView>(R.id.image_top_service).alpha = 1 - offset

                // Moves the title up by its own width times the ratio; duration 0 applies the new
                // position at once on every scroll event.
                requireView().findViewById<TextView>(R.id.service_info).animate().setInterpolator(BounceInterpolator())
                    .translationY(-requireView().findViewById<TextView>(R.id.service_info).width * offset).setDuration(0)

            }

        })
        setFont()
    }

    private fun setFont(){
        requireView().findViewById<TextView>(R.id.service_info).typeface = FontUtils.getFontSFBold(requireActivity().assets)
    }
    private fun setData(){
        // A fresh list on each success keeps a repeated load from appending duplicates to the
        // previous items.
        list = ArrayList()
        for (group in model.data){
            for (item in group.items){
                list.add(item)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_service).run {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified with this@ServiceFragment because inside run, a bare adapter would mean
            // the RecyclerView's own adapter property.
            this@ServiceFragment.adapter = ServiceAdapterNew(requireActivity(),list)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_service).adapter = adapter
        // Lets the outer NestedScrollView do all the scrolling, which is what drives the header
        // fade above.
        requireView().findViewById<RecyclerView>(R.id.rv_service).isNestedScrollingEnabled = false

        adapter.setOnItemClickListener(object : ServiceAdapterNew.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Connectivity is checked again at click time; when offline, only a message is
                // shown and no screen opens.
                if (Functions.checkInternet(requireContext())){
                    val intent = Intent(requireContext(),DetailServiceActivity::class.java)
                    intent.putExtra(QuickstartPreferences.SERVICE_ID, list[position].id)
                    // Null names are sent as empty strings so the detail screen always receives a
                    // String extra.
                    intent.putExtra(QuickstartPreferences.SERVICE_NAME_VN, list[position]._nameVi ?: "")
                    intent.putExtra(QuickstartPreferences.SERVICE_NAME_EN, list[position].nameEn ?: "")
                    startActivity(intent)
                }else{
                    Functions.showMessage(requireContext(),getString(R.string.no_internet))
                }

            }
        })
    }
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_service_call ->{
               // ACTION_DIAL only opens the dialer with the number filled in; it does not place
               // the call.
               val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:012 345 6789")
                startActivity(intent)
            }
            R.id.btn_service_face ->{
                startActivity(getOpenFacebookIntent(requireContext()))
            }
        }
    }
    private fun getOpenFacebookIntent(context: Context): Intent {
        return try {
            // Throws when the Facebook app package is not installed, which sends control to the
            // catch and the web page link.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"))
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/"))
        }
    }
    companion object {
        @JvmStatic
        fun newInstance() =
            ServiceFragment().apply {
                // Arguments are an empty Bundle; nothing in this class reads them.
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * Hides the progress bar and reveals the scroll view before the list is built.
     */
    override fun sendUISussess(model: ServicesModel) {
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
        this.model = model
        requireView().findViewById<NestedScrollView>(R.id.nest_scroll_service).visibility = View.VISIBLE
        setData()
    }

    /**
     * Shows the presenter's message in the same panel used for the offline case.
     */
    override fun sendUIFail(erroMessage: String) {
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.layout_service_error).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_service_error).text = erroMessage
    }
    override fun onDestroy() {
        super.onDestroy()
        // The presenter is created only in initial(), so onDestroy can run before it exists; the
        // check avoids an access exception.
        if (this::presenter.isInitialized){
            presenter.disposeAPI()
        }
    }

    override fun onResume() {
        super.onResume()
        Functions.run {
            // Reapplied on every resume so the green status bar returns after another screen
            // changes it.
            setStatusBarColor(requireActivity(), R.color.title_green_51ab62)
        }

    }
    /**
     * Adds the same gap on all four sides of each item. For example, space 8 gives 8px around
     * every item and 16px between neighbours, since the bottom and top offsets add up.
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


}
