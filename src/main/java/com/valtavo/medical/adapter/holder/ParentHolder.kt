/*
 * Binds a group row of an expandable list in one of two layouts, chosen by the header flag passed
 * to the constructor. A plain group row shows a coloured title and a drop-down arrow that rotates
 * when the group opens or closes. A header row reads a DetailGroupModel stored as JSON in the
 * group title and fills in the name, description, result date and three summary totals. The
 * constructor finds and styles only the views of its own mode, so every later method checks header
 * before it touches a view.
 */
package com.valtavo.medical.adapter.holder

import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.util.FontUtils
import com.google.gson.Gson
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ParentHolder : GroupViewHolder {
    private lateinit var groupName: TextView
    private lateinit var dropDownImageView: ImageView
    /**
     * Set once in the constructor; it decides which set of lateinit views exists, and views of the
     * other mode stay uninitialized.
     */
    var header: Boolean = false
    private lateinit var preferencesHelper: PreferencesHelper
    /**
     * Parsed from the group title on the first header bind only, then reused by later binds of
     * this holder.
     */
    private lateinit var mainModel: DetailGroupModel

    private lateinit var tv_result_date: TextView
    private lateinit var tv_group_desciption: TextView
    private lateinit var tv_group_name_vn: TextView
    private lateinit var tv_group_list_detail: TextView
    private lateinit var tv_rainy_percent_number: TextView
    private lateinit var tv_cloudy_percent_number: TextView
    private lateinit var tv_sunny_percent_number: TextView
    private lateinit var tv_rainy_percent: TextView
    private lateinit var tv_cloudy_percent: TextView
    private lateinit var tv_sunny_percent: TextView
    private lateinit var layout_group_detail_top: LinearLayout
    private lateinit var layout_group_deatail_cover_cloud: LinearLayout
    private lateinit var lb_sunny_est: TextView
    private lateinit var lb_cloudy_est: TextView
    private lateinit var lb_rainy_est: TextView

    constructor(
        itemView: View,
        header: Boolean
    ) : super(itemView) {
        this.header = header
        // Each branch binds only its own layout's views, so the item view must come from the
        // layout that matches header, or findViewById returns null and the cast throws.
        if (!this.header) {
            groupName = itemView.findViewById(R.id.groupName) as TextView
            dropDownImageView = itemView.findViewById(R.id.dropDownImageView) as ImageView
            groupName.typeface =
                FontUtils.getFontSFBold(itemView.context.assets)
        } else {
            // Only header mode creates this helper; setGroupName reads the language from it.
            preferencesHelper = PreferencesHelper(itemView.context)
            tv_result_date = itemView.findViewById(R.id.tv_result_date) as TextView
            tv_group_desciption = itemView.findViewById(R.id.tv_group_desciption) as TextView
            tv_group_name_vn = itemView.findViewById(R.id.tv_group_name_vn) as TextView
            tv_group_list_detail = itemView.findViewById(R.id.tv_group_list_detail) as TextView
            tv_rainy_percent_number =
                itemView.findViewById(R.id.tv_rainy_percent_number) as TextView
            tv_cloudy_percent_number =
                itemView.findViewById(R.id.tv_cloudy_percent_number) as TextView
            tv_sunny_percent_number =
                itemView.findViewById(R.id.tv_sunny_percent_number) as TextView
            tv_rainy_percent = itemView.findViewById(R.id.tv_rainy_percent) as TextView
            tv_cloudy_percent = itemView.findViewById(R.id.tv_cloudy_percent) as TextView
            tv_sunny_percent = itemView.findViewById(R.id.tv_sunny_percent) as TextView
            lb_sunny_est = itemView.findViewById(R.id.lb_sunny_est) as TextView
            lb_cloudy_est = itemView.findViewById(R.id.lb_cloudy_est) as TextView
            lb_rainy_est = itemView.findViewById(R.id.lb_rainy_est) as TextView
            layout_group_deatail_cover_cloud =
                itemView.findViewById(R.id.layout_group_deatail_cover_cloud) as LinearLayout

            tv_result_date.typeface =
                FontUtils.getFontSFRegular(itemView.context.assets)
            tv_group_desciption.typeface =
                FontUtils.getFontSFRegular(itemView.context.assets)
            tv_group_name_vn.typeface =
                FontUtils.getFontSFBold(itemView.context.assets)
            tv_group_list_detail.typeface =
                FontUtils.getFontSFBold(itemView.context.assets)
            tv_rainy_percent_number.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            tv_cloudy_percent_number.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            tv_sunny_percent_number.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            tv_rainy_percent.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            tv_cloudy_percent.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            tv_sunny_percent.typeface =
                FontUtils.getFontSFSemiBolt(itemView.context.assets)
            lb_sunny_est.typeface =
                FontUtils.getFontSFItalic(itemView.context.assets)
            lb_cloudy_est.typeface =
                FontUtils.getFontSFItalic(itemView.context.assets)
            lb_rainy_est.typeface =
                FontUtils.getFontSFItalic(itemView.context.assets)
        }
    }


    /**
     * Rotates the arrow from 0 to 90 degrees when the group opens; header rows have no arrow, so
     * they skip the animation.
     */
    override fun expand() {
        if (!header) {
            animateCollapse()
        }
    }


    /**
     * Rotates the arrow back from 90 to 0 degrees when the group closes; header rows are skipped
     * for the same reason as in expand.
     */
    override fun collapse() {
        if (!header) {
            animateExpand()

        }
    }

    /**
     * Called on each bind; plain rows style the title text, while header rows treat the title as
     * JSON for the whole header.
     */
    fun setGroupName(group: ExpandableGroup<*>) {
        if (!header) {
            groupName.text = group.title;
            // A title containing the general_care string, matched case-sensitively, hides the
            // arrow with INVISIBLE, so the row keeps its layout space.
            if (group.title!!
                    .contains(itemView.context.getString(R.string.general_care))
            ) {
                dropDownImageView.visibility = View.INVISIBLE
            }

            // The colour checks ignore case and run in order: a title with intensive_care turns
            // red, otherwise one with attentive_care turns yellow, and any other title turns blue.
            if (group.title!!
                    .contains(
                        itemView.context.getString(R.string.intensive_care),
                        true
                    )
            ) {
                groupName.setTextColor(itemView.context.resources.getColor(R.color.title_red_C5263A))
            } else {
                if (group.title!!
                        .contains(
                            itemView.context.getString(R.string.attentive_care),
                            true
                        )
                ) {
                    groupName.setTextColor(itemView.context.resources.getColor(R.color.title_yellow_F87D28))
                } else {
                    groupName.setTextColor(itemView.context.resources.getColor(R.color.title_blue_178FA7))
                }
            }
        } else {
            // In header mode the group title carries the serialized DetailGroupModel
            if (!this::mainModel.isLateinit || !this::mainModel.isInitialized) {
                mainModel = Gson().fromJson(
                    group.title,
                    DetailGroupModel::class.java
                )
            }

            // An "en" setting in any letter case selects the English name and description, and any
            // other value selects the Vietnamese getters; in both branches an empty field shows
            // the updatting string instead.
            if (preferencesHelper.getGetLanguage().equals("en", true)) {
                tv_group_name_vn.text =
                    if (mainModel.data!!.group!!.nameEn!!.length > 0) mainModel.data!!.group!!.nameEn!!.trim() else itemView.context.getString(
                        R.string.updatting
                    )
                // Html.fromHtml turns the description markup into styled text, and trim then drops
                // the whitespace that the conversion leaves at the ends.
                tv_group_desciption.text = Html.fromHtml(
                    if (mainModel.data!!.group!!.descriptionEn!!.length > 0) mainModel.data!!.group!!.descriptionEn!!.trim() else itemView.context.getString(
                        R.string.updatting
                    )
                ).trim()
            } else {
                // This branch checks the trimmed length of the Vietnamese name, so a name made
                // only of spaces falls back to updatting.
                tv_group_name_vn.text =
                    if (mainModel.data!!.group!!.get_nameVi()!!.trim().length > 0) mainModel.data!!.group!!.get_nameVi() else itemView.context.getString(
                        R.string.updatting
                    )
                tv_group_desciption.text = Html.fromHtml(
                    if (mainModel.data!!.group!!.get_descriptionVi()!!.length > 0) mainModel.data!!.group!!.get_descriptionVi()!!.trim() else itemView.context.getString(
                        R.string.updatting
                    )
                ).trim()
            }
            // An empty dateReceiveResult leaves only the result_day label and a trailing space.
            tv_result_date.text =
                itemView.context.getString(R.string.result_day) + " " + (if (mainModel.data!!.dateReceiveResult!!.length > 0) mainModel.data!!.dateReceiveResult else "")
            // Groups with id 6 or 7 hide the whole percentage block; all other groups need at
            // least three summary entries, or the index lookups throw.
            if (mainModel.data!!.group!!.id!!.toInt() != 6 && mainModel.data!!.group!!.id!!.toInt() != 7) {
                // The summary entries map by position: index 2 is sunny, 1 is cloudy and 0 is
                // rainy.
                tv_sunny_percent_number.text = mainModel.data!!.summary!![2].total
                tv_cloudy_percent_number.text = mainModel.data!!.summary!![1].total
                tv_rainy_percent_number.text = mainModel.data!!.summary!![0].total
            } else {
                layout_group_deatail_cover_cloud.visibility = View.GONE
            }


        }
    }

    /**
     * This uses dropDownImageView, which only the plain-row constructor sets, so calling it on a
     * header holder throws.
     */
    fun animateExpand() {
        // The type Animation.RELATIVE_TO_SELF makes the 0.5 pivots rotate around the
        // arrow's centre.
        val rotate = RotateAnimation(
            90f, 0f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The rotation runs for 300 ms, and fillAfter keeps the arrow at its final angle instead
        // of letting it jump back when the animation ends.
        rotate.duration = 300
        rotate.fillAfter = true
        dropDownImageView.animation = rotate
    }

    /**
     * This mirrors animateExpand with the angles reversed, so the two calls move the arrow between
     * 0 and 90 degrees.
     */
    fun animateCollapse() {
        val rotate = RotateAnimation(
            0f, 90f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.fillAfter = true
        dropDownImageView.animation = rotate
    }

}
