/*
 * Sizes a RecyclerView by the number of HomeModel entries and inflates every row from the notify
 * layout. A tap listener can be registered with setOnItemClickListener and is held in a lateinit
 * field.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.model.HomeModel

class NotifyAdapter(activity: Activity, list: ArrayList<HomeModel>) :
    RecyclerView.Adapter<NotifyAdapter.ViewHolder>() {

    private lateinit var clickListener: OnItemClickListener

    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    /**
     * The same list object the caller passed, not a copy.
     */
    private var mList: ArrayList<HomeModel> = list


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = mInflater.inflate(R.layout.notify_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // Zero for an empty list, leaving the RecyclerView with no rows.
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
