/*
 * Wraps a title and its disease entries as an ExpandableGroup for expandable RecyclerView lists.
 */
package com.valtavo.medical.model.appv2

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ParentResultDetailModel(title: String, items: List<TestRequestedModel.Data.Abilities.Diseases>) : ExpandableGroup<TestRequestedModel.Data.Abilities.Diseases>(
    title, items) {
}
