/*
 * Supplies one RecyclerView row per advertisement entry, inflating each from the new product
 * layout and reporting taps by adapter position. setOnItemClickListener must be called before any
 * row is tapped, since the lateinit listener is read on click.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.HomeV2Model

class NewProductAdapter(
    activity: Activity,
    list: ArrayList<HomeV2Model.Data.Advertisements>
) : RecyclerView.Adapter<NewProductAdapter.ViewHolder>() {

    private lateinit var clickListener: OnItemClickListener
    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)
    private var mList: ArrayList<HomeV2Model.Data.Advertisements> = list


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = mInflater.inflate(R.layout.new_product_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {



        // The position passed on is the one captured when this row was bound.
        holder.itemView.setOnClickListener { clickListener.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        // Follows the list the caller passed in; it is held by reference, so later changes show
        // after a notify call.
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
