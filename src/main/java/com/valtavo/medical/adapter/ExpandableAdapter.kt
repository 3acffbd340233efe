/*
 * Feeds a two-level RecyclerView through the thoughtbot expandable adapter, where each ParentModel
 * is a group row and its items are child rows. The first group holder ever created uses the header
 * layout, and later ones use the plain group layout. Child rows share one layout, and tapping a
 * child passes its item to the listener from setOnItemClickListener, which must be set before any
 * tap. expandAllGroups walks the groups by their flattened positions.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtavo.medical.R
import com.valtavo.medical.adapter.holder.ChildHolder
import com.valtavo.medical.adapter.holder.ParentHolder
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.model.ParentModel
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition

class ExpandableAdapter(private val activity: Activity, mgroups: ArrayList<ParentModel>) :
    ExpandableRecyclerViewAdapter<ParentHolder, ChildHolder>(mgroups) {
    private lateinit var clickListener: OnItemClickListener
    /**
     * Starts true and is cleared by the first onCreateGroupViewHolder call; nothing resets it, so
     * each adapter instance builds the header layout only once.
     */
    private var TYPE_HEADER = true
    interface OnItemClickListener {
        fun onItemClick(disease: DetailGroupModel.Data.Summary.ListDisease)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentHolder {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only the first group view holder created uses the header layout
        if (TYPE_HEADER) {
            TYPE_HEADER = false
            val view = inflater.inflate(R.layout.group_header_holder, parent, false)
            return ParentHolder(view, true)
        }
        val view = inflater.inflate(R.layout.group_view_holder, parent, false)
        return ParentHolder(view, false)

    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.diseases_item, parent, false)
        return ChildHolder(view)
    }

    override fun onBindChildViewHolder(
        holder: ChildHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // The cast holds because the constructor only accepts ParentModel groups; childIndex
        // counts inside this group, not the flat list.
        val parent = group as ParentModel
        val item = parent.getItems().get(childIndex)
        holder.onBind(item, parent, childIndex)
        // A new listener on each bind keeps the captured item matched to the row now shown.
        holder.itemView.setOnClickListener(View.OnClickListener {
            clickListener.onItemClick(
                item
            )
        })
    }

    override fun onBindGroupViewHolder(
        holder: ParentHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        holder.setGroupName(group)
        holder.expand()
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    fun expandAllGroups() {
        val groupCount = getGroups().size
        for (i in 0 until groupCount) {
            // Recomputed each pass because groups opened earlier in the loop shift later ones: if
            // group 0 is open with 2 children, group 1 sits at flat position 3, not 1. A child
            // index of -1 points at the group row itself.
            val flatPos = expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, -1))
            // onGroupClick toggles, so a group already open is closed by this call.
            onGroupClick(flatPos)
        }
    }

}
