package com.valtavo.medical.adapter_v2

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfTextView

class SuggestionAdapter(activity: Context, list: ArrayList<TestRequestedModel.Data.Abilities.Diseases.Suggestions>) :
    RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater
    private var clickListener: OnItemClickListener? = null
    private var mList: ArrayList<TestRequestedModel.Data.Abilities.Diseases.Suggestions>
    private var mActivity: Context
    /**
     * Holds the nested adapter from the most recent bind that had hospitals; each such bind
     * replaces it with a new one.
     */
    private var hospitalAdapter: HospitalAdapter? = null

    init {
        // The inflater comes from the context's system service so each onCreateViewHolder call
        // reuses it instead of looking it up again.
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mActivity = activity
        mList = list
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.suggestion_item_v2, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the TextView in each cell
    @SuppressLint("SetTextI18n", "NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = Html.fromHtml(mList[position].todo)
        holder.tv_todo.text = data.trim()
        // A positive upper age shows a range, e.g. age_from 18 and age_to 65 give " 18-65"; zero
        // or less hides both the label and the value.
        if (mList[position].age_to > 0) {
            holder.tv_age.visibility = View.VISIBLE
            holder.lb_age.visibility = View.VISIBLE
            holder.tv_age.text = " " + mList[position].age_from.toString() + "-" + mList[position].age_to.toString()
        } else {
            holder.tv_age.visibility = View.GONE
            holder.lb_age.visibility = View.GONE
            holder.tv_age.text = " " + mActivity.getString(R.string.al_age)
        }
        // An upper age of exactly 100 overrides the range just set, e.g. age_from 40 is shown
        // through the from_age format string instead of " 40-100".
        if (mList[position].age_to == 100) {
            holder.lb_age.visibility = View.VISIBLE
            holder.tv_age.visibility = View.VISIBLE
            holder.tv_age.text = " " + String.format(mActivity.getString(R.string.from_age), mList[position].age_from)
        }
        // Frequency is in months: above 23 it is shown in years by integer division, so 36 gives 3
        // and 30 gives 2, while 1 to 23 stay in months; zero or less hides the row.
        if (mList[position].frequence > 0) {
            holder.layout_frequency.visibility = View.VISIBLE
            if (mList[position].frequence > 23) {
                val i: Int = (mList[position].frequence) / 12
                holder.tv_frequence.text = " " + i.toString() + " " + mActivity.getString(R.string.yearpertime)
            } else {
                holder.tv_frequence.text = " " + mList[position].frequence.toString() + " " + mActivity.getString(R.string.monthpertime)
            }
        } else holder.layout_frequency.visibility = View.GONE

        val listHospital = mList[position].hospitals

        // A null or empty hospital list hides the whole address section, so the expand button and
        // nested list are not shown.
        if (listHospital != null ){
            if (listHospital.size > 0) {
                holder.rv_hospital.visibility = View.VISIBLE
                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the outer one.
                holder.rv_hospital.isNestedScrollingEnabled = false
                holder.rv_hospital.layoutManager = LinearLayoutManager(mActivity)
                holder.layout_address.visibility = View.VISIBLE
                // Each click flips the selected state of the place-advice button and passes the
                // new state with the arrow and expandable layout to Functions.toggleLayout;
                // binding again replaces the previous listener on a recycled holder.
                holder.layout_address.setOnClickListener{
                    holder.btn_place_advice.isSelected = !holder.btn_place_advice.isSelected
                    Functions.toggleLayout(holder.btn_place_advice.isSelected, holder.img_arrow,
                        holder.expand_layout)
                }
                // The button label appends the hospital count, e.g. three hospitals give "(3)"
                // after the place_advice text.
                holder.btn_place_advice.text = mActivity.getString(R.string.place_advice) + " (" +listHospital.size +")"
                hospitalAdapter = HospitalAdapter(mActivity, listHospital)
                holder.rv_hospital.adapter = hospitalAdapter
            } else {
                holder.layout_address.visibility = View.GONE
            }
        } else {
            holder.layout_address.visibility = View.GONE
        }

        // xét màu trạng thái của tal4
        if (mList[position].suggestion_type.equals("negative")) {
            holder.img_status.setBackground(mActivity.getDrawable(R.mipmap.ic_report_active_red))
        } else {
            holder.img_status.setBackground(mActivity.getDrawable(R.mipmap.ic_report_active))
        }
    }

    // total number of cells
    override fun getItemCount(): Int {
        return mList.size
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_todo: SfTextView
        val tv_age: SfTextView
        val tv_frequence: SfTextView
        val rv_hospital: RecyclerView
        val img_status: ImageView
        val btn_place_advice: SfTextView
        val layout_frequency: LinearLayout
        val img_arrow: ImageView
        val expand_layout: LinearLayout
        val layout_address: RelativeLayout
        val lb_age: SfTextView

        init {
            // Views are looked up once per holder so each later bind reuses these references.
            tv_todo = itemView.findViewById(R.id.tv_todo)
            tv_age = itemView.findViewById(R.id.tv_age)
            tv_frequence = itemView.findViewById(R.id.tv_frequence)
            rv_hospital = itemView.findViewById(R.id.rv_hospital)
            img_status = itemView.findViewById(R.id.img_status)
            layout_frequency = itemView.findViewById(R.id.layout_frequency)
            btn_place_advice = itemView.findViewById(R.id.btn_place_advice)
            img_arrow = itemView.findViewById(R.id.img_arrow)
            expand_layout = itemView.findViewById(R.id.expand_layout)
            layout_address = itemView.findViewById(R.id.layout_address)
            lb_age = itemView.findViewById(R.id.lb_age)
        }

    }

    // allows clicks events to be caught
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        // Stores the listener for later use; registering again replaces the previous one.
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
