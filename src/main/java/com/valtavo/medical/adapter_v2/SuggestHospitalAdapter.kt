/*
 * Lists suggested hospital providers, one row each, with the provider's name and an address line
 * built from its street address and province. Only the Vietnamese name, address and province
 * fields are read when binding. A click listener can be stored through setOnItemClickListener.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.views.SfTextView

class SuggestHospitalAdapter(activity: Context, hospitals: ArrayList<SuggestionSchedulesModel.Data.Services.HospitalProviders>) : RecyclerView.Adapter<SuggestHospitalAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val mhospital = hospitals
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)
    /**
     * Nullable, so the adapter works with no listener set; setting it again replaces the previous
     * one.
     */
    private var clickListener: OnItemClickListener? = null


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_hospital_name = view.findViewById<SfTextView>(R.id.tv_hospital_name)
        val tv_hospital_address = view.findViewById<SfTextView>(R.id.tv_hospital_address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.hospital_item_v2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_hospital_name.text = mhospital[position].providerNameVi
        // The address and province are joined with a comma and a space, so "12 Main Street" and
        // "Hanoi" read "12 Main Street, Hanoi".
        holder.tv_hospital_address.text = mhospital[position].providerAddressVi + ", " + mhospital[position].provinceNameVi
    }

    /**
     * One row per provider, with no header or footer.
     */
    override fun getItemCount(): Int {
        return mhospital.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }
}
