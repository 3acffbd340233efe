/*
 * Shows a list of RS entries from a gene model in a RecyclerView, one row per entry.
 * onCreateViewHolder inflates the row, and the inner ViewHolder looks up its text views once and
 * sets their typefaces from the activity's assets. onBindViewHolder then fills those views from
 * the entry at the given position, hides some labels when the saved language is English, and wires
 * two click handlers. The list passed to the constructor is kept as given and read by index on
 * every bind. setOnItemClickListener must be called before any row is tapped.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.util.FontUtils

class RsListAdapter : RecyclerView.Adapter<RsListAdapter.ViewHolder> {

    private var mList: ArrayList<GeneModel.Data.RS>
    private val mInflater: LayoutInflater
    private var mActivity: Activity
    /**
     * Base address for the gene page. The entry's geneName is appended with no separator or
     * encoding, so gene "X" opens the base followed directly by "X".
     */
    val LINK_GENE_RELATE = "https://ghr.nlm.nih.gov/gene/"
    /**
     * This is lateinit, so reading it before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException, and a row tap reads it.
     */
    lateinit private var clickListener: OnItemClickListener
    /**
     * Created once per adapter from the activity and read on every bind to decide which labels to
     * hide.
     */
    private val preferencesHelper: PreferencesHelper

    constructor(activity: Activity, list: ArrayList<GeneModel.Data.RS>) {
        this.mActivity = activity
        this.mList = list
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater

        preferencesHelper = PreferencesHelper(activity)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RsListAdapter.ViewHolder {
        // With attachToRoot false, parent only supplies layout params and RecyclerView attaches
        // the row itself.
        val view = mInflater.inflate(R.layout.rs_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
            holder: RsListAdapter.ViewHolder,
            position: Int
    ) {

        // bind data here

        holder.lb_disease_link.setOnClickListener {
            // On tap, builds a default Custom Tabs intent and opens the gene page for this row's
            // geneName from the activity.
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(
                mActivity,
                Uri.parse(LINK_GENE_RELATE + mList[position].geneName)
            )

        }

        // change language following user config

        if (preferencesHelper.getGetLanguage().equals("en", ignoreCase = true)) {
            holder.lb_type_en.visibility = View.GONE
            holder.lb_significance_vn.visibility = View.GONE
            holder.lb_Gen_vn.visibility = View.GONE

        }


        // identifier, genotype, significance and geneName go into lb_type_rs, tv_type_value,
        // tv_chromosome_value and tv_gen_value, in that order.
        holder.lb_type_rs.text = mList[position].identifier
        holder.tv_type_value.text = mList[position].genotype
        holder.tv_chromosome_value.text = mList[position].significance
        holder.tv_gen_value.text = mList[position].geneName
        // The more_relative string resource is used as a format pattern, filled with the row's
        // geneName and then the literal "GHR".
        holder.lb_disease_link.setText(
            String.format(
                mActivity.getString(R.string.more_relative),
                mList[position].geneName, "GHR"
            )
        )




        // Hands the listener the position this row had when it was bound.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(position)
        }

    }

    /**
     * The row count follows the list's current size, so changes to that list show only after the
     * adapter is notified.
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

        var lb_type_vn: TextView
        var lb_type_en: TextView

        var tv_type_value: TextView
        var tv_chromosome_value: TextView
        var lb_significance_en: TextView
        var lb_Gen_en: TextView
        var lb_significance_vn: TextView
        var lb_Gen_vn: TextView
        var tv_gen_value: TextView
        var lb_disease_link: TextView
        var lb_type_rs: TextView

        /**
         * Each view is looked up once per inflated row. Because ViewHolder is an inner class, it
         * can read the outer adapter's mActivity assets for the typefaces.
         */
        init {

            lb_type_vn = view.findViewById<TextView>(R.id.lb_type_vn)
            lb_type_en = view.findViewById<TextView>(R.id.lb_type_en)

            tv_type_value = view.findViewById<TextView>(R.id.tv_type_value)
            tv_chromosome_value = view.findViewById<TextView>(R.id.tv_chromosome_value)
            lb_significance_en = view.findViewById<TextView>(R.id.lb_significance_en)
            lb_Gen_en = view.findViewById<TextView>(R.id.lb_Gen_en)
            lb_significance_vn = view.findViewById<TextView>(R.id.lb_significance_vn)
            lb_Gen_vn = view.findViewById<TextView>(R.id.lb_Gen_vn)
            tv_gen_value = view.findViewById<TextView>(R.id.tv_gen_value)
            lb_disease_link = view.findViewById<TextView>(R.id.lb_disease_link)
            lb_type_rs = view.findViewById<TextView>(R.id.lb_type_rs)

            // set font text here
            lb_type_vn.setTypeface(FontUtils.getFontSFSemiBolt(mActivity.getAssets()))
            lb_type_en.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))

            tv_type_value.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            tv_chromosome_value.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            lb_significance_en.setTypeface(FontUtils.getFontSFBold(mActivity.getAssets()))
            lb_Gen_en.setTypeface(FontUtils.getFontSFBold(mActivity.getAssets()))
            lb_significance_vn.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            lb_Gen_vn.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            tv_gen_value.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            lb_disease_link.setTypeface(FontUtils.getFontSFRegular(mActivity.getAssets()))
            lb_type_rs.setTypeface(FontUtils.getFontSFSemiBolt(mActivity.getAssets()))

        }
    }

    /**
     * Implemented by the caller. It receives the position of the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
