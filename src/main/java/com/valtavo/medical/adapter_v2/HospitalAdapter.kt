package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.views.SfTextView

/**
 * Lists hospitals from a test suggestion, one row per entry, showing name and address.
 */
class HospitalAdapter(
    activity: Context,
    private val mhospital: ArrayList<TestRequestedModel.Data.Abilities.Diseases.Suggestions.Hospitals>
) :
    RecyclerView.Adapter<HospitalAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private lateinit var clickListener: OnItemClickListener
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)


    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's xml layout params apply.
        val view = mInflater.inflate(R.layout.hospital_item_v2, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the textview in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_hospital_name.text = mhospital[position].nameVi
        // Joins the address and province with a comma, e.g. address "A" and province "B" show as
        // "A, B".
        holder.tv_hospital_address.text = mhospital[position].address + ", " + mhospital[position].provinceNameVi

    }

    // total number of rows
    override fun getItemCount(): Int {
        return mhospital.size
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_hospital_name: SfTextView = view.findViewById(R.id.tv_hospital_name)
        val tv_hospital_address: SfTextView = view.findViewById(R.id.tv_hospital_address)

    }

    // allows clicks events to be caught
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        // Replaces any listener set earlier; only one is held at a time.
        this.clickListener = clickListener
    }

    // parent activity will implement this method to respond to click events
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
