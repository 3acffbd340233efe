/*
 * Fills a RecyclerView with service items, each row showing a thumbnail, a name in one or two
 * languages and, on every third row, a section header. onCreateViewHolder inflates the row, and
 * the inner ViewHolder looks up its views and sets their typefaces. onBindViewHolder chooses the
 * header's visibility and text by position, loads the item's bgThumbnail, and picks the name texts
 * from the saved language. Taps are passed on by position to a listener, which must be registered
 * with setOnItemClickListener beforehand.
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

class ServiceAdapter : RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    private var mList: ArrayList<ServicesModel.Data.Item>
    private var mActivity: Activity
    private val mInflater: LayoutInflater
    /**
     * This is lateinit, so a row tapped before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var clickListener: OnItemClickListener
    private val preferencesHelper: PreferencesHelper

    constructor(activity: Activity, list: ArrayList<ServicesModel.Data.Item>) {
        this.mActivity = activity
        this.mList = list
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater

        preferencesHelper = PreferencesHelper(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceAdapter.ViewHolder {
        // The parent supplies layout params only, and RecyclerView attaches the inflated row.
        val view = mInflater.inflate(R.layout.service_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ServiceAdapter.ViewHolder,
        position: Int
    ) {

        // bind data here

        if (position % 3 != 0){
            holder.lb_cancer_test.visibility = View.GONE
        }
        else{
            holder.lb_cancer_test.visibility = View.VISIBLE
        }

        // Rows 3 and 6 get their own header text; every other header row gets the layout's
        // first one, also when the view was bound before at 3 or 6.
        if(position == 3){
            holder.lb_cancer_test.text = mActivity.getString(R.string.family_test)
        }
        else if(position == 6){
            holder.lb_cancer_test.text = mActivity.getString(R.string.general_test)
        }
        else {
            holder.lb_cancer_test.text = mActivity.getString(R.string.b_cancer_test)
        }

        // The item's bgThumbnail is loaded for every row, whether or not it shows a header.
        ImageUtils.loadImage(holder.serrvice_img, mList[position].bgThumbnail)

        // change language following user config

        if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) {
            // The Kotlin literal "\\n" is a backslash followed by n. Replacing it with "\n" turns
            // stored text such as A\nB into two lines.
            holder.tv_service_nameVN.text = mList[position].nameEn.replace("\\n","\n")
            holder.tv_service_nameEN.visibility = View.GONE
        }
        else
        {
            holder.tv_service_nameVN.text = mList[position]._nameVi.replace("\\n","\n")
            holder.tv_service_nameEN.text = mList[position].nameEn.replace("\\n","\n")
        }

        // Hands the listener the position this row had when it was bound.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(position)
        }
    }

    /**
     * The row count is the current size of the list held by reference, so list changes need an
     * adapter notification.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // define variable here

        var lb_service: TextView
        var tv_service_nameVN: TextView
        var tv_service_nameEN: TextView
        var serrvice_img: ImageView
        var lb_cancer_test: TextView

        /**
         * Each view is looked up once per inflated row. As an inner class, ViewHolder reads the
         * outer adapter's mActivity assets to set typefaces.
         */
        init {

            lb_service = view.findViewById<TextView>(R.id.lb_service)
            tv_service_nameVN = view.findViewById<TextView>(R.id.tv_service_nameVN)
            tv_service_nameEN = view.findViewById<TextView>(R.id.tv_service_nameEN)
            serrvice_img = view.findViewById<ImageView>(R.id.serrvice_img)
            lb_cancer_test = view.findViewById<TextView>(R.id.lb_cancer_test)

            // set font text here
            lb_cancer_test.setTypeface(FontUtils.getFontSFBold(mActivity.getAssets()))

            lb_service.setTypeface(FontUtils.getFontSFSemiBolt(mActivity.getAssets()))
            tv_service_nameVN.setTypeface(FontUtils.getFontSFBold(mActivity.getAssets()))
            tv_service_nameEN.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))

        }
    }

    /**
     * Implemented by the caller. It receives the position of the tapped service row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
