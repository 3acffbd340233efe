/*
 * Binds a list of reminder service records into rows that show the name, description, next
 * notification date and a bell icon reflecting mute state. When a record has hospital providers,
 * the row also gets a collapsible nested list of them. The constructor captures the context, an
 * inflater and a preferences helper, and onCreateViewHolder inflates the row layout. ViewHolder
 * looks up the child views once, and onBindViewHolder fills them for each position. Bell taps are
 * reported through OnItemClickListener with the bound position, so setOnItemClickListener must be
 * called before any bell is tapped, because the listener is lateinit.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfTextView

class RemindServiceAdapter(
    activity: Context,
    services: ArrayList<SuggestionSchedulesModel.Data.Services>
) : RecyclerView.Adapter<RemindServiceAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater
    private var preferencesHelper: PreferencesHelper
    /**
     * The caller's list is held by reference, so later changes to it show here once the adapter is
     * notified.
     */
    private val mservices: ArrayList<SuggestionSchedulesModel.Data.Services> = services
    private val mContext: Context
    private lateinit var clickListener: OnItemClickListener
    /**
     * Holds only the most recently created nested adapter, and each bind that has providers
     * replaces it.
     */
    private var suggestHospitalAdapter: SuggestHospitalAdapter? = null

    init {
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContext = activity
        preferencesHelper = PreferencesHelper(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.remind_service_item_v2, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each text field is set on every bind, and to an empty string when the source is null, so a
     * recycled holder does not keep text from an earlier row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mservices[position].name != null) {
            holder.tv_disease_name.text = mservices[position].name
        } else holder.tv_disease_name.text = ""
        if (mservices[position].description != null) {
            holder.tv_service_des.text = mservices[position].description
        } else holder.tv_service_des.text = ""
        val nextNotiDate = mservices[position].nextNotiDate
        if (nextNotiDate != null) {
            holder.tv_date_action.text = Functions.getDateString(nextNotiDate)
        } else holder.tv_date_action.text = ""
        // Only isMuted equal to 1 shows the plain bell; any other value, including 0, shows the
        // active bell.
        if (mservices[position].isMuted == 1) {
            holder.img_bell.setImageResource(R.mipmap.ic_bell)
        } else {
            holder.img_bell.setImageResource(R.mipmap.ic_bell_active)
        }
        // Reports the position passed to this bind call to the host's listener.
        holder.img_bell.setOnClickListener { v: View? -> clickListener.onBellClick(position) }
        // The providers section is shown only when the list is non-null and non-empty; the null
        // case and the empty case both hide layout_address.
        if (mservices[position].hospitalproviders != null) {
            val hospitals: ArrayList<SuggestionSchedulesModel.Data.Services.HospitalProviders> =
                mservices[position].hospitalproviders!!
            if (hospitals.size > 0) {
                holder.rv_hospital_remind.visibility = View.VISIBLE
                // Nested scrolling is turned off so the inner list takes no part in nested
                // scrolling with the outer list.
                holder.rv_hospital_remind.isNestedScrollingEnabled = false
                holder.rv_hospital_remind.layoutManager = LinearLayoutManager(mContext)
                holder.layout_address.visibility = View.VISIBLE
                // Expand or collapse the hospital list
                holder.layout_address.setOnClickListener { view: View? ->
                    holder.btn_place_advice.isSelected =
                        !holder.btn_place_advice.isSelected
                    // The selected flag of btn_place_advice serves as the expanded state: each tap
                    // flips it, then passes the new value, the arrow and the expand layout to
                    // Functions.toggleLayout.
                    Functions.toggleLayout(
                        holder.btn_place_advice.isSelected,
                        holder.img_arrow,
                        holder.expand_layout_remind
                    )
                }
                // The label is the place_advice string followed by the provider count in
                // parentheses, so three providers give the text plus " (3)".
                holder.btn_place_advice.text =
                    mContext.getString(R.string.place_advice) + " (" + mservices[position].hospitalproviders!!.size + ")"
                // A new nested adapter is built on this record's own provider list on every bind.
                suggestHospitalAdapter = SuggestHospitalAdapter(
                    mContext,
                    mservices[position].hospitalproviders!!
                )
                holder.rv_hospital_remind.adapter = suggestHospitalAdapter
            } else {
                holder.layout_address.visibility = View.GONE
            }
        } else {
            holder.layout_address.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mservices.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * The host implements this to react to bell taps and receives the adapter position of the
     * tapped row.
     */
    interface OnItemClickListener {
        fun onBellClick(position: Int)
    }

    /**
     * Each child view is looked up once when the row is inflated, so binds reuse the references.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout_address: RelativeLayout
        val expand_layout_remind: LinearLayout
        val rv_hospital_remind: RecyclerView
        val btn_place_advice: SfTextView
        val img_arrow: ImageView
        val tv_service_des: SfTextView
        val img_disease: ImageView
        val tv_disease_name: SfTextView
        val img_bell: ImageView
        val tv_date_action: SfTextView

        init {
            layout_address = view.findViewById(R.id.layout_address)
            expand_layout_remind = view.findViewById(R.id.expand_layout_remind)
            rv_hospital_remind = view.findViewById(R.id.rv_hospital_remind)
            btn_place_advice = view.findViewById(R.id.btn_place_advice)
            img_arrow = view.findViewById(R.id.img_arrow)
            tv_service_des = view.findViewById(R.id.tv_service_des)
            img_disease = view.findViewById(R.id.img_disease)
            tv_disease_name = view.findViewById(R.id.tv_disease_name)
            img_bell = view.findViewById(R.id.img_bell)
            tv_date_action = view.findViewById(R.id.tv_date_action)
        }
    }
}
