/*
 * Shows service items as cards whose header label and colour come only from the row position, with
 * a background image from each item's thumbnail and names chosen by the saved language.
 * onCreateViewHolder inflates a card, and the ViewHolder looks up its views and sets their fonts
 * once. onBindViewHolder then fills that holder for a given position. Taps are passed on as the
 * bound position to the listener stored by setOnItemClickListener, so that setter has to be called
 * before any row can be clicked.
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
import com.valtavo.medical.model.ServicesModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.ImageUtils

class ServiceAdapterNew(activity: Activity, private var mList: ArrayList<ServicesModel.Data.Item>) :
    RecyclerView.Adapter<ServiceAdapterNew.ViewHolder>() {

    /**
     * lateinit, so a click before setOnItemClickListener has run makes the lambda in
     * onBindViewHolder throw UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnItemClickListener
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    /**
     * Read on every bind, so rows bound after a language change use the new setting.
     */
    private var preferencesHelper: PreferencesHelper = PreferencesHelper(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.service_item_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The label ignores the item's data: positions 0–3 get genetic_test in four different
        // colours, and 4–5 get liquid_biopsy in two more. For example, position 4 shows
        // liquid_biopsy in title_blue_0C49B7. This chain sets nothing for positions from 6 on.
        if (position == 0) {
            holder.lb_service.text = mActivity.getString(R.string.genetic_test)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_green_5BA83A))
        } else if (position == 1) {
            holder.lb_service.text = mActivity.getString(R.string.genetic_test)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_orange_E6544F))
        } else if (position == 2) {
            holder.lb_service.text = mActivity.getString(R.string.genetic_test)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_pink_C8516C))
        } else if (position == 3) {
            holder.lb_service.text = mActivity.getString(R.string.genetic_test)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_blue_4E5983))
        } else if (position == 4) {
            holder.lb_service.text = mActivity.getString(R.string.liquid_biopsy)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_blue_0C49B7))
        } else if (position == 5) {
            holder.lb_service.text = mActivity.getString(R.string.liquid_biopsy)
            holder.lb_service.setTextColor(mActivity.resources.getColor(R.color.title_purple_4D3BC0))
        }

        // The index is always below mList.size because RecyclerView only binds positions under
        // getItemCount.
        ImageUtils.loadImage(holder.serrvice_img, mList[position].bgThumbnail)
        // Names carry escaped "\n" sequences that are turned into real line breaks
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            holder.tv_service_nameVN.text = mList[position].nameEn.replace("\\n", "\n")
            holder.tv_service_nameEN.visibility = View.GONE
        } else {
            holder.tv_service_nameVN.text = mList[position]._nameVi.replace("\\n", "\n")
            holder.tv_service_nameEN.text = mList[position].nameEn.replace("\\n", "\n")
        }
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, and that value is what the listener
            // receives.
            clickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Declared inner so the font setup can reach the enclosing adapter's mActivity for its assets.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var lb_service: TextView
        var tv_service_nameVN: TextView
        var tv_service_nameEN: TextView
        var serrvice_img: ImageView

        init {

            lb_service = view.findViewById(R.id.lb_service)
            tv_service_nameVN = view.findViewById(R.id.tv_service_nameVN)
            tv_service_nameEN = view.findViewById(R.id.tv_service_nameEN)
            serrvice_img = view.findViewById(R.id.serrvice_img)
            // Fonts are set once per created holder rather than on each bind, because recycled
            // holders keep them.
            lb_service.typeface =
                FontUtils.getFontSFSemiBolt(mActivity.assets)
            tv_service_nameVN.typeface =
                FontUtils.getFontSFBold(mActivity.assets)
            tv_service_nameEN.typeface =
                FontUtils.getFontSFRegular(mActivity.assets)

        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
