/*
 * Lists service entries in a RecyclerView, showing each name in the language stored in preferences
 * and reporting row taps by position. Each holder sets its fonts once when built, and
 * onBindViewHolder fills the name views. In English mode only the first name view is used, while
 * any other language shows the Vietnamese name above the English one. setOnItemClickListener must
 * run before the first tap because the listener is lateinit.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.util.FontUtils

class PromotionAdapter(
    activity: Activity,
    list: ArrayList<HomeV2Model.Data.Services>
) : RecyclerView.Adapter<PromotionAdapter.ViewHolder>() {

    private lateinit var clickListener: OnItemClickListener
    private val mInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    /**
     * Read on every bind, so a language change applies to rows bound after it.
     */
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)
    private var mList: ArrayList<HomeV2Model.Data.Services> = list


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = mInflater.inflate(R.layout.promotion_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Case is ignored, so "EN" also selects English.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)){
            // Turns the two-character sequence backslash-n from the data into a real line break
            // before the text is parsed as HTML; here the English name fills the first view and
            // the second is hidden.
            holder.tv_service_nameVN.text = Html.fromHtml(mList[position].nameEn.replace("\\n", "\n"))
            holder.tv_service_nameEN.visibility = View.GONE
        }else {
            holder.tv_service_nameVN.text = Html.fromHtml(mList[position].get_nameVi().replace("\\n", "\n"))
            holder.tv_service_nameEN.text = Html.fromHtml(mList[position].nameEn.replace("\\n", "\n"))
        }

        holder.itemView.setOnClickListener { clickListener.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_service_nameVN: TextView = view.findViewById(R.id.tv_service_nameVN)
        var tv_service_nameEN: TextView = view.findViewById(R.id.tv_service_nameEN)
        var tv_service_price: TextView = view.findViewById(R.id.tv_service_price)
        var btn_order: Button = view.findViewById(R.id.btn_order)

        /**
         * Fonts are loaded from the activity's assets once per holder, not on each bind.
         */
        init {
            tv_service_nameVN.typeface = FontUtils.getFontSFBold(mActivity.assets)
            tv_service_nameEN.typeface = FontUtils.getFontSFRegular(mActivity.assets)

            tv_service_price.typeface = FontUtils.getFontSFBold(mActivity.assets)

            btn_order.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }
}
