/*
 * Holds one read-only string, set at construction as contents.
 */
package com.valtavo.medical.model

class ItemObject(val contents: String)
