// Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): one section of the adapter, an optional header followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class StatelessSection(val sectionParameters: SectionParameters) {

    val hasHeader: Boolean get() = sectionParameters.headerResourceId != null

    /** Rows the section takes in the list: its header, if any, and its items. */
    val sectionItemsTotal: Int get() = getContentItemsTotal() + if (hasHeader) 1 else 0

    abstract fun getContentItemsTotal(): Int

    abstract fun getItemViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}
}
