/*
 * Lists progress steps, each row showing a step's name and its intro text. The status number given
 * at construction splits the rows. Positions below it get the reached-step colours, and the rest
 * get a different intro gray. The list and the status are both fixed by the constructor. The click
 * listener is only stored through setOnItemClickListener.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.ProgressModel
import com.valtavo.medical.views.SfTextView

class ProgressAdapter(
    activity: Context,
    private var mStatus: Int,
    private val mProgressModel: ArrayList<ProgressModel>
) :
    RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private lateinit var clickListener: OnItemClickListener
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)
    /**
     * Holds the constructor context as a nullable value. The colour lookups in onBindViewHolder
     * force it non-null with !!, so a null here would throw during binding.
     */
    private var mActivity: Context? = activity

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Looks up the title and intro views once per inflated row, so binding only sets their text
     * and colours.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_progress: SfTextView = view.findViewById(R.id.tv_progress)
        val tv_progress_intro: SfTextView = view.findViewById(R.id.tv_progress_intro)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_progress, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_progress.text = mProgressModel[position].name
        holder.tv_progress_intro.text = mProgressModel[position].intro
        // Only rows before mStatus are recolored, gray intro and black title; the others keep the
        // layout's colours, also when their view showed a reached step before. For example,
        // mStatus 2 recolors positions 0 and 1, and mStatus 0 recolors none.
        if (position < mStatus) {
            holder.tv_progress_intro.setTextColor(mActivity?.resources!!.getColor(R.color.title_gray_ABB2B9))
            holder.tv_progress.setTextColor(mActivity?.resources!!.getColor(R.color.title_black))
        } else {
            // For rows at or past mStatus only the intro colour is set. The title text colour
            // stays whatever the view already has.
            holder.tv_progress_intro.setTextColor(mActivity?.resources!!.getColor(R.color.title_gray_989999))
        }


    }

    /**
     * The row count is the size of the step list, so an empty list shows no rows, whatever mStatus
     * is.
     */
    override fun getItemCount(): Int {
        return mProgressModel.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

}
