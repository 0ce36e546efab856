/*
 * Pairs a section id with its title text, and toString joins both.
 */
package com.example.valcheck

data class SectionTitle(
    val uuid: String,
    val titleText: String
) {
    override fun toString(): String = "" + uuid + "" + titleText + ""
}
