/*
 * Wraps the top list of store stat items, and toString prints it.
 */
package com.example.valcheck

data class StoreSection(
    val top: List<StoreStatItem>
) {
    override fun toString(): String = "" + top + ""
}
