/*
 * Shows a list of GeneModel.Data.RS records as rs_item rows in a RecyclerView. Each row gets a
 * name, an identifier, a genotype with a hom/het label, a position, a significance text in the
 * chosen language, and an icon picked by significance group. ViewHolder finds its views and sets
 * their fonts once per created row, and onBindViewHolder fills them in again for each position.
 * setOnItemClickListener must be called before any row is tapped, because the click handler reads
 * the lateinit listener.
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
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.util.FontUtils

class RsAdapter(
    activity: Activity, list: ArrayList<GeneModel.Data.RS>

) : RecyclerView.Adapter<RsAdapter.ViewHolder>() {
    /**
     * This is read only inside a row's click handler, so a tap before setOnItemClickListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnItemClickListener
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mActivity: Activity = activity
    /**
     * The caller's list is held by reference, not copied, so changes the caller makes to it show
     * up in the rows it binds later.
     */
    private var mList: ArrayList<GeneModel.Data.RS> = list
    private var preferencesHelper: PreferencesHelper
    init {
        preferencesHelper = PreferencesHelper(activity)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.rs_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_rs_name.text = mList.get(position).geneName
        holder.tv_identifier.text = mList.get(position).identifier

        // The check ignores case, so "EN" also picks the English text; any other language value
        // falls back to _significanceVi.
        if (preferencesHelper.getLanguage.equals("en", true)) {
            holder.lb_sign_en.text = mList.get(position).significance
        } else {
            holder.lb_sign_en.text = mList.get(position)._significanceVi
        }

        var textHet = ""
        // Any other value, such as "0", is labelled het.
        if (mList.get(position).otherInfo.equals("1")) {  // "1" marks a homozygous genotype
            textHet = mActivity.getString(R.string.hom)
        } else {
            textHet = mActivity.getString(R.string.het)
        }

        // For example, genotype "AG" with otherInfo "1" shows as "AG (" plus the hom string plus
        // ")".
        holder.tv_genotype.text = mList.get(position).genotype + " (" + textHet + ")"
        holder.tv_sign.text = mList.get(position).position

        // For example, group 3 gets the red cloud, groups 4 and 5 share the traits_vitamin icon,
        // and any value outside 1 to 5 falls back to the green cloud, the same as group 1.
        if (mList.get(position).significanceGroupId.toInt() == 1) {
            holder.img_gene.setImageResource(R.mipmap.ic_cloud_green)
        } else if (mList.get(position).significanceGroupId.toInt() == 2) {
            holder.img_gene.setImageResource(R.mipmap.ic_cloud_yellow)
        } else if (mList.get(position).significanceGroupId.toInt() == 3) {
            holder.img_gene.setImageResource(R.mipmap.ic_cloud_red)
        } else if (mList.get(position).significanceGroupId.toInt() == 4) {
            holder.img_gene.setImageResource(R.mipmap.traits_vitamin)
        } else if (mList.get(position).significanceGroupId.toInt() == 5) {
            holder.img_gene.setImageResource(R.mipmap.traits_vitamin)
        } else {
            holder.img_gene.setImageResource(R.mipmap.ic_cloud_green)
        }

        // The handler keeps the position from this bind, and that index is what the listener
        // receives.
        holder.itemView.setOnClickListener{
            clickListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * This is an inner class so it can reach mActivity's assets for the fonts.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_rs_name: TextView
        var img_gene: ImageView
        var lb_gen_type: TextView
        var tv_identifier: TextView
        var tv_genotype: TextView
        var lb_sign_vn: TextView
        var lb_sign_en: TextView
        var tv_sign: TextView

        /**
         * Lookups and fonts run once per created holder, not on every bind. lb_gen_type and
         * lb_sign_vn get a font here, but onBindViewHolder never sets their text.
         */
        init {
            tv_rs_name = itemView.findViewById(R.id.tv_rs_name)
            img_gene = itemView.findViewById(R.id.img_gene)
            lb_gen_type = itemView.findViewById(R.id.lb_gen_type)
            tv_identifier = itemView.findViewById(R.id.tv_identifier)
            tv_genotype = itemView.findViewById(R.id.tv_genotype)
            lb_sign_vn = itemView.findViewById(R.id.lb_sign_vn)
            lb_sign_en = itemView.findViewById(R.id.lb_sign_en)
            tv_sign = itemView.findViewById(R.id.tv_sign)


            tv_rs_name.typeface = FontUtils.getFontSFBold(mActivity.assets)
            lb_gen_type.typeface = FontUtils.getFontSFBold(mActivity.assets)
            lb_sign_vn.typeface = FontUtils.getFontSFBold(mActivity.assets)
            tv_identifier.typeface = FontUtils.getFontSFRegular(mActivity.assets)
            tv_genotype.typeface = FontUtils.getFontSFRegular(mActivity.assets)
            lb_sign_en.typeface = FontUtils.getFontSFRegular(mActivity.assets)
            tv_sign.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
