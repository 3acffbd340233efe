// Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): lays out each added section's header and items one after another in a RecyclerView.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = ArrayList<StatelessSection>()

    fun addSection(section: StatelessSection): String {
        sections.add(section)
        return (sections.size - 1).toString()
    }

    override fun getItemCount(): Int = sections.sumOf { it.sectionItemsTotal }

    /** The section holding the adapter position, and the position inside it (-1 for its header). */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.forEachIndexed { index, section ->
            val end = start + section.sectionItemsTotal
            if (position < end) {
                val offset = position - start
                return index to if (section.hasHeader) offset - 1 else offset
            }
            start = end
        }
        throw IndexOutOfBoundsException("Invalid position $position")
    }

    /** Two view types per section: even for its header, odd for its items. */
    override fun getItemViewType(position: Int): Int {
        val (index, inSection) = locate(position)
        return index * 2 + if (inSection < 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType % 2 == 0) {
            section.getHeaderViewHolder(inflater.inflate(section.sectionParameters.headerResourceId!!, parent, false))
        } else {
            section.getItemViewHolder(inflater.inflate(section.sectionParameters.itemResourceId, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, inSection) = locate(position)
        if (inSection < 0) {
            sections[index].onBindHeaderViewHolder(holder)
        } else {
            sections[index].onBindItemViewHolder(holder, inSection)
        }
    }
}
