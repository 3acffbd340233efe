/*
 * Wraps a title and its ListDisease items as one expandable group for the expandablerecyclerview
 * library.
 */
package com.valtavo.medical.model

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ParentModel : ExpandableGroup<DetailGroupModel.Data.Summary.ListDisease> {

    constructor(title: String, items: ArrayList<DetailGroupModel.Data.Summary.ListDisease>) : super(title, items) {

    }
}
