/*
 * Shows gene names as RecyclerView rows, one string per row, each with a name view and a label
 * view whose fonts are set once when the holder is built. Taps go by position to a listener set
 * with setOnItemClickListener, which must be set before the first tap.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.util.FontUtils

class RelativeGeneAdapter(activity: Activity, list: List<String>) :
    RecyclerView.Adapter<RelativeGeneAdapter.ViewHolder>() {

    private lateinit var clickListener: OnItemClickListener
    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    private var mList: List<String> = list

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = mInflater.inflate(R.layout.relative_gene_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes mList directly, so it stays below the count from getItemCount.
        holder.tv_gene_name.text = mList[position]
        holder.itemView.setOnClickListener { clickListener.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        // Gives the list size on either branch, so an empty list yields zero rows.
        return if (mList.size > 0)
             mList.size
        else
             mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_gene_name: TextView = view.findViewById(R.id.tv_gene_name)
        var lb_gene: TextView = view.findViewById(R.id.lb_gene)

        /**
         * Runs once per holder; mActivity is reachable here because ViewHolder is an inner class.
         */
        init {
            tv_gene_name.typeface = FontUtils.getFontSFSemiBolt(mActivity.assets)
            lb_gene.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }
}
