/*
 * Binds one disease row of an expandable result list. It picks the disease name and risk label by
 * the language preference, shows either the risk label or the buy-more button depending on the
 * disease's active flag, colours the label by risk level and the group's key, and loads the
 * thumbnail. One PreferencesHelper is made per holder and supplies the language on every bind.
 */
package com.valtavo.medical.adapter_v2.resultDetailHolder

import android.view.View
import android.widget.ImageView

import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class ChildResultDetailHolder(itemView: View) : ChildViewHolder(itemView) {
    private val img_desease = itemView.findViewById<ImageView>(R.id.img_desease)
    private val tv_desease_name = itemView.findViewById<SfTextView>(R.id.tv_desease_name)
    private val tv_level = itemView.findViewById<SfTextView>(R.id.tv_level)
    private val btn_buy_more = itemView.findViewById<SfTextView>(R.id.btn_buy_more)

    private var preferencesHelper: PreferencesHelper? = null

    init {
        itemView.apply {
            // Created once from the item view's context, so every later onBind reads the current
            // language through this one instance.
            preferencesHelper = PreferencesHelper(context)
        }
    }

    fun onBind(
        childModel: TestRequestedModel.Data.Abilities.Diseases,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // The group title is a comma-separated list; its fourth field selects the colour scheme

        group.let {
            val groupName = it.title
            val listString: List<String> = groupName.split(",")
            // Example: the title "Heart,desc,3,NU" splits into four fields and gives the key "NU".
            // A title with three or fewer fields gives an empty key, which falls to the default
            // colour branch of each risk level.
            val key = if (listString.size > 3) listString[3] else ""

            // Vietnamese shows nameVi, falling back to nameEn when nameVi is null. Any other
            // language always shows nameEn.
            tv_desease_name.text =
                if (preferencesHelper?.getLanguage == "vi") childModel.nameVi ?: childModel.nameEn
                else childModel.nameEn

            // Risk level
            tv_level.text = if (preferencesHelper?.getLanguage == "vi")
            // When the label is null, the raw risk_level is shown instead. The colour match below
            // always uses the raw value, never the label.
            childModel.risk_level_label ?: childModel.risk_level
            else childModel.risk_level


            // Any value other than exactly 1 counts as inactive, and the row offers the buy-more
            // button instead of the level. Both visibilities are set on every bind so a recycled
            // holder never keeps the previous row's state.
            if (childModel.diseaseIsActive != 1) {
                btn_buy_more.visibility = View.VISIBLE
                tv_level.visibility = View.GONE
            } else {
                btn_buy_more.visibility = View.GONE
                tv_level.visibility = View.VISIBLE
            }

            // The match ignores case. A value other than high, low or medium sets no colour, so
            // the text keeps whatever colour it had before. The keys NU, FN and TL shift the
            // scale: for example, high with key NU is yellow instead of red.
            when (childModel.risk_level.toLowerCase()) {
                "high" -> when (key) {
                    "NU" -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_yellow_F5A623))
                    "FN", "TL" -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_blue_004FB6))
                    else -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_red_D0021B))
                }
                "low" -> when (key) {
                    "NU", "FN", "TL" -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_yellow_F5A623))
                    else -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_green_1D8B2A))
                }
                "medium" -> when (key) {
                    "NU", "FN", "TL" -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_green_1D8B2A))
                    else -> tv_level.setTextColor(tv_level.context.resources.getColor(R.color.title_yellow_F5A623))
                }
            }

        }

        // The thumbnail loads after the text, whichever branch was taken above.
        ImageUtils.loadImage(img_desease, childModel.mbThumbnail)

    }
}
