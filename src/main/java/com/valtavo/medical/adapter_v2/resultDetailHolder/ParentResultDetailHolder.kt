/*
 * Shows a group header of the expandable result list and turns its drop-down arrow when the group
 * opens or closes. setGroupName fills the name, description and count from the comma-separated
 * group title. Child rows read a fourth field of that same title as their colour key. expand and
 * collapse each set a rotation animation on the arrow.
 */
package com.valtavo.medical.adapter_v2.resultDetailHolder

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.valtavo.medical.R
import com.valtavo.medical.util.Functions
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ParentResultDetailHolder(itemView: View) : GroupViewHolder(itemView) {
    var groupName: TextView
    var groupName_number: TextView
    var groupName_description: TextView
    var view_gray: View
    var dropDownImageView:ImageView

    init {
        groupName = itemView.findViewById(R.id.groupName)
        groupName_number = itemView.findViewById(R.id.groupName_number)
        groupName_description = itemView.findViewById(R.id.groupName_description)
        dropDownImageView = itemView.findViewById<ImageView>(R.id.img_dropDown)
        view_gray = itemView.findViewById<View>(R.id.view_gray)
    }

    /**
     * Only the arrow is animated here.
     */
    override fun collapse() {
        animateCollapse()
    }

    override fun expand() {
        animateExpand()
    }

    /**
     * Example: the title "blood,some text,4" passes "blood" through Functions.capitalize for the
     * name, shows "some text" as the description and shows "(4)" as the number. Missing fields
     * leave their views empty, which also clears text left over from a recycled holder.
     */
    fun setGroupName(group: ExpandableGroup<*>) {
        val groupName = group.title
        val listString: List<String> = groupName.split(",")

        if(listString.size>0)
            this.groupName.text = Functions.capitalize(listString[0])
        else
            this.groupName.text = ""

        if(listString.size>1)
            this.groupName_description.text = listString[1]
        else
            this.groupName_description.text = ""


        if(listString.size>2)
            this.groupName_number.text = "("+listString[2]+")"
        else
            this.groupName_number.text = ""
    }


    private fun animateExpand() {
        // Turns the arrow from 0 to 180 degrees around its centre, with the pivot at half its
        // width and height, over 300 ms. fillAfter keeps the arrow at 180 degrees after the
        // animation ends.
        val rotate = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        dropDownImageView.animation = rotate
    }

    private fun animateCollapse() {
        // The mirror of animateExpand: it turns the arrow from 180 degrees back to 0, its resting
        // orientation.
        val rotate = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        dropDownImageView.animation = rotate
    }
}
