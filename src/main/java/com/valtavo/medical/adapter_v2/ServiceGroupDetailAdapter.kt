/*
 * Binds a list of disease groups to single-text rows, one row per group showing its name; the
 * service group adapter uses it as the inner list of each group row.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.views.SfTextView

class ServiceGroupDetailAdapter(activity: Context, service: ArrayList<ServiceModel.Data.Package.Abilities.DiseasesGroup>, userV2Model: UserV2Model) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val mMervice = service

    /**
     * The viewType argument is ignored, so every row gets the same layout and holder, whatever
     * getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.service_group_detail_item, parent, false)
        return ItemViewHolder(view)

    }


    inner  class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_disease_name = view.findViewById<SfTextView>(R.id.tv_disease_name)

    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder){
            // Shows the name as given, without the language choice or recapitalizing that the
            // outer list applies.
            holder.tv_disease_name.text = mMervice[position].name
        }
    }


    /**
     * An empty list yields no rows, and unlike the outer adapter there is no footer.
     */
    override fun getItemCount(): Int {
        return mMervice.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.service_bottom_item
    }



}
