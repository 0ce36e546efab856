/*
 * Holds a named item with a count and an optional rid and icon; toString prints all five fields,
 * and null values appear as "null".
 */
package com.example.valcheck

data class StoreStatItem(
    val uuid: String,
    val name: String,
    val count: Int,
    val rid: String?,
    val icon: String?
) {
    override fun toString(): String {
        return "StoreStatItem(uuid=" + uuid + ", name=" + name + ", count=" + count + ", rid=" + rid + ", icon=" + icon + ")"
    }
}
