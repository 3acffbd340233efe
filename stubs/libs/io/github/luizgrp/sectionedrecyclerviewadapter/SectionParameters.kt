// Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): the layouts a section inflates for its header and its items.
package io.github.luizgrp.sectionedrecyclerviewadapter

import androidx.annotation.LayoutRes

class SectionParameters private constructor(
    @LayoutRes val itemResourceId: Int,
    @LayoutRes val headerResourceId: Int?
) {
    class Builder internal constructor() {
        private var itemResourceId = 0
        private var headerResourceId: Int? = null

        fun itemResourceId(@LayoutRes id: Int): Builder {
            itemResourceId = id
            return this
        }

        fun headerResourceId(@LayoutRes id: Int): Builder {
            headerResourceId = id
            return this
        }

        fun build() = SectionParameters(itemResourceId, headerResourceId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
