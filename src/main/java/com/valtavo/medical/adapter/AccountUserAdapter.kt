/*
 * Binds a list of result groups to a RecyclerView grid. onCreateViewHolder inflates one tile,
 * onBindViewHolder fills it for a position, and a tap hands that position to the listener set
 * through setOnItemClickListener. The language of each group name is read from the stored
 * preferences on every bind, and pictures load through ImageUtils.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.ImageUtils

/**
 * The grid of result groups on the WES report home. The tile at position 0 is the result summary
 * (the screens open the attention list for it); every other tile shows a group's picture, name
 * and number of diseases.
 */
class AccountUserAdapter(activity: Activity, list: ArrayList<HomeModel.Data.Group>) :
    RecyclerView.Adapter<AccountUserAdapter.ViewHolder>() {
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it show once
     * the adapter is notified.
     */
    val listItem: ArrayList<HomeModel.Data.Group> = list
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    /**
     * This must be set before the first tap, because reading an unset lateinit throws.
     */
    private lateinit var clickListener: OnItemClickListener
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.account_user_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The entry at position 0 is read too, but only the else branch uses its fields.
        val group = listItem[position]
        if (position == 0) {
            holder.tv_account_user_name.text = mActivity.getString(R.string.summnary)
            // Holders are recycled, so the else branch must set the count VISIBLE again after a
            // summary tile hid it.
            holder.tv_account_user_total.visibility = View.GONE
            holder.img_account_user.setImageResource(R.mipmap.ic_cloud_red)
            // Drops a group picture still loading for this recycled tile.
            ImageUtils.loadImage(holder.img_account_user, null)
        } else {
            // Only a stored language equal to "en", in any case, picks nameEn: "EN" does, while
            // null or "vi" picks the Vietnamese name.
            holder.tv_account_user_name.text =
                if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) group.nameEn
                else group.get_nameVi()
            holder.tv_account_user_total.text = group.totalDisease.toString()
            holder.tv_account_user_total.visibility = View.VISIBLE
            // Clearing first keeps a recycled tile from showing the previous group's picture while
            // the new one loads.
            holder.img_account_user.setImageDrawable(null)
            ImageUtils.loadImage(holder.img_account_user, group.thumbnail)
        }
        // The listener receives the position captured when this tile was bound.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img_account_user: ImageView = itemView.findViewById(R.id.img_account_user)
        val tv_account_user_name: TextView = itemView.findViewById(R.id.tv_account_user_name)
        val tv_account_user_total: TextView = itemView.findViewById(R.id.tv_account_user_total)

        /**
         * Fonts are set once per holder, not on every bind.
         */
        init {
            tv_account_user_name.typeface = FontUtils.getFontSFSemiBolt(mActivity.assets)
            tv_account_user_total.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
