/*
 * Lists plain strings as rows, alternating grey and white backgrounds by position, with the text
 * font set once when each row view is created.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.util.FontUtils

class SubjectAdapter(activity: Activity, private var mList: ArrayList<String>) :
    RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.subject_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The string is shown as it is, with no escape handling.
        holder.tv_item_subject.text = mList[position]

        // Alternate row backgrounds
        if (position % 2 == 0) {
            // Even positions such as 0 and 2 get grey, and odd positions such as 1 and 3 get
            // white. Both branches set a colour, so a recycled row never keeps its previous
            // background.
            holder.rv_item_subject.setBackgroundColor(mActivity.resources.getColor(R.color.title_grey_F1F1F1))
        } else {
            holder.rv_item_subject.setBackgroundColor(mActivity.resources.getColor(R.color.title_white))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Declared inner so its init block can read mActivity's assets for the font.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_item_subject: TextView
        var rv_item_subject: RelativeLayout

        init {
            tv_item_subject = view.findViewById(R.id.tv_item_subject)
            rv_item_subject = view.findViewById(R.id.rv_item_subject)
            tv_item_subject.typeface =
                FontUtils.getFontSFMedium(mActivity.assets)

        }
    }
}
