/*
 * Shows result groups as expandable headers, each with its disease entries as child rows, using
 * the thoughtbot expandable RecyclerView adapter. Group headers and child rows are inflated from
 * two separate layouts through the activity's inflater service. Each child binding casts its group
 * and item to the concrete model types and forwards taps to the listener. That listener is
 * lateinit, so setOnItemClickListener must run before any child row is tapped. Group binding
 * always asks the header to expand, and expandAllGroups opens every group that is still collapsed.
 */
package com.valtavo.medical.adapter_v2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.resultDetailHolder.ChildResultDetailHolder
import com.valtavo.medical.adapter_v2.resultDetailHolder.ParentResultDetailHolder
import com.valtavo.medical.model.appv2.ParentResultDetailModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition

class ExpandableResultDetailAdapter(
    private val activity: Activity,
    mgroups: ArrayList<ParentResultDetailModel>
) :
    ExpandableRecyclerViewAdapter<ParentResultDetailHolder, ChildResultDetailHolder>(mgroups) {

    /**
     * Stays unset until setOnItemClickListener runs; a child tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnItemClickListener
    fun interface OnItemClickListener {
        fun onItemClick(disease: TestRequestedModel.Data.Abilities.Diseases)
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ParentResultDetailHolder {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.group_result_parent_holder, parent, false)
        return ParentResultDetailHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildResultDetailHolder {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.groub_result_child_holder, parent, false)
        return ChildResultDetailHolder((view))
    }

    override fun onBindChildViewHolder(
        holder: ChildResultDetailHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // Both casts assume the groups are ParentResultDetailModel holding Diseases items; any
        // other type throws ClassCastException here.
        val diseases: TestRequestedModel.Data.Abilities.Diseases =
            (group as ParentResultDetailModel).items[childIndex] as TestRequestedModel.Data.Abilities.Diseases
        holder.onBind(diseases, group, childIndex)
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(diseases)
        }
    }

    override fun onBindGroupViewHolder(
        holder: ParentResultDetailHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        holder.setGroupName(group)
        // Runs on every bind, not only the first one.
        holder.expand()
        // Flat position 0 is the first group header in the flattened list, so only that header
        // hides the gray view. A header at, say, flat position 4 shows it.
        if (flatPosition==0){
            holder.view_gray.visibility=View.GONE
        }else{
            holder.view_gray.visibility=View.VISIBLE
        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    fun expandAllGroups() {
        getGroups().forEachIndexed { index, group ->
            if(!isGroupExpanded(group)) {
                // The flat index is recomputed on each pass because expanding an earlier group
                // shifts the flat positions of later ones. onGroupClick toggles, so the
                // isGroupExpanded check keeps open groups from being collapsed; -1 marks the
                // position as having no child.
                onGroupClick(expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(ExpandableListPosition.GROUP, index, -1, -1)))
            }
        }
    }
}
