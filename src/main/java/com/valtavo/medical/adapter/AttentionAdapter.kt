/*
 * Shows need-attention findings in a RecyclerView, one attention_item row for each entry of the
 * list passed to the constructor. The adapter keeps a reference to that list, so getItemCount and
 * each bind read the caller's list directly. onCreateViewHolder inflates a row, and its ViewHolder
 * looks up the views and sets their fonts once. onBindViewHolder then fills those views on every
 * bind, taking English or Vietnamese text from the stored language preference and an icon from the
 * significance group.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.SummaryModel
import com.valtavo.medical.util.FontUtils

class AttentionAdapter(activity: Activity,list:ArrayList<SummaryModel.Data.NeedAttention>) : RecyclerView.Adapter<AttentionAdapter.ViewHolder>() {
    private var mList: ArrayList<SummaryModel.Data.NeedAttention> = list
    private val mInflater: LayoutInflater
    private var mActivity: Activity = activity
    private lateinit var clickListener: OnItemClickListener
    /**
     * The language is read from this helper on every bind, not once at construction.
     */
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)

    init {
        // The inflater comes from the activity, so rows are inflated with the activity's context.
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        val view = mInflater.inflate(R.layout.attention_item, parent, false)
        return ViewHolder(view)
    }

    // binds the data to the views in each cell
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first row gets the negative top margin from _minus7sdp, which pulls it upward;
        // a row bound there before gets its margin back. The cast holds only while
        // layout_cover_attention_item is the root view of the row.
        if (position == 0) {
            val params = holder.layout_cover_attention_item.layoutParams as RecyclerView.LayoutParams
            params.topMargin = mActivity.resources.getDimension(R.dimen._minus7sdp).toInt()
            holder.layout_cover_attention_item.layoutParams = params
        } else {
            (holder.layout_cover_attention_item.layoutParams as RecyclerView.LayoutParams).topMargin = 0
        }
        // English is chosen only when the stored language equals "en" in any letter case; every
        // other value takes the Vietnamese branch.
        if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) {
                // In English the first title view holds the English name and the second title is
                // hidden, so the row shows a single title.
                holder.tv_item_attention_title_vn.text = ""+mList[position].diseaseNameEn
            holder.tv_item_attention_title_en.visibility = View.GONE
            holder.tv_carrier.text  =  mList[position].carrierEn
            // Visibility is set in both branches, so a recycled row does not keep a hidden or
            // shown state from an earlier item.
            if(mList[position].carrierEn.isEmpty())
            {
                holder.tv_carrier.visibility = View.GONE
            }else{
                holder.tv_carrier.visibility = View.VISIBLE
            }


        } else {

// Otherwise the Vietnamese name goes in the first title and the English name in the second.
holder.tv_item_attention_title_vn.text = ""+mList[position]._diseaseNameVi


            holder.tv_item_attention_title_en.text = ""+mList[position].diseaseNameEn

            holder.tv_carrier.text  =  mList[position]._carrierVi
        }
        //realive_gene
        holder.tv_attention_realive_gene.text = mList[position].geneDetail

        // The icon depends on the significance group: 1 is green, 2 is yellow, 3 is red, and 4 or
        // 5 is the vitamin trait image. Any other value falls back to green, so a group id of 3
        // gives ic_cloud_red.
        if(mList[position].significanceGroupId.toInt() == 1)
        {
            holder.img_item_attention.setImageResource(R.mipmap.ic_cloud_green)
        }else if(mList[position].significanceGroupId.toInt() == 2)
        {
            holder.img_item_attention.setImageResource(R.mipmap.ic_cloud_yellow)
        }else if(mList[position].significanceGroupId.toInt() == 3)
        {
            holder.img_item_attention.setImageResource(R.mipmap.ic_cloud_red)
        } else if(mList[position].significanceGroupId.toInt() == 4)
        {
            holder.img_item_attention.setImageResource(R.mipmap.traits_vitamin)
        } else if(mList[position].significanceGroupId.toInt() == 5)
        {
            holder.img_item_attention.setImageResource(R.mipmap.traits_vitamin)
        }else{
            holder.img_item_attention.setImageResource(R.mipmap.ic_cloud_green)
        }


    }

    // total number of cells
    override fun getItemCount(): Int {
        // The count follows the caller's list, so changes to that list reach the screen only after
        // the adapter is notified.
        return mList.size
    }

    /**
     * This class is inner so that its init can read mActivity.assets. Views are found and fonts
     * are applied once per holder, not on each bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_item_attention_title_vn : TextView
        var tv_item_attention_title_en : TextView
        var lb_attention_realive_gene : TextView
        var tv_attention_realive_gene : TextView
        var layout_cover_attention_item : LinearLayout

        var tv_carrier : TextView
        var img_item_attention : ImageView
        init {
            tv_item_attention_title_vn = itemView.findViewById(R.id.tv_item_attention_title_vn)
            tv_item_attention_title_en = itemView.findViewById(R.id.tv_item_attention_title_en)
            lb_attention_realive_gene = itemView.findViewById(R.id.lb_attention_realive_gene)
            tv_attention_realive_gene = itemView.findViewById(R.id.tv_attention_realive_gene)
            layout_cover_attention_item = itemView.findViewById(R.id.layout_cover_attention_item)
            tv_carrier = itemView.findViewById(R.id.tv_carrier)
            img_item_attention = itemView.findViewById(R.id.img_item_attention)

            tv_carrier.typeface = FontUtils.getFontSFRegular(mActivity.assets)
            tv_item_attention_title_vn.typeface =   FontUtils.getFontSFSemiBolt(mActivity.assets)
            tv_item_attention_title_en.typeface =   FontUtils.getFontSFRegular(mActivity.assets)
            lb_attention_realive_gene.typeface =  FontUtils.getFontSFSemiBolt(mActivity.assets)
            tv_attention_realive_gene.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }

    // stores the item click listener
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick( position: Int)
    }
}
