/*
 * Lists the diseases of a detail group as numbered rows, one diseases_item for each list entry.
 * Each row gets an icon for its significance group and a striped background. Title language
 * follows the stored language preference, which is read on every bind. Taps go to the listener
 * given to setOnItemClickListener, which must be set before any row is tapped because the field is
 * lateinit.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

class DiseasesAdapter(activity: Activity,list:ArrayList<DetailGroupModel.Data.Summary.ListDisease>) : RecyclerView.Adapter<DiseasesAdapter.ViewHolder>() {
    private var mList: ArrayList<DetailGroupModel.Data.Summary.ListDisease> = list
    private val mInflater: LayoutInflater
    private var mActivity: Activity = activity
    private lateinit var clickListener: OnItemClickListener
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)

    init {
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.diseases_item, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the views in each cell
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) {
            // Numbering is one-based from the adapter position, so position 0 shows "1. " before
            // the capitalized English name.
            holder.tv_item_diseases_title_vn.text =
                (position + 1).toString() + ". " + Functions.capitalize(mList[position].diseaseNameEn)
            holder.tv_item_diseases_title_en.visibility = View.GONE
        } else {
            // The Vietnamese title is numbered the same way, and the English name follows in the
            // second title without a number.
            holder.tv_item_diseases_title_vn.text =
                (position + 1).toString() + ". " + Functions.capitalize(
                    mList[position]._diseaseNameVi
                )
            holder.tv_item_diseases_title_en.text =
                Functions.capitalize(mList[position].diseaseNameEn)
        }
        // The icon mapping matches the attention list: 1 is green, 2 is yellow, 3 is red, 4 or 5
        // is the vitamin image, and anything else is green.
        if(mList[position].significanceGroupId.toInt() == 1)
        {
            holder.img_item_diseases.setImageResource(R.mipmap.ic_cloud_green)
        }else if(mList[position].significanceGroupId.toInt() == 2)
        {
            holder.img_item_diseases.setImageResource(R.mipmap.ic_cloud_yellow)
        }else if(mList[position].significanceGroupId.toInt() == 3)
        {
            holder.img_item_diseases.setImageResource(R.mipmap.ic_cloud_red)
        } else if(mList[position].significanceGroupId.toInt() == 4)
        {
            holder.img_item_diseases.setImageResource(R.mipmap.traits_vitamin)
        } else if(mList[position].significanceGroupId.toInt() == 5)
        {
            holder.img_item_diseases.setImageResource(R.mipmap.traits_vitamin)
        }else{
            holder.img_item_diseases.setImageResource(R.mipmap.ic_cloud_green)
        }

        // Even positions get the grey F8F8F8 background and odd positions get white, so positions
        // 0 and 2 are grey and position 1 is white. Both branches set a colour, so a recycled row
        // never keeps the old one.
        if (position % 2 == 0) {
            holder.rv_item_diseases.setBackgroundColor(mActivity.resources.getColor(R.color.title_grey_F8F8F8))
        } else {
            holder.rv_item_diseases.setBackgroundColor(mActivity.resources.getColor(R.color.title_white))
        }

        // The listener receives the position captured when this row was bound. A tap before
        // setOnItemClickListener is called throws, because the lateinit clickListener is still
        // uninitialized.
        holder.itemView.setOnClickListener(View.OnClickListener {
            clickListener.onItemClick(position)
        })
    }

    // total number of cells
    override fun getItemCount(): Int {
        // The row count is read from the caller's list as it stands.
        return mList.size
    }

    /**
     * This class is inner so that its init can use mActivity.assets for the fonts, which are set
     * once per holder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_item_diseases_title_vn : TextView
        var tv_item_diseases_title_en : TextView
        var rv_item_diseases : RelativeLayout
        var img_item_diseases  : ImageView
        init {
            tv_item_diseases_title_vn = itemView.findViewById(R.id.tv_item_diseases_title_vn)
            tv_item_diseases_title_en = itemView.findViewById(R.id.tv_item_diseases_title_en)
            rv_item_diseases = itemView.findViewById(R.id.rv_item_diseases)
            img_item_diseases = itemView.findViewById(R.id.img_item_diseases)

            tv_item_diseases_title_vn.typeface =   FontUtils.getFontSFSemiBolt(mActivity.assets)
            tv_item_diseases_title_en.typeface =   FontUtils.getFontSFRegular(mActivity.assets)
        }
    }

    // allows clicks events to be caught
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    // receives the position of a clicked item
    interface OnItemClickListener {
        fun onItemClick( position: Int)
    }
}
