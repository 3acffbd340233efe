/*
 * Binds one disease row inside an expandable group list. The row shows a 1-based number, the
 * disease name in the stored app language, an icon chosen by significance group, and an
 * alternating row background. The init block looks up the views, sets their fonts and creates
 * PreferencesHelper once per holder. onBind then runs for each child and reads the language on
 * every call.
 */
package com.valtavo.medical.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class ChildHolder constructor(itemView: View) : ChildViewHolder(itemView) {

    private val tv_item_diseases_title_vn: TextView
    private val tv_item_diseases_title_en: TextView
    private val rv_item_diseases:RelativeLayout
    private val img_item_diseases:ImageView
    private val tv_sub:TextView
    private val tv_item_diseases_title_vn_number:TextView
    /**
     * Although declared lateinit, this is always assigned in init, so onBind can use it without a
     * check.
     */
    private lateinit var preferencesHelper:PreferencesHelper

    init {
        tv_item_diseases_title_vn = itemView.findViewById(R.id.tv_item_diseases_title_vn)
        tv_item_diseases_title_en = itemView.findViewById(R.id.tv_item_diseases_title_en)
        rv_item_diseases = itemView.findViewById(R.id.rv_item_diseases)
        img_item_diseases = itemView.findViewById(R.id.img_item_diseases)
        tv_sub = itemView.findViewById(R.id.tv_sub)
        tv_item_diseases_title_vn_number = itemView.findViewById(R.id.tv_item_diseases_title_vn_number)
        tv_item_diseases_title_vn.typeface=FontUtils.getFontSFSemiBolt(itemView.context.assets)
        tv_item_diseases_title_en.typeface=FontUtils.getFontSFRegular(itemView.context.assets)
        tv_item_diseases_title_vn_number.typeface = FontUtils.getFontSFSemiBolt(itemView.context.assets)
        preferencesHelper = PreferencesHelper(itemView.context)
    }



    fun onBind(childModel: DetailGroupModel.Data.Summary.ListDisease, group: ExpandableGroup<*>, childIndex: Int) {
        // childIndex counts from 0 within its group, so the first child shows "1." and the third
        // shows "3.".
        tv_item_diseases_title_vn_number.text = (childIndex + 1).toString() +"."
     // The language is compared ignoring case. In English mode only the main title is filled, with
     // the English name, and the secondary title and tv_sub are hidden.
     if (preferencesHelper.getLanguage.equals("en", true)) {
            tv_item_diseases_title_vn.text = Functions.capitalize(childModel.diseaseNameEn)
         tv_item_diseases_title_en.visibility = View.GONE
            tv_sub.visibility=View.GONE
     } else {
            // In any other language the main title gets the Vietnamese name and the secondary
            // title gets the English name.
            tv_item_diseases_title_vn.text = Functions.capitalize(childModel._diseaseNameVi)
         tv_item_diseases_title_en.text = Functions.capitalize(childModel.diseaseNameEn)
     }

        // The id is converted with toInt. 1 is green, 2 yellow and 3 red. Groups 4 and 5 share the
        // vitamin image, and any other value falls back to green.
        if (childModel.significanceGroupId.toInt() == 1) {
            img_item_diseases.setImageResource(R.mipmap.ic_cloud_green);
        } else if (childModel.significanceGroupId.toInt() == 2) {
            img_item_diseases.setImageResource(R.mipmap.ic_cloud_yellow);
        } else if (childModel.significanceGroupId.toInt() == 3) {
            img_item_diseases.setImageResource(R.mipmap.ic_cloud_red);
        }  else if (childModel.significanceGroupId.toInt() == 4) {
            img_item_diseases.setImageResource(R.mipmap.traits_vitamin);
        } else if (childModel.significanceGroupId.toInt() == 5) {
            img_item_diseases.setImageResource(R.mipmap.traits_vitamin);
        } else {
            img_item_diseases.setImageResource(R.mipmap.ic_cloud_green);
        }


        // position is the holder's place in the whole flat list, which also counts group header
        // rows. Stripes therefore alternate by list position, not by childIndex. Even positions
        // are grey and odd ones white.
        if (position % 2 == 0) {
            rv_item_diseases.setBackgroundColor(itemView.context.resources.getColor(R.color.title_grey_F8F8F8))
        } else {
            rv_item_diseases.setBackgroundColor(itemView.context.resources.getColor(R.color.title_white))
        }
    }

}
